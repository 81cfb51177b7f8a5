/*
 * Robolectric tests of MainActivity: banner visibility, the state spinner, the marked-questions
 * counter, database copying and closing, group buttons, the settings dialog and the remove-ads
 * purchase. Tests share the per-test database folder and preferences from AppTest. Purchase tests
 * swap the private billing client for AppTest.payingStore through reflection.
 */
package obteria.lebenindeutschland300fragen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDebug;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

public class MainActivityTest extends AppTest {

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Dialog openSettings(MainActivity activity) {
        // Passing null is enough because the handler's view argument is not used for opening the
        // dialog.
        activity.onSettingsButtonClick(null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void startLoadsTheBannerUnlessPremiumIsStored() {
        assertEquals(View.VISIBLE, start().findViewById(R.id.adView1).getVisibility());
        // The second start reads the stored flag afresh, so the banner must be hidden.
        prefs().setIsPremium(true);
        assertEquals(View.GONE, start().findViewById(R.id.adView1).getVisibility());
    }

    @Test
    public void bundeslandDefaultsToBerlinAndIsKeptAcrossRestarts() {
        Spinner spinner = start().findViewById(R.id.bundesland_spinner);
        assertEquals(16, spinner.getCount());
        assertEquals("Berlin", spinner.getSelectedItem());
        // Position 9 is Nordrhein-Westfalen. Idling the looper delivers the selection callback
        // that stores it before the restart.
        spinner.setSelection(9);
        shadowOf(getMainLooper()).idle();
        Spinner again = start().findViewById(R.id.bundesland_spinner);
        assertEquals("Nordrhein-Westfalen", again.getSelectedItem());
    }

    @Test
    public void markedButtonCountsGeneralAndChosenStateQuestions() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Button marked = controller.get().findViewById(R.id.markierte_fragen_btn);
        assertEquals("Markierte Fragen (0)", marked.getText().toString());
        SQLiteDbHelper db = new SQLiteDbHelper();
        // Marks question 7 in Info, question 2 in Info3 (the table of the default state) and
        // question 2 in Info4. Only the first two count, so 1 + 1 = 2.
        db.setMarked("Info", 1, 7);
        db.setMarked("Info3", 1, 2);
        db.setMarked("Info4", 1, 2);
        // The pause and resume cycle is what refreshes the counter text.
        controller.pause().resume();
        assertEquals("Markierte Fragen (2)", marked.getText().toString());
    }

    @Test
    public void anOutdatedDatabaseIsCopiedAgainOnStart() {
        start();
        SQLiteDbHelper db = new SQLiteDbHelper();
        db.setMarked("Info", 1, 7);
        // Setting the stored version to 1 makes the next start treat the file as outdated and copy
        // it again, discarding the mark.
        db.getWritableDatabase().setVersion(1);
        db.close();
        start();
        assertTrue(new SQLiteDbHelper().getMarkedQuestionsId("Info").isEmpty());
    }

    @Test
    public void startLeavesNoDatabaseConnectionOpen() {
        start();
        String file = ApplicationContextProvider.getContext().getDatabasePath("myLebenAll").getPath();
        // An open connection would appear in SQLiteDebug's stats under the database's file path.
        for (SQLiteDebug.DbStats stats : SQLiteDebug.getDatabaseInfo().dbStats) {
            assertNotEquals(file, stats.dbName);
        }
    }

    @Test
    public void groupButtonsOpenTheQuestionScreen() {
        MainActivity activity = start();
        View content = activity.findViewById(android.R.id.content);
        // Tag "2" is the marked-questions button; tags 0 to 3 pick the group sent on.
        assertEquals(R.id.markierte_fragen_btn, content.findViewWithTag("2").getId());
        for (int group = 0; group <= 3; group++) {
            content.findViewWithTag(String.valueOf(group)).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(SecondMainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(group, next.getIntExtra("question_group_selected", -1));
            // The default state is index 2 (Berlin).
            assertEquals(2, next.getIntExtra("bundesland_selected", -1));
            // The default of true makes a missing extra fail the check.
            assertFalse(next.getBooleanExtra("is_premium", true));
        }
    }

    @Test
    public void settingsDialogButtonsDoTheirJobs() {
        MainActivity activity = start();
        Dialog dialog = openSettings(activity);
        dialog.findViewById(R.id.help_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Hilfe", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Links open only where an app resolves them.
        openSettings(activity).findViewById(R.id.rate_app_button).performClick();
        // No resolve info is registered for the store link, so nothing may start.
        assertNull(shadowOf(activity).getNextStartedActivity());
        String policy = "http://policy.example/privacy-policy-of-leben-in-deutschland-300fragen";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(policy));
        // Registering a match for exactly this view intent lets the policy link through.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, new ResolveInfo());
        openSettings(activity).findViewById(R.id.policy_button).performClick();
        assertEquals(policy, shadowOf(activity).getNextStartedActivity().getDataString());

        dialog = openSettings(activity);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.remove_ads_button).getVisibility());
        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());
        // doRemoveAds must hide the button the next time settings open.
        activity.doRemoveAds();
        assertEquals(View.GONE, openSettings(activity).findViewById(R.id.remove_ads_button).getVisibility());
    }

    @Test
    public void removeAdsPurchaseTurnsAdsOffStoresPremiumAndAcknowledges() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        openSettings(activity).findViewById(R.id.remove_ads_button).performClick();
        assertFalse(prefs().getIsPremium());

        // The field is private and has no setter, so reflection is the only way in.
        Field client = MainActivity.class.getDeclaredField("mBillingClient");
        client.setAccessible(true);
        client.set(activity, payingStore(activity));
        // This click runs the paying store's flow, which reports the purchase back through
        // onPurchasesUpdated.
        openSettings(activity).findViewById(R.id.remove_ads_button).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.adView1).getVisibility());
        assertTrue(prefs().getIsPremium());
        // Exactly one acknowledgement log for the one unacknowledged purchase.
        assertEquals(1, ShadowLog.getLogsForTag("Hurraaaay").size());

        // Clearing the flag and resuming shows that the purchase query on resume restores premium.
        prefs().setIsPremium(false);
        controller.pause().resume();
        assertTrue(prefs().getIsPremium());
    }

    @Test
    public void handlePurchaseGrantsOnlyThePurchasedRemoveAdsProductAndAcknowledgesOnce() {
        MainActivity activity = start();
        activity.handlePurchase(purchase(REMOVE_ADS, Purchase.PurchaseState.PENDING, false));
        activity.handlePurchase(purchase("other", Purchase.PurchaseState.PURCHASED, true));
        assertFalse(prefs().getIsPremium());
        assertTrue(ShadowLog.getLogsForTag("Hurraaaay").isEmpty());
        activity.handlePurchase(purchase(REMOVE_ADS, Purchase.PurchaseState.PURCHASED, true));
        // An acknowledged purchase grants premium without logging a second acknowledgement.
        assertTrue(prefs().getIsPremium());
        assertTrue(ShadowLog.getLogsForTag("Hurraaaay").isEmpty());
    }

    @Test
    public void billingSetupClearsAStoredPremiumThatNoPurchaseBacks() {
        // The real client finds no owned purchase, so setup must clear the stored flag.
        prefs().setIsPremium(true);
        start();
        assertFalse(prefs().getIsPremium());
    }
}
