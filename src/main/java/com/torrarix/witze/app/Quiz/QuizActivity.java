/*
 * Runs a timed multiple-choice quiz, one question per round, for the topic passed in the launching
 * intent. Each round picks a random subtopic, asks OpenAIConnector for a German question with four
 * options and a solution, and parses the reply. A usable reply is shown with a 15-second
 * countdown; any unusable reply, or the error callback, starts a new request. A tapped option, or
 * the end of the timer, goes to checkAnswer. That method updates per-topic difficulty, highscore
 * and points, or resets progress and offers dialogs. Progress is kept in USER_DEFAULTS under keys
 * ending in the topic, and a preference listener shows point changes as they happen.
 */
package com.torrarix.witze.app.Quiz;

import static com.torrarix.witze.app.APIS.APIS.USER_DEFAULTS;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.HelperClasses.Ext;
import com.torrarix.witze.app.HelperClasses.MiniHelper.CountdownCircleView;
import com.torrarix.witze.app.HelperClasses.MiniHelper.OpenAIConnector;
import com.torrarix.witze.app.R;

import java.util.Objects;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Implements the preference listener so the points label can react to changes of the "poi" key; it
 * is registered in onStart and unregistered in onDestroy.
 */
public class QuizActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Built at field initialisation, so it is bound to the looper of the thread creating the
     * activity; it runs the delayed first question and the delayed points refresh, and onDestroy
     * clears both.
     */
    Handler handler = new Handler();
    ConstraintLayout quiz_reward_cl;
    TextView earn_points_current_counter_tv;
    TextView quiz_question_tv, quiz_first_question_tv, quiz_second_question_tv, quiz_third_question_tv, quiz_fourth_question_tv, quiz_round_tv, quiz_leave_tv, quiz_title_tv, quiz_timer_tv, quiz_points_tv;
    Button quiz_continue_bttn;
    List<TextView> optionTextViews;
    /**
     * Round number shown in the round label; checkAnswer increments it once per answered or
     * timed-out question, and resetQuiz puts it back to 1.
     */
    private Integer round = 1;
    /**
     * Text after "Lösung: " in the latest reply; the timer's onFinish passes it to checkAnswer so
     * the right option can be highlighted, and resetQuizUI clears it.
     */
    String solution = "";
    String topic = "";
    /**
     * Points for the current question, set in displayDialogWithAnswers and credited only on a
     * correct, in-time answer.
     */
    Integer reward = 0;
    /**
     * Set by the timer's onFinish just before checkAnswer so that method takes the timeout branch;
     * startQuiz clears it for each new question.
     */
    private boolean timeOver;
    CountdownCircleView countdownCircleView;
    String currentTopic = "";

    /**
     * Fifteen-second timer with one-second ticks; the label shows whole seconds by integer
     * division (14,600 ms gives 14), while the circle is given one second less, matching the 14000
     * set right after start().
     */
    CountDownTimer secondsTimer = new CountDownTimer(15000, 1000) {
        public void onTick(long millisUntilFinished) {
            long seconds = millisUntilFinished / 1000;  // Convert to seconds
            countdownCircleView.setCurrentTime(millisUntilFinished - 1000);  // Update the countdown view

            String time = Long.toString(seconds);
            quiz_timer_tv.setText(time);
        }

        // No option was chosen, so the result passed on is always false.
        public void onFinish() {
            timeOver = true;
            checkAnswer(false, solution);
            Toast.makeText(QuizActivity.this, "Die Zeit ist abgelaufen!", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        quiz_continue_bttn = findViewById(R.id.quiz_continue_bttn);
        earn_points_current_counter_tv = findViewById(R.id.earn_points_current_counter_tv);
        quiz_reward_cl = findViewById(R.id.quiz_reward_cl);
        quiz_points_tv = findViewById(R.id.quiz_points_tv);
        quiz_title_tv = findViewById(R.id.quiz_title_tv);
        quiz_question_tv = findViewById(R.id.quiz_question_tv);
        quiz_round_tv = findViewById(R.id.quiz_round_tv);
        quiz_leave_tv = findViewById(R.id.quiz_leave_tv);
        quiz_timer_tv = findViewById(R.id.quiz_timer_tv);
        quiz_first_question_tv = findViewById(R.id.quiz_first_question_tv);
        quiz_second_question_tv = findViewById(R.id.quiz_second_question_tv);
        quiz_third_question_tv = findViewById(R.id.quiz_third_question_tv);
        quiz_fourth_question_tv = findViewById(R.id.quiz_fourth_question_tv);
        countdownCircleView = findViewById(R.id.countdownCircleView);

        // Closing the screen leads to onDestroy, which cancels the timer and pending handler
        // callbacks.
        quiz_leave_tv.setOnClickListener(v -> finish());

        // Option views in A–D order; this list is used to attach click handlers, to highlight the
        // right answer after a miss, and to remove the handlers again.
        optionTextViews = Arrays.asList(quiz_first_question_tv, quiz_second_question_tv, quiz_third_question_tv, quiz_fourth_question_tv);
        // The topic must be read first, because the round label's difficulty lookup uses a key
        // built from it.
        getTopic();
        updateRoundTextView();
        refreshPoints();

        // The first question is requested after one second; if the activity is destroyed before
        // then, onDestroy removes this callback.
        handler.postDelayed(this::initiateQuiz, 1000);
    }

    private void getTopic() {
        // Null when the extra is absent; getTopicForQuiz handles that by finishing the activity.
        this.topic = getIntent().getStringExtra("topic");
    }

    private void updateRoundTextView() {
        // The key combines the prefix and topic, e.g. "difficultyQuizHistory"; MessageFormat fills
        // {0} with the round, so round 3 gives "3. Runde (" followed by the difficulty text.
        String diff = Ext.calculateDifficulty(USER_DEFAULTS.getInt("difficultyQuiz" + this.topic, this));
        quiz_round_tv.setText(MessageFormat.format("{0}. Runde (" + diff + ")", round));
    }

    private void initiateQuiz() {
        startQuiz();
    }

    /**
     * Every parse failure below and the error callback call this method again, so requests repeat
     * until a reply passes all checks; this method sets no retry limit.
     */
    private void startQuiz() {
        timeOver = false;
        countdownCircleView.reset();

        String diff = Ext.calculateDifficulty(USER_DEFAULTS.getInt("difficultyQuiz" + this.topic, this));
        Toast.makeText(this, "Lädt " + round + ". Quizfrage", Toast.LENGTH_SHORT).show();

        // The continue button stays hidden until the question has been answered or has timed out.
        quiz_continue_bttn.setVisibility(View.INVISIBLE);

        String topic = getTopicForQuiz();
        this.currentTopic = topic;
        // Empty when no subtopic was picked: either the topic was missing, in which case the
        // activity is already finishing, or the topic has no case in the switch. No request is
        // sent then.
        if (topic.isEmpty()) {
            return;
        }

        // The prompt asks for a "Frage:" line, option lines labelled A) to D), and a final
        // "Lösung:" line; the parsing below relies on exactly that layout.
        OpenAIConnector.gptSendRequest(this, "Stell mir auf deutsch eine Quizfrage mit Schwierigkeit " + diff + " und Thema: " + topic + ". Gib mir dazu 4 Antworten, drei lustige falsche und eine, die deine Frage eindeutig richtig beantwortet. Schema A) B) C) und D). Jede Antwort in neuer Zeile! Führe Frage als 'Frage: ...' an. Die Lösung schreibst du ans Ende als 'Lösung: ...' in neue Zeile. Erfinde nichts!", response -> {
            // Successfully received a response
            if (response.contains("Lösung:") && response.contains("Frage:")) {
                // Clean up the response for consistency
                response = response.replace("\nFrage:", "Frage:").replace("Frage:\n", "Frage:").replace(".\nFrage:", "Frage:").replace("Lösung:\n", "Lösung:");

                // Extract the question
                String[] questionParts = response.split("Frage: ");
                // The question is the text after the first "Frage: " up to the next newline. A
                // label followed by a newline becomes "Frage:" with no space after the
                // replacements above. That text does not split here, so a new question is
                // requested.
                String question = "";
                if (questionParts.length >= 2) {
                    question = questionParts[1].split("\n")[0];
                } else {
                    startQuiz();
                    return;
                }

                // The solution is the text after "Lösung: " (e.g. "B) Paris"), and
                // solutionParts[0] holds everything before it, including the question and options.
                String[] solutionParts = response.split("Lösung: ");
                if (solutionParts.length >= 2) {
                    this.solution = solutionParts[1];
                } else {
                    startQuiz();
                    return;
                }

                // Extract answers
                List<String> answers = new ArrayList<>();
                // Only lines beginning exactly with "A)" to "D)" count, so indented or differently
                // labelled options leave fewer than four answers and cause a new request.
                String[] question_and_answers = solutionParts[0].split("\\n");
                for (String line : question_and_answers) {
                    if (line.startsWith("A)") || line.startsWith("B)") || line.startsWith("C)") || line.startsWith("D)")) {
                        answers.add(line.trim());
                    }
                }

                // Logged only after both the question and the solution were found.
                APIS.EXT.logFirebaseEvent(this, "GPT_start_quiz");

                // Show dialog with the extracted question and answers
                displayDialogWithAnswers(question, solution, answers);
            } else {
                startQuiz();
            }
        }, () -> {
            startQuiz();
        });
    }

    /**
     * Fills the quiz views directly; it needs exactly four answers, otherwise it requests a new
     * question before anything is shown.
     */
    private void displayDialogWithAnswers(String question, String correctAnswer, List<String> answers) {
        if (answers.isEmpty()) {
            startQuiz();
            return;
        }
        if (answers.size() != 4) {
            startQuiz();
            return;
        }

        String answer_a = answers.get(0);
        String answer_b = answers.get(1);
        String answer_c = answers.get(2);
        String answer_d = answers.get(3);
        if (answer_a.isEmpty() || answer_b.isEmpty() || answer_c.isEmpty() || answer_d.isEmpty()) {
            startQuiz();
            return;
        }

        // The timer starts only after every check has passed, and the circle is set to 14000 to
        // match the one-second offset used in onTick.
        secondsTimer.start();
        countdownCircleView.setCurrentTime(14000);

        // Set the question text
        quiz_question_tv.setText(question);

        quiz_first_question_tv.setText(answer_a);
        quiz_second_question_tv.setText(answer_b);
        quiz_third_question_tv.setText(answer_c);
        quiz_fourth_question_tv.setText(answer_d);
        quiz_title_tv.setText(this.topic);

        // calculate reward
        Integer difficulty = USER_DEFAULTS.getInt("difficultyQuiz" + this.topic, this) + 1;
        difficulty = difficulty > 0 ? difficulty : 1;
        Integer reward =  ((int) (Math.random() * 6) + 5) * difficulty;
        this.reward = reward > 150 ? 150 : reward;
        earn_points_current_counter_tv.setText(this.reward.toString());
        quiz_reward_cl.setVisibility(View.VISIBLE);

        // Handlers are attached again for each question. An option is correct when, with spaces
        // removed, its text contains the solution, so "B) Paris" matches both "B) Paris" and
        // "Paris". highlightAnswer then removes all handlers, so each question takes one answer.
        for (TextView textView : optionTextViews) {
            textView.setOnClickListener(v -> {
                boolean isCorrect = textView.getText().toString().replace(" ", "").contains(correctAnswer.replace(" ", ""));
                checkAnswer(isCorrect, correctAnswer);
                highlightAnswer(textView, isCorrect, correctAnswer);
            });
        }

        // Refreshes the label because checkAnswer has already incremented the round for the
        // previous question.
        updateRoundTextView();
        return;
    }

    /**
     * Cancelling first stops onFinish from firing after a tap and calling this method a second
     * time for the same question.
     */
    private void checkAnswer(Boolean correct, String solution) {
        secondsTimer.cancel();

        round++;
        quiz_continue_bttn.setVisibility(View.VISIBLE);
        // Tries are read per topic; the limit is 3 when the "prm" flag is set and 1 otherwise.
        Integer tries = USER_DEFAULTS.getInt(APIS.STRINGS.triesForQuiz + this.topic, this);
        Integer maxTries = USER_DEFAULTS.getBool("prm", this) ? 3 : 1;

        // Timeout branch: after a miss it marks the correct option, then either resets progress
        // when the tries are used up or shows the video dialog.
        if (this.timeOver) {
            String title;
            String message;

            if (correct) {
                title = "Zeit abgelaufen (korrekt)";
                message = "Das war richtig aber zu langsam! Nächstes Mal musst Du schneller antworten.";
            } else {
                title = "Zeit abgelaufen";
                message = solution + "' war die richtige Antwort. Nächste Mal musst du etwas schneller antworten.";

                for (TextView textView : optionTextViews) {
                    boolean isCorrect = textView.getText().toString().replace(" ", "").contains(solution.replace(" ", ""));
                    highlightAnswer(textView, isCorrect, solution);
                }
            }

            // In this branch reaching the limit resets progress without showing any dialog.
            if (tries >= maxTries) {
                resetQuiz();
            } else {
                showPremiumConfirmationDialog(title, message);
            }
        } else {
            USER_DEFAULTS.setInt("difficultyQuiz", USER_DEFAULTS.getInt("difficultyQuiz" + this.topic, this) + 1, this);

            if (correct) {
                // The per-topic difficulty rises by one (stored 4 becomes 5) and becomes the new
                // highscore when it is at least the stored highscore.
                Integer difficulty = USER_DEFAULTS.getInt("difficultyQuiz" + this.topic, this) + 1;
                USER_DEFAULTS.setInt("difficultyQuiz" + this.topic, difficulty, this);
                Integer highscore = USER_DEFAULTS.getInt("highscore" + this.topic, this);
                Integer user_id = USER_DEFAULTS.getInt("currentUser", this);

                if (difficulty >= highscore) {
                    USER_DEFAULTS.setInt("highscore" + this.topic, difficulty, this);
                    HashMap<String, Integer> user_score_map = new HashMap<>();
                    user_score_map.put("Highscore", difficulty);

                    // A user id of 0 skips the remote write; otherwise {"Highscore": difficulty}
                    // is stored under the quiz reference, keyed by topic and then user id.
                    if (user_id != 0) {
                        APIS.REFERENCES.refQuiz.child(topic).child(user_id.toString()).setValue(user_score_map);
                    }
                }
                APIS.STATISTIK.updatePointsCurrentUser(this, reward);
                APIS.EXT.logFirebaseEvent(this, "quiz_correct");
            } else {
                // Every option is checked, so the correct one is marked even though another option
                // was tapped.
                for (TextView tv : optionTextViews) {
                    boolean isCorrect = tv.getText().toString().replace(" ", "").contains(solution.replace(" ", ""));
                    highlightAnswer(tv, isCorrect, solution);
                }

                // start over once all tries are used up
                if (tries >= maxTries) {
                    resetQuiz();
                    showSimpleDialog();
                } else {
                    showVideoConfirmationDialog("Leider falsch! Willst Du ein kurzes Video ansehen, damit Deinen Fortschritt gespeichert bleibt?");
                    APIS.EXT.logFirebaseEvent(this, "quiz_false");
                }
            }
        }
    }


    /**
     * The tapped view turns green or red. After a miss, the option whose text exactly equals the
     * answer also turns green. That test is stricter than the space-stripped containment used for
     * isCorrect, so a solution of "Paris" marks no option "B) Paris" here.
     */
    private void highlightAnswer(TextView selectedTextView, boolean isCorrect, String correctAnswer) {
        Drawable falseDrawable = getResources().getDrawable(R.drawable.quiz_false_background);
        Drawable correctDrawable = getResources().getDrawable(R.drawable.quiz_correct_background);

        if (isCorrect) {
            selectedTextView.setBackground(correctDrawable);
        } else {
            selectedTextView.setBackground(falseDrawable);
            if (quiz_first_question_tv.getText().toString().equals(correctAnswer)) {
                quiz_first_question_tv.setBackground(correctDrawable);
            } else if (quiz_second_question_tv.getText().toString().equals(correctAnswer)) {
                quiz_second_question_tv.setBackground(correctDrawable);
            } else if (quiz_third_question_tv.getText().toString().equals(correctAnswer)) {
                quiz_third_question_tv.setBackground(correctDrawable);
            } else if (quiz_fourth_question_tv.getText().toString().equals(correctAnswer)) {
                quiz_fourth_question_tv.setBackground(correctDrawable);
            }
        }
        // Removing the handlers locks the question; the continue button then loads the next
        // question and clears the board.
        for (TextView tv : optionTextViews) {
            tv.setOnClickListener(null);
        }
        quiz_continue_bttn.setOnClickListener(v -> {
            initiateQuiz();
            resetQuizUI();
        });
    }

    /**
     * Restores the default backgrounds and placeholder text, and empties the stored solution,
     * before the next reply arrives.
     */
    private void resetQuizUI() {
        Drawable defBackground = getResources().getDrawable(R.drawable.edit_text_white_rounded);
        quiz_first_question_tv.setBackground(defBackground);
        quiz_second_question_tv.setBackground(defBackground);
        quiz_third_question_tv.setBackground(defBackground);
        quiz_fourth_question_tv.setBackground(defBackground);

        quiz_question_tv.setText("Lädt...");
        quiz_first_question_tv.setText("Lädt...");
        quiz_second_question_tv.setText("Lädt...");
        quiz_third_question_tv.setText("Lädt...");
        quiz_fourth_question_tv.setText("Lädt...");

        this.solution = "";
        quiz_question_tv.setText("Lädt...");
        countdownCircleView.reset();
    }

    /**
     * Resets this topic's difficulty, its tries and the round to 1.
     */
    private void resetQuiz() {
        USER_DEFAULTS.setInt("difficultyQuiz" + this.topic, 0, this);
        USER_DEFAULTS.setInt(APIS.STRINGS.triesForQuiz + this.topic, 0, this);

        // The round label is not refreshed here; the next question shown updates it through
        // updateRoundTextView.
        this.round = 1;
    }

    /**
     * The video runnable is posted once as soon as this method runs and again when the positive
     * button is chosen; both buttons reset progress.
     */
    private void showPremiumConfirmationDialog(String title, String message) {
        final Runnable watchVideoRunnable = () -> {
            // The ad runs on the main looper, and its completion callback only shows a toast.
            new Handler(Looper.getMainLooper()).post(() -> {
                APIS.ADMOB_ADS.playVideoAd(this, () -> {
                    Toast.makeText(this, "Du kannst jetzt weiterspielen!", Toast.LENGTH_SHORT).show();
                }, true);
            });
        };

        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(watchVideoRunnable);

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("Ja, Fortschritt sichern", (dialog, which) -> {
                    resetQuiz();
                    handler.post(watchVideoRunnable);
                })
                .setNegativeButton("Nein, Fortschritt verlieren", (dialog, which) -> {
                    resetQuiz();
                });
        builder.create().show();
    }

    /**
     * Only the negative button resets progress; the positive button plays a video and keeps the
     * current difficulty and round.
     */
    private void showVideoConfirmationDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("Leider falsch!")
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("Ja, Fortschritt sichern", (dialog, which) -> {
                    APIS.ADMOB_ADS.playVideoAd(this, () -> {
                        Toast.makeText(this, "Du kannst jetzt weiterspielen!", Toast.LENGTH_SHORT).show();
                    }, true);
                })
                .setNegativeButton("Nein, Fortschritt verlieren", (dialog, which) -> {
                    resetQuiz();
                });
        builder.create().show();
    }

    /**
     * Both buttons only close the dialog; the caller has already reset progress.
     */
    private void showSimpleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("Ergebnis: Leider falsch!")
                .setCancelable(false)
                .setMessage("Du hast die maximale Anzahl an Versuchen aufgebraucht und startest wieder am Anfang. Mit Premium hast du mehr Versuche!")
                .setPositiveButton("Neue Runde starten", (dialog, id) -> {
                })
                .setNegativeButton("Aufhören", (dialog, id) -> {
                });

        builder.create().show();
    }

    /**
     * Maps the topic to a random entry of its subtopic array; a topic without a case returns "".
     */
    private String getTopicForQuiz() {
        if (this.topic == null || this.topic.isEmpty()) {
            Toast.makeText(this, "Es ist etwas schiefgegangen", Toast.LENGTH_SHORT).show();
            this.finish();
            return "";
        }

        String return_string = "";
        switch (this.topic) {
            case "Travel":
                return_string = getRandomElement(APIS.STRINGS.travelDestinationTopicsArray);
                break;
            case "History":
                return_string = getRandomElement(APIS.STRINGS.historyTopicsArray);
                break;
            case "Cities":
                return_string = getRandomElement(APIS.STRINGS.cityTopicsArray);
                break;
            case "Sport":
                return_string = getRandomElement(APIS.STRINGS.sportsTopicsArray);
                break;
            case "Food":
                return_string = getRandomElement(APIS.STRINGS.foodTopicsArray);
                break;
            case "Science":
                return_string = getRandomElement(APIS.STRINGS.scienceTopicsArray);
                break;
        }

        return return_string;
    }

    // Function to return a random string from a string array
    private static String getRandomElement(String[] stringArray) {
        // Null or empty arrays give null instead of an index error.
        if (stringArray == null || stringArray.length == 0) {
            return null; // Handle the case when the array is empty or null
        }

        Random random = new Random();
        // nextInt(length) gives 0 to length-1, e.g. 0–9 for ten entries.
        int randomIndex = random.nextInt(stringArray.length);
        return stringArray[randomIndex];
    }

    /**
     * Does nothing in testing mode; otherwise it shows the stored "poi" total in formatted form.
     */
    private void refreshPoints() {
        if (APIS.STRINGS.isTesting) {
            return;
        }

        Integer points = USER_DEFAULTS.getInt("poi", this);

        quiz_points_tv.setText(APIS.EXT.cleanNumberCount(points));
        quiz_points_tv.setEnabled(true);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (APIS.STRINGS.isTesting) {
            return;
        }

        // Only changes to "poi" are shown; all other keys are ignored.
        if (key != null) {
            if (Objects.equals(key, "poi")) {
                displayPointsChanged();
            }
        }
    }

    /**
     * Shows the pending change, e.g. 25 as "  +25" and -10 as "  -10". It zeroes the change so it
     * is shown only once, then restores the total after 1.9 seconds. A change of zero leaves the
     * label as it is.
     */
    private void displayPointsChanged() {
        Integer update_points = APIS.STRINGS.pointsUpdate;
        Object localPoints = update_points;

        // The null check comes before update_points != 0, which unboxes and would throw on null.
        if (localPoints != null) {
            if (quiz_points_tv != null) {
                if (update_points != 0) {
                    String updateText = String.format("  %s", update_points > 0 ? "+" + localPoints : localPoints);
                    quiz_points_tv.setText(updateText);

                    APIS.STRINGS.pointsUpdate = 0;
                    handler.postDelayed(this::refreshPoints, 1900);
                }
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is registered each time the activity starts, on the "userDefaults"
        // preferences file.
        getSharedPreferences("userDefaults", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        // The timer and pending callbacks are stopped before teardown so none of them touch views
        // of a destroyed activity.
        secondsTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        getSharedPreferences("userDefaults", MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
    }
}
