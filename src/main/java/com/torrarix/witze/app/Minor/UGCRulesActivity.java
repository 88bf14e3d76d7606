/*
 * Displays the user content rules from a string resource in a scrollable text view, with a back
 * image that closes the screen.
 */
package com.torrarix.witze.app.Minor;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torrarix.witze.app.R;

public class UGCRulesActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugcrules);
        TextView tv = findViewById(R.id.ugcrules_tv);
        tv.setText(R.string.ugcrules);
        // Without this, rules longer than the view would be cut off instead of scrolling.
        tv.setMovementMethod(new ScrollingMovementMethod());
        ImageView back = findViewById(R.id.ugcrules_iv);
        // Finishing returns to the screen that opened this one, such as the information screen.
        back.setOnClickListener(v -> UGCRulesActivity.this.finish());
    }
}
