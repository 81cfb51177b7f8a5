package obteria.lebenindeutschland300fragen;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import y1.c_2;
import y1.h_2;
import y1.i_2;
import y1.n_2;
import y1.o_2;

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
     * A store of the newer client whose purchase flow ends paid and that owns the purchase: only a
     * test makes one.
     */
    static <T extends Activity & o_2> c_2 payingStore(T activity) {
        List<Purchase> owned = Collections.singletonList(purchase(REMOVE_ADS, Purchase.PurchaseState.PURCHASED, false));
        c_2 store = new c_2(activity, activity) {
            @Override
            public void e(b3.d_2 params, n_2 responseListener) {
                responseListener.a(new i_2(0), owned);
            }

            @Override
            public i_2 c(Activity flowActivity, h_2 params) {
                activity.b(new i_2(0), owned);
                return new i_2(0);
            }
        };
        store.f(billingResult -> { });
        return store;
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
