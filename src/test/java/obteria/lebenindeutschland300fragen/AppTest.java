package obteria.lebenindeutschland300fragen;

import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** What the app's tests share: each test's own database folder, the preferences, a purchase. */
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

    /** A purchase as the store would report it; only tests make one. */
    static Purchase purchase(String product, int state, boolean acknowledged) throws Exception {
        return new Purchase("{\"productId\":\"" + product + "\",\"purchaseState\":" + state
                + ",\"purchaseToken\":\"token\",\"acknowledged\":" + acknowledged + "}");
    }
}
