package obteria.lebenindeutschland300fragen;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

import org.json.JSONException;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

/** What the app's tests share: each test's own database folder, the preferences, a purchase, a store. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String REMOVE_ADS = "lebenindeutschland300fragen_remove_ads";

    /**
     * SQLiteDbHelper takes its folder once, from the first Application of the JVM, as on a device;
     * Robolectric gives every test an Application with a new folder.
     */
    @Before
    public void useThisTestsDatabaseFolder() throws Exception {
        Field path = SQLiteDbHelper.class.getDeclaredField("DB_PATH");
        path.setAccessible(true);
        path.set(null, ApplicationContextProvider.getContext().getFilesDir().getParent() + "/databases/");
    }

    static MyPreferenceManager prefs() {
        return new MyPreferenceManager(RuntimeEnvironment.getApplication());
    }

    /**
     * A store whose purchase flow ends paid and that owns the purchase, through either API: only a
     * test makes one.
     */
    static <T extends Activity & PurchasesUpdatedListener> BillingClient payingStore(T activity) {
        List<Purchase> owned = Collections.singletonList(purchase(REMOVE_ADS, Purchase.PurchaseState.PURCHASED, false));
        BillingResult ok = new BillingResult(BillingClient.BillingResponseCode.OK);
        return new BillingClient(activity, activity) {
            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public Purchase.PurchasesResult queryPurchases(String skuType) {
                return new Purchase.PurchasesResult(owned);
            }

            @Override
            public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
                responseListener.onQueryPurchasesResponse(ok, owned);
            }

            @Override
            public BillingResult launchBillingFlow(Activity flowActivity, BillingFlowParams params) {
                activity.onPurchasesUpdated(ok, owned);
                return ok;
            }
        };
    }

    /** A purchase as the store would report it; only tests make one. */
    static Purchase purchase(String product, int state, boolean acknowledged) {
        try {
            return new Purchase("{\"productId\":\"" + product + "\",\"purchaseState\":" + state
                    + ",\"purchaseToken\":\"token\",\"acknowledged\":" + acknowledged + "}");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }
}
