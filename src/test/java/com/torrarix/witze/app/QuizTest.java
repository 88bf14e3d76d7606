/*
 * Robolectric tests for QuizActivity, which takes its topic from the "topic" extra and fetches
 * each question from the chat service. The helpers start a quiz, wait for a question, and answer
 * it right with option A or wrong with option B. Each topic keeps its own prefs:
 * difficultyQuiz<Topic> for progress, highscore<Topic> for the best run, and triesForQuiz<Topic>
 * for tries. The best score also goes to refQuiz/<Topic>/<user id>. The tests check points,
 * raising highscores only upward, per-topic try limits, the timer, and the highscore dialogs of
 * the earn-points tab.
 */
package com.torrarix.witze.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import com.torrarix.witze.app.Quiz.QuizActivity;
import java.util.Arrays;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Taking the quiz, its highscores; scoring, highscore and tries per topic. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        // Every test starts from a reset app and fresh ad state before it creates its own user.
        PointsFixtures.freshAds();
    }

    /** The quiz as the earn-points tab's play buttons start it. */
    private static QuizActivity quiz(String topic) {
        // Builds the same intent that the earn-points tab's play buttons start, with only the
        // topic extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class).putExtra("topic", topic);
        return Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
    }

    /** Waits for the next question from the chat service; returns its first option. */
    private static String question(QuizActivity quiz) {
        TestApp.idle(1);
        // A question has arrived once its text starts with "Zu welchem". The first option is then
        // read as option A.
        TestApp.await(() -> TestApp.text(quiz, R.id.quiz_question_tv).startsWith("Zu welchem"));
        return TestApp.text(quiz, R.id.quiz_first_question_tv);
    }

    /** Answers with option A (the chat service's right answer) or B (a wrong one). */
    private static void answer(QuizActivity quiz, boolean right) {
        // Option A is the first option view and option B the second.
        quiz.findViewById(right ? R.id.quiz_first_question_tv : R.id.quiz_second_question_tv).performClick();
        TestApp.idle(0);
    }

    private static int pref(String key) {
        // A missing key reads as 0, so a topic that has never been played counts as difficulty,
        // highscore and tries 0.
        return TestApp.prefs().getInt(key, 0);
    }

    @Test
    public void quizGetsQuestionAndScoresTheRightAnswer() {
        PointsFixtures.user(5, "Mia", 100, true, null);
        BottomBarActivity app = StartFixtures.tab(R.id.earn_points);
        app.findViewById(R.id.earn_points_quiz_history_play_bttn).performClick();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("History", started.getStringExtra("topic"));
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, started).setup().get();

        String first = question(quiz);
        // The first option must be "A) " followed by one entry of historyTopicsArray.
        assertTrue(first, Arrays.stream(APIS.STRINGS.historyTopicsArray).anyMatch(t -> first.equals("A) " + t)));
        // The reward shown before answering lies between 5 and 10. With a reward of 7, Mia's 100
        // points must become 107 both locally and stored.
        int reward = Integer.parseInt(TestApp.text(quiz, R.id.earn_points_current_counter_tv));
        assertTrue(reward >= 5 && reward <= 10);
        answer(quiz, true);
        assertEquals(100 + reward, PointsFixtures.points());
        assertEquals(100L + reward, PointsFixtures.stored(5, "poi"));
        // One right answer raises difficulty and highscore from 0 to 1 and writes Highscore 1 to
        // the server.
        assertEquals(1, pref("difficultyQuizHistory"));
        assertEquals(1, pref("highscoreHistory"));
        assertEquals(Map.of("Highscore", 1L), TestApp.value(APIS.REFERENCES.refQuiz.child("History").child("5")));

        quiz.findViewById(R.id.quiz_continue_bttn).performClick();
        question(quiz);
        assertTrue(TestApp.text(quiz, R.id.quiz_round_tv).startsWith("2. Runde"));
        // A wrong answer in round 2 offers a video instead and leaves points and highscore as they
        // were.
        answer(quiz, false);
        assertNotNull(TestApp.dialogWith("Willst Du ein kurzes Video ansehen"));
        assertEquals(100 + reward, PointsFixtures.points());
        assertEquals(1, pref("highscoreHistory"));

        quiz.finish();
        app.findViewById(R.id.earn_points_highscore_history_iv).performClick();
        TestApp.idle(0);
        assertNotNull(TestApp.dialogWith("Du hast den Highscore mit 1 richtigen Antworten"));
    }

    @Test
    public void highscoresShowEachTopicsBestPlayer() {
        PointsFixtures.user(7, "Lars", 0, false, null);
        PointsFixtures.user(5, "Mia", 0, true, null);
        // In Science, Lars's 9 beats Mia's 3. In Food only Mia has a score. Travel has no entry.
        APIS.REFERENCES.refQuiz.setValue(Map.of(
                "Science", Map.of("5", Map.of("Highscore", 3), "7", Map.of("Highscore", 9)),
                "Food", Map.of("5", Map.of("Highscore", 4))));
        BottomBarActivity app = StartFixtures.tab(R.id.earn_points);
        app.findViewById(R.id.earn_points_highscore_science_iv).performClick();
        TestApp.await(() -> TestApp.dialogWith("Der Highscore von Lars ist 9 richtige Antworten.") != null);
        TestApp.click("Weiter");
        app.findViewById(R.id.earn_points_highscore_food_iv).performClick();
        TestApp.await(() -> TestApp.dialogWith("Du hast den Highscore mit 4 richtigen Antworten") != null);
        TestApp.click("Weiter");
        app.findViewById(R.id.earn_points_highscore_travel_iv).performClick();
        TestApp.idle(1);
        // A topic without any score opens no highscore dialog.
        assertNull(TestApp.dialogWith("Highscore"));
    }

    @Test
    public void highscoreIsOnlyRaised() {
        PointsFixtures.user(5, "Mia", 0, true, null);
        // The stored highscore of 5 in prefs and on the server must stay, because one right answer
        // only scores 1.
        TestApp.prefs().edit().putInt("highscoreFood", 5).commit();
        APIS.REFERENCES.refQuiz.child("Food").child("5").setValue(Map.of("Highscore", 5));
        QuizActivity quiz = quiz("Food");
        question(quiz);
        answer(quiz, true);
        // Difficulty still climbs from its unset 0 to 1, even though the highscore is not raised.
        assertEquals(1, pref("difficultyQuizFood"));
        assertEquals(5, pref("highscoreFood"));
        assertEquals(Map.of("Highscore", 5L), TestApp.value(APIS.REFERENCES.refQuiz.child("Food").child("5")));
    }

    @Test
    public void triesAreCountedPerTopic() {
        PointsFixtures.user(5, "Mia", 0, true, null);
        // History already has one try at difficulty 3. Sport has no tries yet and is at difficulty
        // 2.
        TestApp.prefs().edit().putInt("triesForQuizHistory", 1).putInt("difficultyQuizHistory", 3)
                .putInt("difficultyQuizSport", 2).commit();

        QuizActivity sport = quiz("Sport");
        question(sport);
        answer(sport, false);
        // Accepting "save progress" after a wrong Sport answer costs one Sport try and keeps
        // Sport's difficulty at 2. History's values are untouched.
        TestApp.click("Ja, Fortschritt sichern");
        assertEquals(1, pref("triesForQuizSport"));
        assertEquals(2, pref("difficultyQuizSport"));
        assertEquals(1, pref("triesForQuizHistory"));
        sport.finish();

        QuizActivity history = quiz("History");
        question(history);
        // History's wrong answer hits the try limit: the limit dialog shows, History's difficulty
        // and tries fall to 0, and Sport's single try stays.
        answer(history, false);
        assertNotNull(TestApp.dialogWith("maximale Anzahl an Versuchen"));
        assertEquals(0, pref("difficultyQuizHistory"));
        assertEquals(0, pref("triesForQuizHistory"));
        assertEquals(1, pref("triesForQuizSport"));
    }

    @Test
    public void timeRunningOutScoresNothing() {
        PointsFixtures.user(5, "Mia", 0, true, null);
        TestApp.prefs().edit().putInt("difficultyQuizCities", 2).commit();
        QuizActivity quiz = quiz("Cities");
        question(quiz);
        TestApp.idle(5);
        int left = Integer.parseInt(TestApp.text(quiz, R.id.quiz_timer_tv));
        // After 5 idle seconds the timer must read 9 or 10. The check allows one tick either way.
        assertTrue(String.valueOf(left), left == 9 || left == 10);
        // Another 11 seconds runs the timer out. The toast and dialog appear, difficulty stays 2,
        // and no score reaches prefs or refQuiz.
        TestApp.idle(11);
        assertEquals("Die Zeit ist abgelaufen!", ShadowToast.getTextOfLatestToast());
        assertNotNull(TestApp.dialogWith("Zeit abgelaufen"));
        assertEquals(2, pref("difficultyQuizCities"));
        assertEquals(0, pref("highscoreCities"));
        assertNull(TestApp.value(APIS.REFERENCES.refQuiz));
    }
}
