/*
 * Runs the quiz tab: onCreateView inflates the layout, binds every view to a field, shows the
 * stored point total, and then wires rewards, click handlers and highscore texts, in that order.
 * Play buttons start QuizActivity with a topic string. Trophy icons query Firebase for the top
 * entry of a topic, fetch that user through APIS.USERS, and show a dialog. The gift and share
 * icons lead to a rewarded video ad or to a share intent that awards points at most once while the
 * stored "sharedToday" flag is false. Personal highscores are read from APIS.USER_DEFAULTS and
 * refreshed on resume and, during happy hour, when the fragment is shown again.
 */
package com.torrarix.witze.app.Quiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Models.User;
import com.torrarix.witze.app.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.text.MessageFormat;
import java.util.Map;

public class EarnPointsFragment extends Fragment {

    //Quiz
    TextView
            earn_points_personal_highscore_sport_tv,
            earn_points_personal_highscore_science_tv,
            earn_points_personal_highscore_history_tv,
            earn_points_personal_highscore_food_tv,
            earn_points_personal_highscore_cities_tv,
            earn_points_personal_highscore_travel_tv
                    ,
            earn_points_counter_sports_tv,
            earn_points_counter_travel_tv,
            earn_points_counter_science_tv,
            earn_points_counter_history_tv,
            earn_points_counter_food_tv,
            earn_points_counter_cities_tv
                    ,
            earn_points_current_counter_tv;

    ImageView earn_points_highscore_sports_iv,
            earn_points_highscore_history_iv,
            earn_points_highscore_travel_iv,
            earn_points_highscore_science_iv,
            earn_points_highscore_food_iv,
            earn_points_highscore_cities_iv,
            earn_points_gift_iv,
            earn_points_share_app_iv;

    ConstraintLayout earn_points_counter_cl;

    /**
     * Drawn once per view creation in setupRewardsForQuiz and shown on all six topic counters, so
     * every topic displays the same number until the view is recreated.
     */
    int reward = 0;

    Button earn_points_quiz_cities_play_bttn,
            earn_points_quiz_food_play_bttn,
            earn_points_quiz_history_play_bttn,
            earn_points_quiz_science_play_bttn,
            earn_points_quiz_travel_play_bttn,
            earn_points_quiz_sports_play_bttn
                    ;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_earn_points, container, false);

        //Quiz
        earn_points_personal_highscore_sport_tv = view.findViewById(R.id.earn_points_personal_highscore_sport_tv);
        earn_points_personal_highscore_science_tv = view.findViewById(R.id.earn_points_personal_highscore_science_tv);
        earn_points_personal_highscore_history_tv = view.findViewById(R.id.earn_points_personal_highscore_history_tv);
        earn_points_personal_highscore_food_tv = view.findViewById(R.id.earn_points_personal_highscore_food_tv);
        earn_points_personal_highscore_cities_tv = view.findViewById(R.id.earn_points_personal_highscore_cities_tv);
        earn_points_personal_highscore_travel_tv = view.findViewById(R.id.earn_points_personal_highscore_travel_tv);

        earn_points_highscore_sports_iv = view.findViewById(R.id.earn_points_highscore_sport_iv);
        earn_points_highscore_history_iv = view.findViewById(R.id.earn_points_highscore_history_iv);
        earn_points_highscore_travel_iv = view.findViewById(R.id.earn_points_highscore_travel_iv);
        earn_points_highscore_science_iv = view.findViewById(R.id.earn_points_highscore_science_iv);
        earn_points_highscore_food_iv = view.findViewById(R.id.earn_points_highscore_food_iv);
        earn_points_highscore_cities_iv = view.findViewById(R.id.earn_points_highscore_cities_iv);

        earn_points_counter_sports_tv = view.findViewById(R.id.earn_points_counter_sports_tv);
        earn_points_counter_travel_tv = view.findViewById(R.id.earn_points_counter_travel_tv);
        earn_points_counter_science_tv = view.findViewById(R.id.earn_points_counter_science_tv);
        earn_points_counter_history_tv = view.findViewById(R.id.earn_points_counter_history_tv);
        earn_points_counter_food_tv = view.findViewById(R.id.earn_points_counter_food_tv);
        earn_points_counter_cities_tv = view.findViewById(R.id.earn_points_counter_cities_tv);


        earn_points_quiz_cities_play_bttn = view.findViewById(R.id.earn_points_quiz_cities_play_bttn);
        earn_points_quiz_food_play_bttn = view.findViewById(R.id.earn_points_quiz_food_play_bttn);
        earn_points_quiz_history_play_bttn = view.findViewById(R.id.earn_points_quiz_history_play_bttn);
        earn_points_quiz_science_play_bttn = view.findViewById(R.id.earn_points_quiz_science_play_bttn);
        earn_points_quiz_travel_play_bttn = view.findViewById(R.id.earn_points_quiz_travel_play_bttn);
        earn_points_quiz_sports_play_bttn = view.findViewById(R.id.earn_points_quiz_sports_play_bttn);

        earn_points_gift_iv = view.findViewById(R.id.earn_points_gift_iv);
        earn_points_share_app_iv = view.findViewById(R.id.earn_points_share_app_iv);

        earn_points_counter_cl = view.findViewById(R.id.earn_points_counter_cl);

        earn_points_current_counter_tv = view.findViewById(R.id.earn_points_current_counter_tv);
        // The total is kept under the key "poi" and passed through cleanNumberCount to format it
        // for the header counter.
        Integer currentPoi = APIS.USER_DEFAULTS.getInt("poi", APIS.STRINGS.host_Activity);
        earn_points_current_counter_tv.setText(APIS.EXT.cleanNumberCount(currentPoi));

        // In testing mode, the gift (video ad) and share icons are removed from the layout, so
        // their click handlers, set later, cannot be reached by the user.
        if(APIS.STRINGS.isTesting){
            earn_points_gift_iv.setVisibility(View.GONE);
            earn_points_share_app_iv.setVisibility(View.GONE);
        }
        // These calls must come after all findViewById assignments, because each one calls setText
        // or setOnClickListener on the bound fields.
        setupRewardsForQuiz();
        setupOnCLickNavbar();
        setupGlobalHighscore();
        setupPrivateHighscore();

        return view;
    }

    //start quiz stuff
    private void setupPrivateHighscore() {
        // Each topic has its own stored key; this method runs on creation, in onResume and from
        // onHiddenChanged, so a score saved by a finished quiz appears when the user returns.
        int highscoreSport = APIS.USER_DEFAULTS.getInt("highscoreSport", APIS.STRINGS.host_Activity);
        int highscoreScience = APIS.USER_DEFAULTS.getInt("highscoreScience", APIS.STRINGS.host_Activity);
        int highscoreHistory = APIS.USER_DEFAULTS.getInt("highscoreHistory", APIS.STRINGS.host_Activity);
        int highscoreFood = APIS.USER_DEFAULTS.getInt("highscoreFood", APIS.STRINGS.host_Activity);
        int highscoreCities = APIS.USER_DEFAULTS.getInt("highscoreCities", APIS.STRINGS.host_Activity);
        int highscoreTravel = APIS.USER_DEFAULTS.getInt("highscoreTravel", APIS.STRINGS.host_Activity);

        // MessageFormat formats {0} as a locale-aware number, so a score of 1234 would appear with
        // a grouping separator, for example "1,234" in an English locale.
        earn_points_personal_highscore_sport_tv.setText(MessageFormat.format("Highscore: {0} richtige Antworten", highscoreSport));
        earn_points_personal_highscore_science_tv.setText(MessageFormat.format("Highscore: {0} richtige Antworten", highscoreScience));
        earn_points_personal_highscore_history_tv.setText(MessageFormat.format("Highscore: {0} richtige Antworten", highscoreHistory));
        earn_points_personal_highscore_food_tv.setText(MessageFormat.format("Highscore: {0} richtige Antworten", highscoreFood));
        earn_points_personal_highscore_cities_tv.setText(MessageFormat.format("Highscore: {0} richtige Antworten", highscoreCities));
        earn_points_personal_highscore_travel_tv.setText(MessageFormat.format("Highscore: {0} richtige Antworten", highscoreTravel));
    }

    /**
     * The topic strings here are the child names under refQuiz, the same English names that
     * openQuiz passes and QuizActivity writes the highscores under.
     */
    private void setupGlobalHighscore() {
        earn_points_highscore_sports_iv.setOnClickListener(v -> loadHighscore("Sport"));
        earn_points_highscore_history_iv.setOnClickListener(v -> loadHighscore("History"));
        earn_points_highscore_travel_iv.setOnClickListener(v -> loadHighscore("Travel"));
        earn_points_highscore_science_iv.setOnClickListener(v -> loadHighscore("Science"));
        earn_points_highscore_food_iv.setOnClickListener(v -> loadHighscore("Food"));
        earn_points_highscore_cities_iv.setOnClickListener(v -> loadHighscore("Cities"));
    }

    /**
     * orderByChild("Highscore") sorts ascending and limitToLast(1) keeps only the child with the
     * largest Highscore; the listener reads once, and an empty topic produces no snapshot data and
     * no dialog.
     */
    private void loadHighscore(String topic) {
        APIS.REFERENCES.refQuiz.child(topic).orderByChild("Highscore")
                .limitToLast(1)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (snapshot.exists()) {
                            // Because of limitToLast(1), this loop runs at most once; the child
                            // key is the user id that handleUserAndHighscore later parses.
                            for (DataSnapshot childSnapshot : snapshot.getChildren()) {
                                String userId = childSnapshot.getKey();  // Benutzer-ID
                                Object value = childSnapshot.getValue();

                                // Only children stored as objects are handled; a child holding a
                                // plain value is skipped.
                                if (value instanceof Map) {
                                    @SuppressWarnings("unchecked")
                                    Map<String, Object> userData = (Map<String, Object>) value;
                                    handleUserAndHighscore(userId, userData);
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });
    }

    private void setupRewardsForQuiz() {
        // A single value is shared by all six counters rather than one draw per topic.
        reward = APIS.EXT.generateRandomNumber(1,100);
        earn_points_counter_sports_tv.setText(Integer.toString(reward));
        earn_points_counter_travel_tv.setText(Integer.toString(reward));
        earn_points_counter_science_tv.setText(Integer.toString(reward));
        earn_points_counter_history_tv.setText(Integer.toString(reward));
        earn_points_counter_food_tv.setText(Integer.toString(reward));
        earn_points_counter_cities_tv.setText(Integer.toString(reward));
    }



    private void setupOnCLickNavbar() {

        earn_points_gift_iv.setOnClickListener(v -> videoAdDialog());
        // The share action gets the host activity from APIS.STRINGS instead of the fragment's own
        // activity, and uses it to launch the intent and to store the share flag.
        earn_points_share_app_iv.setOnClickListener(v -> shareApp(APIS.STRINGS.host_Activity));

        // These topic strings must match the ones used in setupGlobalHighscore exactly, for
        // example "Sport" and not "Sports", or personal and global scores would not line up.
        earn_points_quiz_cities_play_bttn.setOnClickListener(v -> openQuiz("Cities"));
        earn_points_quiz_food_play_bttn.setOnClickListener(v -> openQuiz("Food"));
        earn_points_quiz_history_play_bttn.setOnClickListener(v -> openQuiz("History"));
        earn_points_quiz_science_play_bttn.setOnClickListener(v -> openQuiz("Science"));
        earn_points_quiz_travel_play_bttn.setOnClickListener(v -> openQuiz("Travel"));
        earn_points_quiz_sports_play_bttn.setOnClickListener(v -> openQuiz("Sport"));

    }

    private void handleUserAndHighscore(String userId, Map<String, Object> userData) {
        if (userData.containsKey("Highscore")) {
            // Firebase returns whole numbers as Long, so the value is unboxed through Long before
            // being narrowed to int.
            int highscore = ((Long) userData.get("Highscore")).intValue();

            // The child key must be a numeric user id for parseInt; the error callback is empty,
            // so a failed user lookup shows no dialog.
            APIS.USERS.getUser(APIS.STRINGS.host_Activity, Integer.parseInt(userId),
                    user -> presentHighscoreUser(user, highscore),
                    e -> {
                    });
        }
    }

    private void presentHighscoreUser(User user, int highscore) {
        String msg = "";
        // Comparing with the stored current user id picks the second-person message when the
        // viewer holds the top score.
        int uid = APIS.USER_DEFAULTS.getInt("currentUser", APIS.STRINGS.host_Activity);
        if (uid == user.uid) {
            msg = "Du hast den Highscore mit " + highscore + " richtigen Antworten";
        } else {
            msg = "Der Highscore von " + user.nm + " ist " + highscore + " richtige Antworten.";
        }


        // The dialog is built on the host activity; its "Weiter" button only closes it.
        new AlertDialog.Builder(APIS.STRINGS.host_Activity)
                .setTitle("Highscore")
                .setMessage(msg)
                .setPositiveButton("Weiter", (dialog, which) -> {})
                .show();
    }


    private void openQuiz(String name) {
        // requireContext throws if the fragment is not attached; click callbacks arrive only while
        // its view is on screen.
        Intent quizIntent = new Intent(requireContext(), QuizActivity.class);
        quizIntent.putExtra("topic", name);
        startActivity(quizIntent);
    }



     //Share App; awards points unless already shared today
    public void shareApp(Activity act) {
        // The share sheet opens on every tap; the flag check below only controls whether points
        // are awarded.
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, act.getString(R.string.shared_app));
        sharingIntent.setType("text/plain");
        act.startActivity(sharingIntent);

        boolean didSharedAppToday = APIS.USER_DEFAULTS.getBool("sharedToday", act);
        if(didSharedAppToday){
            return;
        }

        // The flag is set before the award, so later taps on the same flag value skip both the
        // analytics event and the 10 points.
        APIS.USER_DEFAULTS.setBool("sharedToday", true, act);
        APIS.EXT.logFirebaseEvent(act,"app_shared");
        APIS.STATISTIK.updatePointsCurrentUser(act, 10);
    }


    private void videoAdDialog(){
        // A reward of zero is treated as "no ad ready": the user sees a toast and a load is
        // requested, so a later tap can offer the ad.
        if(APIS.STRINGS.pointsForVideoAd == 0){
            Toast.makeText(APIS.STRINGS.host_Activity,"Zur Zeit keine Ad verfügbar!",Toast.LENGTH_SHORT).show();
            APIS.ADMOB_ADS.loadVideoAd(APIS.STRINGS.host_Activity);
            return;
        }
        AlertDialog.Builder reportDiaglog = new AlertDialog.Builder(APIS.STRINGS.host_Activity);
        reportDiaglog.setTitle("Extra Punkte");
        reportDiaglog.setMessage("Schau dir eine kurze Ad an und erhalte " + APIS.STRINGS.pointsForVideoAd + " Punkte!");
        // The ad is played with an empty completion callback and false.
        reportDiaglog.setPositiveButton("Ansehen", (dialog, which) -> APIS.ADMOB_ADS.playVideoAd(APIS.STRINGS.host_Activity,()->{},false));
        reportDiaglog.setNegativeButton(APIS.STRINGS.host_Activity.getString(R.string.cancel), (dialog, which) -> {});
        reportDiaglog.create().show();
    }


    public void startAnimatingGiftIcon(){
        // This method is public and may be called before onCreateView has bound the icon, so a
        // null view is skipped.
        if(earn_points_gift_iv == null){
            return;
        }

        // true makes both child animations share the set's interpolator, so scale and fade stay in
        // step.
        AnimationSet animationSet = new AnimationSet(true);

        // Scales from 100% to 110% around the icon's centre, with pivots at 0.5 of its own size.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f, 1.1f,
                1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        // REVERSE with INFINITE repeats gives a pulse: 1000 ms growing, then 1000 ms shrinking,
        // without end.
        scaleAnimation.setRepeatMode(Animation.REVERSE);

        // Fades from fully opaque to half transparent on the same 1000 ms reverse cycle as the
        // scale.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);

        earn_points_gift_iv.startAnimation(animationSet);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both the pulse and the highscore refresh need the fragment to be visible and happy hour
        // to be active; otherwise nothing is done here.
        if(!hidden && APIS.EXT.checkIfCurrentlyIsHappyHour()){
            startAnimatingGiftIcon();
            setupPrivateHighscore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads personal highscores after returning from QuizActivity, which is started as a
        // separate activity and resumes this fragment when it closes.
        setupPrivateHighscore();
    }
}
