/*
 * Shows a removed post: its image, loaded from the file server by a numeric id taken from the
 * intent, plus the reason for removal. onCreate binds the views and then hands off to getData,
 * which fills in only the extras that are present.
 */
package com.torrarix.witze.app.Minor;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class RemovedPostActivity extends AppCompatActivity {

    ImageView image_iv;
    VideoView playerView;
    TextView reason_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_removed_post);
        image_iv = findViewById(R.id.removed_post_iv);
        reason_tv = findViewById(R.id.removed_post_reason_tv);
        playerView = findViewById(R.id.removed_post_player_view);
        getData();
    }
    private void getData(){
        // Without an intent there is nothing to show, so the screen closes right away.
        if(getIntent() == null) {
            finish();
            return;
        }
        Intent data = getIntent();
        int
                url = data.getIntExtra("url", 0);
        data.getIntExtra("vUrl", 0);
        String reason = data.getStringExtra("rea");
        // An id of 0 means the "url" extra was missing, so no image load is started.
        if(url != 0){
            // Example: id 42 loads filesUrl + "/file/Postbilder/_42", and fit scales the image to
            // the view's size.
            Picasso.with(this)
                    .load(APIS.STRINGS.filesUrl + "/file/Postbilder/_" + url)
                    .fit()
                    .into(image_iv, new Callback() {
                        @Override
                        public void onError() {

                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
        }
        // The reason is appended directly after the localized prefix string, with no separator
        // added here.
        if(reason != null){
            reason_tv.setText(getString(R.string.reason_for_post_removal) + reason);
        }
    }
}
