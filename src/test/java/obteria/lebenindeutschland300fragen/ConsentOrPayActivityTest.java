/*
 * Robolectric tests of ConsentOrPayActivity's buttons and purchase handling. Each test builds a
 * fresh activity through setup. Where a purchase must succeed, the test swaps the activity's
 * billing client for AppTest.payingStore, then checks the stored premium flag, the result code,
 * finishing and the acknowledgement log.
 */
package obteria.lebenindeutschland300fragen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class ConsentOrPayActivityTest extends AppTest {

    private static ConsentOrPayActivity open() {
        return Robolectric.buildActivity(ConsentOrPayActivity.class).setup().get();
    }

    private static String latestDialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void privacyPolicyButtonOpensThePolicyPage() {
        ConsentOrPayActivity activity = open();
        // The click must start a view intent whose data is the policy link.
        activity.findViewById(R.id.privacy_policy_button).performClick();
        assertEquals("http://app-publisher.example/PolicyFiles/policy_leben_in_deutschland_300fragen.html",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void nonPersonalizedHelpButtonShowsItsInfoDialog() {
        open().findViewById(R.id.non_personalized_help_button).performClick();
        assertEquals("How to Set Non-Personalized Ads", latestDialogTitle());
    }

    @Test
    public void changeConsentButtonReportsThatNoFormIsAvailable() {
        // Under Robolectric no consent form can be shown, so the error dialog's title is the
        // expected outcome.
        open().findViewById(R.id.change_consent_button).performClick();
        assertEquals("No Form Available", latestDialogTitle());
    }

    @Test
    public void purchaseButtonBuysRemoveAdsAndAPurchaseMakesItPremium() {
        ConsentOrPayActivity activity = open();
        View purchaseButton = activity.findViewById(R.id.purchase_button);
        // With the real client the click must neither grant premium nor close the screen.
        purchaseButton.performClick();
        assertFalse(prefs().getIsPremium());
        assertFalse(activity.isFinishing());

        // The paying store answers launchBillingFlow by calling onPurchasesUpdated with one
        // unacknowledged purchase.
        activity.billingClient = payingStore(activity);
        purchaseButton.performClick();
        assertTrue(prefs().getIsPremium());
        assertEquals(View.GONE, purchaseButton.getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // One log under this tag marks the single acknowledgement of that unacknowledged purchase.
        assertEquals(1, ShadowLog.getLogsForTag("Hurraaaay").size());

        ActivityController<ConsentOrPayActivity> controller = Robolectric.buildActivity(ConsentOrPayActivity.class).setup();
        controller.get().billingClient = payingStore(controller.get());
        // Resuming re-queries owned purchases; the paying store reports one, which must close the
        // screen.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void handlePurchaseGrantsOnlyThePurchasedRemoveAdsProductAndAcknowledgesOnce() {
        ConsentOrPayActivity activity = open();
        // A pending purchase and a different product must both leave premium unset and the screen
        // open.
        activity.handlePurchase(purchase(REMOVE_ADS, Purchase.PurchaseState.PENDING, false));
        activity.handlePurchase(purchase("other", Purchase.PurchaseState.PURCHASED, true));
        assertFalse(prefs().getIsPremium());
        assertFalse(activity.isFinishing());
        activity.handlePurchase(purchase(REMOVE_ADS, Purchase.PurchaseState.PURCHASED, true));
        assertTrue(activity.isFinishing());
        // This purchase is already acknowledged, so it must close the screen without logging an
        // acknowledgement.
        assertTrue(ShadowLog.getLogsForTag("Hurraaaay").isEmpty());
    }
}
