/*
 * Robolectric tests of SettingsActivity, covering its settings list, what each row tap does, and
 * how a Remove Ads purchase turns premium on. The open helper starts the activity with or without
 * the is_premium extra. The rows helper reads the adapter's titles, and the tap helper clicks the
 * view that the adapter builds for a title. REMOVE_ADS, prefs, payingStore and purchase come from
 * AppTest, and the billing, ads and consent classes the activity uses are the stubs.
 */
package obteria.lebenindeutschland300fragen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingsActivityTest extends AppTest {

    /**
     * setup() takes the activity through creation and resume, so the list is already built from
     * the extra when this returns.
     */
    private static SettingsActivity open(boolean premium) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra("is_premium", premium);
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    /** The rows as the list shows them, "" for a separator. */
    private static List<String> rows(SettingsActivity activity) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < activity.settingsAdapter.getCount(); i++) {
            rows.add(activity.settingsAdapter.getItem(i).title);
            // Every caller of rows also checks this: a separator row ("") is disabled and a titled
            // row is enabled.
            assertEquals(!rows.get(i).isEmpty(), activity.settingsAdapter.isEnabled(i));
        }
        return rows;
    }

    private static void tap(SettingsActivity activity, String title) {
        // The click goes to a view the adapter has just built, so it depends on the adapter's own
        // click handling rather than on a ListView item-click listener.
        activity.settingsAdapter.getView(rows(activity).indexOf(title), null, activity.listView).performClick();
    }

    @Test
    public void listShowsSeparatorsAndRemoveAdsOnlyWithoutPremium() {
        assertEquals(Arrays.asList("", "Remove Ads", "", "Rate This App", "", "Help", "", "Privacy Policy", "Revoke Consent"),
                rows(open(false)));
        assertFalse(rows(open(true)).contains("Remove Ads"));
    }

    @Test
    public void rowTapsDoWhatTheirTitlesSay() {
        SettingsActivity activity = open(false);
        tap(activity, "Help");
        assertEquals("Help", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        tap(activity, "Rate This App");
        assertNull(shadowOf(activity).getNextStartedActivity());
        String policy = "http://app-publisher.example/PolicyFiles/policy_leben_in_deutschland_300fragen.html";
        // Puts a handler for the policy's view intent into Robolectric's package manager before
        // the tap, since the tap is expected to start that intent.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(policy)), new ResolveInfo());
        tap(activity, "Privacy Policy");
        assertEquals(policy, shadowOf(activity).getNextStartedActivity().getDataString());

        tap(activity, "Revoke Consent");
        // The consent stub always reports a form error, so this tap ends in the no-form dialog.
        assertEquals("No Form Available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void setupOffersRemoveAdsAndItsPurchaseMakesItPremium() {
        // Built with no premium extra, yet the Remove Ads row is there for the taps below.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        // The stub client answers the product query synchronously, one details object per id, so
        // the list is already filled when setup returns.
        assertEquals(REMOVE_ADS, ((ProductDetails) activity.productDetailsList.get(0)).getProductId());
        tap(activity, "Remove Ads");
        // With the stub client the purchase flow reports USER_CANCELED, so the tap leaves premium
        // off.
        assertFalse(prefs().getIsPremium());

        activity.billingClient = payingStore(activity);
        tap(activity, "Remove Ads");
        assertTrue(prefs().getIsPremium());
        assertFalse(rows(activity).contains("Remove Ads"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("premium purchased", shadowOf(activity).getResultIntent().getStringExtra("settings_result"));
        // One log under this tag shows that the purchase was handled exactly once.
        assertEquals(1, ShadowLog.getLogsForTag("Hurraaaay").size());

        prefs().setIsPremium(false);
        // The flag was cleared just before, so it is resuming that must grant premium again from
        // the store client.
        controller.pause().resume();
        assertTrue(prefs().getIsPremium());
    }

    @Test
    public void handlePurchaseGrantsOnlyThePurchasedRemoveAdsProductAndAcknowledgesOnce() {
        SettingsActivity activity = open(false);
        // Neither a pending purchase of the right product nor a bought purchase of another product
        // may grant premium.
        activity.handlePurchase(purchase(REMOVE_ADS, Purchase.PurchaseState.PENDING, false));
        activity.handlePurchase(purchase("other", Purchase.PurchaseState.PURCHASED, true));
        assertFalse(prefs().getIsPremium());
        activity.handlePurchase(purchase(REMOVE_ADS, Purchase.PurchaseState.PURCHASED, true));
        assertTrue(prefs().getIsPremium());
        // This path writes nothing under the tag that the tapped purchase above wrote once.
        assertTrue(ShadowLog.getLogsForTag("Hurraaaay").isEmpty());
    }
}
