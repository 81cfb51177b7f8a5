/*
 * Shows the settings list and tracks the ad-removal purchase through Google Play Billing. onCreate
 * builds a fixed list of rows with separators, attaches an adapter and starts an asynchronous
 * billing connection; onResume re-queries in-app purchases once the client is ready. New purchases
 * reported to onPurchasesUpdated go through handlePurchase, which stores the premium flag, redraws
 * the list and sets a result for the caller while the screen stays open, then acknowledges
 * purchases not yet acknowledged.
 */
package obteria.lebenindeutschland300fragen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

import common.BillingSetupListener;
import common.SettingsAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import listener.PurchasesResponseHandler;

import ui.DialogDismissListener;
import ui.SettingsItem;

public class SettingsActivity extends AppCompatActivity implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    public ListView listView;
    /**
     * Nine rows: separators at positions 0, 2, 4 and 6 and entries at 1, 3, 5, 7 and 8, so the
     * last two entries sit together without a separator.
     */
    public ArrayList settingsItems;

    public SettingsAdapter settingsAdapter;

    public BillingClient billingClient;
    /**
     * Initialized from the "is_premium" extra, false when absent, and set true by handlePurchase.
     */
    public boolean isPremium = false;

    public List productDetailsList = new ArrayList<>();

    /**
     * Matches the Play Billing OK code (0); any other code is ignored by the callbacks.
     */
    public static final int billingOk = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_activity);

        isPremium = getIntent().getBooleanExtra("is_premium", false);

        listView = findViewById(R.id.settings_listView);


        // Entries with an empty text and true are separators
        settingsItems = new ArrayList();
        settingsItems.add(new SettingsItem("", true));

        settingsItems.add(new SettingsItem("Remove Ads", false));
        settingsItems.add(new SettingsItem("", true));
        settingsItems.add(new SettingsItem("Rate This App", false));
        settingsItems.add(new SettingsItem("", true));
        settingsItems.add(new SettingsItem("Help", false));
        settingsItems.add(new SettingsItem("", true));

        settingsItems.add(new SettingsItem("Privacy Policy", false));
        settingsItems.add(new SettingsItem("Revoke Consent", false));

        settingsAdapter = new SettingsAdapter(this, this);

        listView.setAdapter(settingsAdapter);




        // The connection completes asynchronously, so isReady stays false until setup finishes.
        billingClient = new BillingClient(this, this);
        billingClient.startConnection(new BillingSetupListener(10, this));


    }

    @Override
    public final void onResume() {
        super.onResume();
        // Skipped while not connected; otherwise purchases are re-read each time the screen
        // returns to the foreground.
        if (this.billingClient != null && this.billingClient.isReady()) {
            QueryPurchasesParams.Builder params = QueryPurchasesParams.newBuilder();
            params.productType = "inapp";
            billingClient.queryPurchasesAsync(params.build(), new PurchasesResponseHandler(10, this));

        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        // Cancels, errors and a null list change nothing; each returned purchase is handled in
        // list order.
        if (billingResult.getResponseCode() == billingOk && purchases != null) {
            Iterator iterator = purchases.iterator();

            while (iterator.hasNext()) {
                Purchase purchase = (Purchase) iterator.next();
                handlePurchase(purchase);
            }
        }

    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() == billingOk) {
            Log.d("Hurraaaay", "Purchase acknowledged!");
        }
    }


    /**
     * Same flow as in ConsentOrPayActivity except that this activity is not finished: it redraws
     * the list and sets the result, which the caller receives when the user leaves. Only the first
     * product id is compared, while acknowledgement covers any purchased item not yet
     * acknowledged.
     */
    public final void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if ("lebenindeutschland300fragen_remove_ads".equals(purchase.getProducts().get(0))) {
                setPremium(true);
                // Redraws the rows so they can reflect the new premium state.
                settingsAdapter.notifyDataSetChanged();

                Intent intent = new Intent();
                intent.putExtra("settings_result", "premium purchased");
                setResult(RESULT_OK, intent);
            }

            // Acknowledge the purchase if that has not been done yet
            if (!purchase.isAcknowledged()) {
                // A null token throws before any acknowledgement request is made.
                String purchaseToken = purchase.getPurchaseToken();
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
                params.purchaseToken = purchaseToken;
                billingClient.acknowledgePurchase(params, this);
            }
        }

    }

    /**
     * Persists the flag synchronously with commit, using the same preferences file and key as
     * ConsentOrPayActivity.
     */
    public final void setPremium(boolean check) {
        isPremium = check;
        SharedPreferences mSettings = getSharedPreferences("lebenindeutschland300fragen_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putBoolean("isPremium", isPremium);
        editor.commit();
    }

    /**
     * Cancelable dialog showing the given message; its OK button is handled by
     * DialogDismissListener with index 1.
     */
    public final void showNoFormDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("No Form Available");
        builder.setMessage(message);
        builder.setCancelable(true);

        builder.setPositiveButton("OK", new DialogDismissListener(1));

        builder.show();
    }


}
