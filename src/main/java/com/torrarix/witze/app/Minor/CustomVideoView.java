/*
 * A compound view that shows a header, a looping video without playback controls, a message and an
 * action button, all inflated from one layout. The ExoPlayer exists only while the view is
 * attached: setVideoSource builds it and remembers the URL, onDetachedFromWindow releases it, and
 * onAttachedToWindow rebuilds it from the remembered URL, so playback restarts from the beginning
 * after a detach. A click on the action button first clears the user's stored message. When the
 * button text is "Gewinn aussuchen", it opens a prize dialog whose choice is saved under the
 * current week and pushed to the main account before the caller's listener runs; otherwise the
 * listener runs directly.
 */
package com.torrarix.witze.app.Minor;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.R;

import java.util.Calendar;
import java.util.HashMap;

public class CustomVideoView extends LinearLayout {

    private TextView labelTextView;
    private PlayerView player_view;
    private TextView descriptionTextView;
    private Button actionButton;
/**
 * Package-private, and null whenever no video is playing; releasePlayer is the only place that
 * clears it.
 */
ExoPlayer player;
    /**
     * Kept across a release so that onAttachedToWindow can rebuild the player.
     */
    private String videoSourceUrl;
    public CustomVideoView(Context context) {
        super(context);
        init();
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Attaching to this view puts the children found below inside it; the setters check them
        // for null in case the layout lacks an id.
        LayoutInflater.from(getContext()).inflate(R.layout.custom_video_view, this, true);

        labelTextView = findViewById(R.id.price_header_tv);
        player_view = findViewById(R.id.price_video_view);
        descriptionTextView = findViewById(R.id.textTextView);
        actionButton = findViewById(R.id.price_action_bttn);
    }

    public void setHeaderText(String text) {
        if (labelTextView != null) {
            labelTextView.setText(text);
        }
    }

    /**
     * Does nothing when the layout has no player view, and in that case the URL is not remembered
     * either.
     */
    public void setVideoSource(String videoUrl) {
        if (player_view != null) {
            videoSourceUrl = videoUrl;
            // Releasing first means that calling this again with a new URL never leaves two
            // players running for the view.
            releasePlayer();
            player = new ExoPlayer.Builder(getContext()).build();
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoUrl));
            player.setMediaItem(mediaItem);
            // REPEAT_MODE_ONE loops the single item endlessly, and playWhenReady starts playback
            // as soon as prepare has buffered enough.
            player.setRepeatMode(ExoPlayer.REPEAT_MODE_ONE);
            player.setPlayWhenReady(true);
            player_view.setVisibility(VISIBLE);
            player_view.setPlayer(player);
            player_view.setUseController(false);
            player.prepare();


        }
    }

    /**
     * Detaching the player from the view before release keeps the view from holding a released
     * player.
     */
    private void releasePlayer() {
        if (player != null) {
            if (player_view != null) {
                player_view.setPlayer(null);
            }
            player.release();
            player = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds only if a URL was set earlier and the player was released, for example after
        // the view was detached and added again.
        if (player == null && videoSourceUrl != null) {
            setVideoSource(videoSourceUrl);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releasing before calling super frees the player while the view is leaving the window.
        releasePlayer();
        super.onDetachedFromWindow();
    }

    public void setMessage(String message) {
        if (descriptionTextView != null) {
            descriptionTextView.setText(message);
        }
    }

    public void setButtonText(String text) {
        if (actionButton != null) {
            actionButton.setText(text);
        }
    }

    public void setButtonClickListener(OnClickListener listener) {
        if (actionButton != null) {
            // This click handler replaces any earlier one; the given listener is only called from
            // inside it.
            actionButton.setOnClickListener(v -> {
                // Erhalten Sie den Wert für "currentUser" aus den Benutzereinstellungen
                Integer currentUserId = APIS.USER_DEFAULTS.getInt(APIS.STRINGS.currentUser,getContext());

                // Führen Sie den Code aus, um den Wert "msg" zu entfernen
                if (!currentUserId.equals(0)) {
                    // The message entry is removed on every click, before the prize check, as long
                    // as a user id other than 0 is stored.
                    APIS.REFERENCES.databaseSpecificUser(currentUserId).child("msg").removeValue();
                }

                // Überprüfen Sie den Text der Schaltfläche
                if (actionButton.getText().equals("Gewinn aussuchen")) {
                    // Zeigen Sie ein Dialogfenster an, das den Benutzer auffordert, einen Gewinn auszuwählen
                    showPrizeSelectionDialog(v, listener);
                } else {
                    // Führen Sie den normalen onClickListener aus
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * Overloads the inherited removeView(View): this version detaches the view itself from its
     * parent and does nothing when it has none.
     */
    public void removeView() {
        ViewGroup parent = (ViewGroup) this.getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    private void showPrizeSelectionDialog(View view,OnClickListener listener) {
        String[] options = {"Amazon-Karte", "PlayStore Guthaben", "AppStore Guthaben", "25€ via PayPal", "Abbrechen"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Back presses and outside taps cannot close it, so the user leaves only by picking an
        // entry.
        builder.setCancelable(false); // Dialog kann nicht geschlossen werden

        builder.setTitle("Suche dir deinen Preis aus")
                .setItems(options, (dialog, which) -> {
                    // Der Benutzer hat eine Option ausgewählt

                    // Überprüfen Sie den Index der ausgewählten Option
                    if (which >= 0 && which < options.length - 1) {
                        // Führen Sie den letzten Fertigstellungsprozess durch
                        finishDecisionProcess(which,view,listener);
                    }

                    dialog.dismiss();
                });

        builder.show();
    }

    private void finishDecisionProcess(int which,View view,OnClickListener listener) {

        // Ersetzen Sie die Benutzeroptionen als Gewinnechoice
        String choice = "";

        // These indexes follow the options array in showPrizeSelectionDialog, so changing that
        // order needs matching changes here.
        switch (which) {
            case 0:
                choice = "Amazon";
                break;
            case 1:
                choice = "PlayStore";
                break;
            case 2:
                choice = "Apple";
                break;
            case 3:
                choice = "PayPal";
                break;
        }

        Calendar calendar = Calendar.getInstance();
        // The week number is the key, so a second choice in the same week overwrites the first;
        // WEEK_OF_YEAR follows the device locale's week rules.
        int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);

        String name = APIS.USER_DEFAULTS.getString(APIS.STRINGS.nm,getContext());
        HashMap<String,Object> data = new HashMap<>();
        data.put(APIS.STRINGS.nm, name);
        data.put("Choice",choice);
        APIS.REFERENCES.refsIap.child("Prices").child(String.valueOf(currentWeek)).setValue(data);
        // Example: picking index 3 sends "Beitrag der Woche: PayPal" together with the stored name
        // to the main account.
        APIS.PUSHS.sendPushToUser(getContext(),"Beitrag der Woche: "+choice,name,APIS.STRINGS.MainAccount.toString());
        showToast();
        // Führen Sie den onClickListener aus
        if (listener != null) {
            // The caller's listener runs only after a prize was recorded.
            listener.onClick(view);
        }
    }

    private void showToast() {
        Toast.makeText(getContext(), "Ein Admin wird sich in Kürze bei dir melden!", Toast.LENGTH_LONG).show();
    }



}
