/*
 * Robolectric tests of SecondMainActivity. Each opens the screen for a group (0 all, 1 state, 2
 * marked, 3 exam) with state index 2 and a premium flag, then drives it by clicks, spinner
 * selections and looper idling. The tests check question texts, navigation, marking, answer
 * colours, exam scoring and ads.
 */
package obteria.lebenindeutschland300fragen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashSet;
import java.util.Set;

public class SecondMainActivityTest extends AppTest {

    /**
     * Fully opaque green and red, matched against the choice buttons' background colours.
     */
    private static final int GREEN = 0xff00ff00, RED = 0xffff0000;

    private static SecondMainActivity open(int group, boolean premium) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondMainActivity.class)
                .putExtra("question_group_selected", group)
                .putExtra("bundesland_selected", 2)
                .putExtra("is_premium", premium);
        return Robolectric.buildActivity(SecondMainActivity.class, intent).setup().get();
    }

    private static String question(SecondMainActivity activity) {
        return ((TextView) activity.findViewById(R.id.question_textView)).getText().toString();
    }

    private static Button button(SecondMainActivity activity, int id) {
        return activity.findViewById(id);
    }

    /** The button of the right choice, or with right false one of a wrong choice. */
    private static Button choice(SecondMainActivity activity, boolean right) {
        // The answer's last character is a letter a to d. For example, "c" gives index 2.
        int letter = activity.answer.charAt(activity.answer.length() - 1) - 'a';
        int[] ids = {R.id.choiceA_button, R.id.choiceB_button, R.id.choiceC_button, R.id.choiceD_button};
        // A wrong choice is the next button, wrapping around: index 3 gives (3 + 1) % 4 = 0, which
        // is choice A.
        return button(activity, ids[right ? letter : (letter + 1) % 4]);
    }

    private static int color(Button button) {
        return ((ColorDrawable) button.getBackground()).getColor();
    }

    private static void select(SecondMainActivity activity, int position) {
        ((Spinner) activity.findViewById(R.id.question_number_spinner)).setSelection(position);
        // Idling delivers the spinner's selection callback, which loads the chosen question.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void allQuestionsStepDimTheEndsAndKeepThePosition() {
        SecondMainActivity activity = open(0, false);
        Button previous = button(activity, R.id.previous_button), next = button(activity, R.id.next_button);
        assertEquals("1. Frage 1?", question(activity));
        assertFalse(previous.isEnabled());
        // The first question dims its disabled previous button to 0.4 alpha.
        assertEquals(0.4f, previous.getAlpha(), 0);
        next.performClick();
        assertEquals("2. Frage 2?", question(activity));
        assertTrue(previous.isEnabled());
        select(activity, 299);
        assertEquals("300. Frage 300?", question(activity));
        assertFalse(next.isEnabled());
        previous.performClick();
        // A newly opened screen shows question 299, so the last position must be stored.
        assertEquals("299. Frage 299?", question(open(0, false)));
    }

    @Test
    public void stateQuestionsShowAs301To310() {
        SecondMainActivity activity = open(1, false);
        assertEquals(10, ((Spinner) activity.findViewById(R.id.question_number_spinner)).getCount());
        // State index 2 shows as "Land 3", and its ten questions are numbered 301 to 310.
        assertEquals("301. Landesfrage 1 (Land 3)?", question(activity));
        select(activity, 9);
        assertEquals("310. Landesfrage 10 (Land 3)?", question(activity));
    }

    @Test
    public void markingIsStoredAndCountedOnTheMainScreen() {
        SecondMainActivity activity = open(0, false);
        Button mark = button(activity, R.id.mark_button);
        assertEquals("Markieren", mark.getText().toString());
        mark.performClick();
        assertEquals("Entmarkieren", mark.getText().toString());
        button(open(1, false), R.id.mark_button).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One general mark plus one state mark gives a count of 2.
        assertEquals("Markierte Fragen (2)", ((Button) main.findViewById(R.id.markierte_fragen_btn)).getText().toString());

        mark = button(open(0, false), R.id.mark_button);
        assertEquals("Entmarkieren", mark.getText().toString());
        mark.performClick();
        assertTrue(new SQLiteDbHelper().getMarkedQuestionsId("Info").isEmpty());
    }

    @Test
    public void unmarkingRemovesFromTheMarkedListUntilNoneIsLeft() {
        SQLiteDbHelper db = new SQLiteDbHelper();
        db.setMarked("Info", 1, 5);
        db.setMarked("Info3", 1, 4);
        // Group 2 lists the marked questions, general ones first: question 5, then state question
        // 4.
        SecondMainActivity activity = open(2, false);
        Spinner spinner = activity.findViewById(R.id.question_number_spinner);
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals("5. Frage 5?", question(activity));
        Button mark = button(activity, R.id.mark_button);
        mark.performClick();
        assertEquals(1, spinner.getAdapter().getCount());
        // Unmarking drops the shown entry and moves to the remaining one.
        assertEquals("304. Landesfrage 4 (Land 3)?", question(activity));
        mark.performClick();
        assertEquals(activity.getString(R.string.KeineMarkierteFrage), question(activity));
        assertEquals(0, spinner.getAdapter().getCount());
        assertEquals(View.GONE, mark.getVisibility());
        assertEquals(View.GONE, button(activity, R.id.choiceA_button).getVisibility());
        // With nothing left, the empty-list text replaces the question, the mark and choice
        // buttons hide, and next is disabled.
        assertFalse(button(activity, R.id.next_button).isEnabled());
    }

    @Test
    public void answerColoursTheTappedChoiceAndTheExamShowsTheRightOneAndLocks() {
        SecondMainActivity activity = open(0, false);
        Button wrong = choice(activity, false), right = choice(activity, true);
        wrong.performClick();
        right.performClick();
        assertEquals(RED, color(wrong));
        assertEquals(GREEN, color(right));
        // Outside the exam a wrong choice stays enabled after colouring, so further taps are still
        // possible.
        assertTrue(wrong.isEnabled());

        SecondMainActivity exam = open(3, false);
        Button next = button(exam, R.id.next_button);
        // In the exam, next stays disabled until a choice is tapped.
        assertFalse(next.isEnabled());
        wrong = choice(exam, false);
        wrong.performClick();
        assertEquals(RED, color(wrong));
        assertEquals(GREEN, color(choice(exam, true)));
        assertFalse(choice(exam, true).isEnabled());
        assertTrue(next.isEnabled());
        next.performClick();
        // Moving on resets the tapped button to the colour the test expects for an unanswered
        // choice.
        assertEquals(0xffbebebe, color(wrong));
    }

    /** Answers the 33 exam questions, the first rightAnswers of them right; returns the texts seen. */
    private static Set<String> takeExam(SecondMainActivity exam, int rightAnswers) {
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 33; i++) {
            seen.add(question(exam));
            // Question i is answered right only while i is below rightAnswers. For 17, questions 0
            // to 16 are right and 17 to 32 wrong.
            choice(exam, i < rightAnswers).performClick();
            button(exam, R.id.next_button).performClick();
        }
        return seen;
    }

    @Test
    public void examDraws30GeneralAnd3StateQuestionsAndPassesFrom17Right() {
        Set<String> seen = takeExam(open(3, false), 17);
        // 33 distinct texts means no question repeats within one exam.
        assertEquals(33, seen.size());
        // matches needs the whole text, so exam questions carry no "N. " number prefix.
        assertEquals(3, seen.stream().filter(q -> q.matches("Landesfrage \\d+ \\(Land 3\\)\\?")).count());
        assertEquals(30, seen.stream().filter(q -> q.matches("Frage \\d+\\?")).count());
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("17 von 33", shadowOf(result).getMessage().toString());
        assertEquals("Prüfung bestanden!", shadowOf(result).getTitle().toString());

        // 16 right answers must fail, so 17 is the pass mark.
        takeExam(open(3, false), 16);
        result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("16 von 33", shadowOf(result).getMessage().toString());
        assertEquals("Prüfung nicht bestanden!", shadowOf(result).getTitle().toString());
    }

    @Test
    public void adsShowAnInterstitialAfterEvery12StepsOnlyWithoutPremium() {
        SecondMainActivity activity = open(0, false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView2).getVisibility());
        for (int step = 1; step <= 11; step++) {
            button(activity, R.id.next_button).performClick();
        }
        // After 11 steps the interstitial is loaded but not yet shown.
        assertTrue(activity.mInterstitialAd.isLoaded());
        button(activity, R.id.next_button).performClick();
        // The 12th step shows the ad, which leaves none loaded.
        assertFalse(activity.mInterstitialAd.isLoaded());
        // Idling runs the reload, so the next ad is ready again.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.mInterstitialAd.isLoaded());

        SecondMainActivity premium = open(0, true);
        assertEquals(View.GONE, premium.findViewById(R.id.adView2).getVisibility());
        // With premium the banner is hidden and no interstitial is created at all.
        assertNull(premium.mInterstitialAd);
    }
}
