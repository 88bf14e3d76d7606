/*
 * Shows a static about text with bold section headers and three icons that open external social
 * profile pages. The views are bound in onCreate, then setupTextView styles the text and
 * setOnClickListeners wires the icons. Each icon tap starts an ACTION_VIEW intent for its URL. It
 * also sends a push to the main account carrying the stored nm value, so profile opens are
 * reported.
 */
package com.torrarix.witze.app.Profile;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.R;

public class DeveloperActivity extends AppCompatActivity {

    ImageView developer_tiktok_iv;
    ImageView developer_linkedin_icon;
    ImageView developer_instagram_icon;
    TextView developer_about_me_tv;

    /**
     * Profile URLs opened by the icon taps; each is parsed into a Uri only when its icon is
     * clicked.
     */
    String tiktokUrl = "https://www.tiktok.com/@example_user";
    String linkedInUrl = "https://www.linkedin.com/in/example-user/";
    String instagramUrl = "https://www.instagram.com/example_user/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);

        ConstraintLayout constraintLayout = findViewById(R.id.navbar_developer);
        // The back button is looked up inside the included navbar layout, not the whole view tree,
        // and simply finishes this activity.
        ImageView btn = constraintLayout.findViewById(R.id.navbar_standard_back_bttn);
        btn.setOnClickListener(v -> finish());
        developer_tiktok_iv = findViewById(R.id.developer_tiktok_iv);
        developer_linkedin_icon = findViewById(R.id.developer_linkedin_icon);
        developer_instagram_icon = findViewById(R.id.developer_instagram_icon);
        developer_about_me_tv = findViewById(R.id.developer_about_me_tv);

        // Both calls need the views bound above, so they have to stay after the findViewById
        // lines.
        setupTextView();
        setOnClickListeners();
    }



    public void setOnClickListeners() {
        // The external view is started before the push is sent, so the report goes out as the
        // activity is being left; the same order holds for all three icons.
        developer_tiktok_iv.setOnClickListener(v -> {
            // Open TikTok
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tiktokUrl));
            startActivity(intent);
            APIS.PUSHS.sendPushToUser(DeveloperActivity.this, "Open TikTok", APIS.USER_DEFAULTS.getString("nm", DeveloperActivity.this), APIS.STRINGS.MainAccount.toString());
        });

        developer_linkedin_icon.setOnClickListener(v -> {
            // Open LinkedIn
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkedInUrl));
            startActivity(intent);
            APIS.PUSHS.sendPushToUser(DeveloperActivity.this, "Open LinkedIn", APIS.USER_DEFAULTS.getString("nm", DeveloperActivity.this), APIS.STRINGS.MainAccount.toString());
        });

        developer_instagram_icon.setOnClickListener(v -> {
            // Open Instagram
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(instagramUrl));
            startActivity(intent);
            APIS.PUSHS.sendPushToUser(DeveloperActivity.this, "Open Instagram", APIS.USER_DEFAULTS.getString("nm", DeveloperActivity.this), APIS.STRINGS.MainAccount.toString());
        });
    }


    public void setupTextView() {
        String aboutUs = "Über Mich\n\n" +
                "Hi, ich bin Alex, ein 27-jähriger Master-Student aus Köln. Flax ist meine Leidenschaft, entwickelt, um Spaß und gute Laune zu verbreiten.\n\n" +
                "Meine Inspiration\n\n" +
                "Flax zielt darauf ab, das Lustigste aus dem Netz an einem Ort zu sammeln. Einfach lachen, speichern und mit Freunden teilen. So soll Spaß geteilt werden!\n\n" +
                "Meine Vision\n\n" +
                "Mein Ziel ist es, Flax in die Hände der Menschen zu bringen, damit sie eine gute Zeit haben. Es ist für euch gemacht, und ich hoffe, es bringt euch Freude.\n\n" +
                "Wie kannst du Flax unterstützen?\n\n" +
                "Jeder Kommentar, jedes Teilen und jede Interaktion hilft, Flax zu verbessern und bekannter zu machen. Deine Unterstützung zählt!\n\n" +
                "Ein bisschen mehr über mich\n\n" +
                "Ich bin Autodidakt im Bereich Programmierung und nutze mein kürzlich erhaltenes Gründer-Stipendium, um Flax stetig zu verbessern.\n\n" +
                "Kontaktiere mich\n\n" +
                "Fragen oder Anregungen? Ich bin über die App, E-Mail und soziale Medien erreichbar. Dein Feedback ist immer willkommen!" ;

        // Create a SpannableStringBuilder to handle styled text
        SpannableStringBuilder builder = new SpannableStringBuilder(aboutUs);

        // Section headers to highlight
        String[] paragraphs = {"Über Mich",
                "Meine Inspiration",
                "Meine Vision",
                "Wie kannst du Flax unterstützen?",
                "Ein bisschen mehr über mich" ,
                "Kontaktiere mich"};

        // Apply bold style to headers
        for (String header : paragraphs) {
            // indexOf returns the first match and is case-sensitive. The lowercase words in the
            // fifth header therefore don't match the first header, which matches only at position
            // 0 and gets the span 0..9. Headers missing from the text return -1 and are skipped.
            int startIndex = aboutUs.indexOf(header);
            if (startIndex != -1) {
                int endIndex = startIndex + header.length();
                // The offsets come from aboutUs, but the builder holds the same characters, so
                // they line up. SPAN_EXCLUSIVE_EXCLUSIVE keeps later text inserted at either edge
                // from becoming bold.
                builder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Set the spannable string to the TextView
        developer_about_me_tv.setText(builder);
    }



}
