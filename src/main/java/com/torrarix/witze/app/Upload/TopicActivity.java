/*
 * Shows a grid of topic chips in one of two modes, chosen by whether the launching intent carries
 * any extras. With extras it acts as a picker: a tapped topic is returned to the caller as the
 * "tpc" result and the screen closes. Without extras it is an onboarding step. There, topics are
 * toggled and saved to user defaults under "selected_topics", and three or more unlock a continue
 * button that finishes the tutorial and awards points. TopicAdapter draws the chips and reports
 * each tap through the callback built in setupRecyclerView.
 */
package com.torrarix.witze.app.Upload;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import com.torrarix.witze.app.R;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class TopicActivity extends AppCompatActivity {

    // UI Elements
    TextView activity_topic_choice_tv, activity_topic_continue_tv;
    RecyclerView recyclerView;

    // Variables
    String[] topics = new String[]{"Memes", "Arbeit", "Religion", "Familie", "Universität", "Haushalt", "Reisen", "Konversation", "Fitness", "Hobby", "Wortspiel", "Ironie", "Flachwitz", "Fußball", "Basketball", "Motorsport", "Haustiere", "Wilde Tiere", "Tierbabys", "Satire", "Wahlen", "Politiker", "Aktuelle Ereignisse", "Makaber", "Sarkasmus", "Anmachsprüche", "Zweideutig", "Fails", "Serien", "Videospiele", "Filme", "Promis", "Pranks", "Musik", "Internet", "Sonstiges"};
    Boolean fromUpload = false;
    /**
     * Kept apart from the adapter's own list; both are toggled with the same topic on each tap.
     */
    ArrayList<String> selectedTopics = new ArrayList<>();
    /**
     * The topic passed in as "tpc"; the empty string stands for none, and onCreate puts it in
     * place of a missing extra.
     */
    String selectedTopic = "";
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        Intent intent = getIntent();
        selectedTopic = intent.getStringExtra("tpc");
        if (selectedTopic == null) {
            selectedTopic = "";
        }
        activity_topic_choice_tv = findViewById(R.id.activity_topic_choice_tv);
        activity_topic_continue_tv = findViewById(R.id.activity_topic_continue_tv);
        // setupRecyclerView runs before setupView, so the adapter is constructed with fromUpload
        // as it stands then (false). The click callback, by contrast, reads the field when a tap
        // arrives.
        setupRecyclerView();
        setupView();
    }

    private void setupView() {
        // Any extras at all, not just "tpc", switch the screen to picker mode.
        if (getIntent().getExtras() != null) {
            fromUpload = true;
        }

        if (fromUpload) {
            activity_topic_continue_tv.setVisibility(View.GONE);
            activity_topic_choice_tv.setText(R.string.pick_one_topic);
        } else {
            activity_topic_choice_tv.setText(R.string.pick_three_topics);
        }
    }

    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.activity_topic_recylcer_view);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        recyclerView.setLayoutManager(layoutManager);

        TopicAdapter topicAdapter = new TopicAdapter(TopicActivity.this, selectedTopic, fromUpload, topics, topic -> {
            if (fromUpload) {
                Intent intent = new Intent();
                intent.putExtra("tpc", topic);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                if (selectedTopics.contains(topic)) {
                    selectedTopics.remove(topic);
                } else {
                    selectedTopics.add(topic);
                }
                // The map is rebuilt from the whole list on every tap, each topic mapped to 1, so
                // a deselected topic drops out of the saved value.
                HashMap<String, Integer> map = new HashMap<>();
                for (String topicString : selectedTopics) {
                    map.put(topicString, 1);
                }
                APIS.USER_DEFAULTS.setStringIntegerMap("selected_topics", map, TopicActivity.this);
                // Update the continue button based on the selected topics count
                updateContinueTextView();
            }
        });
        recyclerView.setAdapter(topicAdapter);
    }

    private void updateContinueTextView() {
        // With 3 or more topics the button gets the app colour and a click listener. Below that it
        // shows the count, e.g. "2/3 Themen ausgewählt", and its listener is removed so taps do
        // nothing.
        if (selectedTopics.size() >= 3) {
            activity_topic_continue_tv.setBackground(getResources().getDrawable(R.drawable.roundedbutton_app_color));
            activity_topic_continue_tv.setText(getResources().getString(R.string.continue_actions));
            activity_topic_continue_tv.setOnClickListener(view -> finishTutorial());
        } else {
            activity_topic_continue_tv.setText(MessageFormat.format("{0}/3 Themen ausgewählt", selectedTopics.size()));
            activity_topic_continue_tv.setOnClickListener(null);
            activity_topic_continue_tv.setBackground(getResources().getDrawable(R.drawable.roundedbutton_app_light_color));
        }
    }

    @Override
    public void onBackPressed() {
        if (fromUpload) {
            // Backing out of picker mode returns the topic passed in, unchanged, when there was
            // one. Otherwise no result is set and the caller receives the default cancel result.
            if (!selectedTopic.isEmpty()) {
                Intent intent = new Intent();
                intent.putExtra("tpc", selectedTopic);
                setResult(RESULT_OK, intent);
            }
        }
        super.onBackPressed();
    }

    private void finishTutorial() {
        APIS.DELEGATE.connectToNotifications();
        // The same value is shown in the dialog and credited, so the two agree.
        int randomPoints = APIS.EXT.generateRandomNumber(25, 125);
        handler.postDelayed(() -> {
            SweetAlertDialog alert = new SweetAlertDialog(TopicActivity.this,
                    SweetAlertDialog.SUCCESS_TYPE);
            // Not cancelable, so only the confirm button leaves the dialog. Confirming marks the
            // walkthrough as seen, credits the points unless isTesting is set, opens
            // BottomBarActivity and finishes this screen.
            alert.setCancelable(false);
            alert.setTitleText("Tutorial abgeschlossen! Dafür hast du " + randomPoints + " Punkte erhalten! Um weitere Punkte zu sammeln, lache über Beiträge andere oder bring andere mit deinen Beiträgen zum lachen. Auch das Teilen der App und von Beiträgen beschert dir Punkte!");
            alert.setConfirmText(getString(R.string.understood));
            alert.setConfirmClickListener(dialog -> {
                APIS.USER_DEFAULTS.setBool("hasViewedWalkthrough", true, TopicActivity.this);
                if (!APIS.STRINGS.isTesting) APIS.STATISTIK.updatePointsCurrentUser(TopicActivity.this, randomPoints);
                Intent intent = new Intent(TopicActivity.this, BottomBarActivity.class);
                startActivity(intent);
                dialog.dismiss();
                finish();
            });
            alert.show();
        }, 100);
    }
}
