/*
 * Shows either the privacy policy or the terms of use, chosen by an int intent extra, as a
 * tappable link under a navbar title. onCreate binds the views and wires the back and rules
 * buttons, then calls getIntentData last, because that method writes into the views found before
 * it.
 */
package com.torrarix.witze.app.Minor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torrarix.witze.app.R;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkTextView;

public class InformationActivity extends AppCompatActivity {

    AutoLinkTextView information_tv;
    TextView title_tv;
    Button information_ugc_bttn;
    Integer type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        title_tv = findViewById(R.id.navbar_info).findViewById(R.id.navbar_standard_title_tv);
        information_tv = findViewById(R.id.information_info_tv);
        // Lets a long link text scroll inside the view instead of being cut off.
        information_tv.setMovementMethod(new ScrollingMovementMethod());
        ImageView back_bttn = findViewById(R.id.navbar_standard_back_bttn);
        back_bttn.setOnClickListener(view ->
                InformationActivity.this.finish());
        information_ugc_bttn = findViewById(R.id.information_ugc_bttn);
        // Opens the user content rules screen on top of this one, so back returns here.
        information_ugc_bttn.setOnClickListener(view -> startActivity(new Intent(this, UGCRulesActivity.class)));
        getIntentData();
    }

    public void getIntentData(){
        Intent intent = getIntent();
        // 0 shows the privacy policy, anything else the terms of use
        type = intent.getIntExtra("tp", 0);
        // Example: a missing "tp" extra or 0 gives the privacy link and title, while 1 or any
        // other value gives the terms of use ones.
        String link = type == 0 ? getResources().getString(R.string.link_to_privacy) :
                getResources().getString(R.string.link_to_terms_of_use);
        String text = type == 0 ?  getResources().getString(R.string.datenschutz) :
                getResources().getString(R.string.nutzungsbedingungen);

        // URL mode makes the link inside the set text detectable and tappable.
        information_tv.addAutoLinkMode(AutoLinkMode.MODE_URL);
        information_tv.setAutoLinkText(link);
        // A tap opens the view's whole current text, which here is just the link set above, with
        // whatever app handles ACTION_VIEW.
        information_tv.setAutoLinkOnClickListener((autoLinkMode, url) -> startActivity
                (new Intent(Intent.ACTION_VIEW, Uri.parse(information_tv.getText().toString()))));
        title_tv.setText(text);
    }
}
