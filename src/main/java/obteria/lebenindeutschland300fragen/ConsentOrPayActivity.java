/*
 * Shows a screen where the user can open the privacy policy, read how to choose non-personalized
 * ads, reopen the consent form or buy the ad-removal product through Google Play Billing. onCreate
 * wires four buttons to the click handlers through index-based listeners and starts an
 * asynchronous billing connection. onResume queries existing in-app purchases once the client
 * reports ready. New purchases reported to onPurchasesUpdated go through handlePurchase, which
 * stores the premium flag in shared preferences, returns a result to the caller, closes the screen
 * and acknowledges purchases not yet acknowledged.
 */
package obteria.lebenindeutschland300fragen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import billing.BillingConnectionListener;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.ump.UserMessagingPlatform;
import com.google.common.collect.ImmutableList;

import common.PurchasesResponseHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ui.ButtonClickListener;
import ui.ConsentDismissListener;
import ui.InfoDialogListener;

public class ConsentOrPayActivity extends AppCompatActivity implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    /**
     * Starts from the caller's "is_premium" intent extra and becomes true once handlePurchase sees
     * the ad-removal product; setPremium also persists it.
     */
    public boolean isPremium = false;

    public Button purchaseButton;

    public BillingClient billingClient;

    /**
     * Raw list of ProductDetails scanned by onPurchaseClick; while it is empty or lacks the
     * ad-removal product, a purchase click does nothing.
     */
    public List productDetailsList = new ArrayList<>();

    /**
     * Equals the Play Billing OK response code (0); results with any other code are ignored by
     * both callbacks.
     */
    public static final int billingOk = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consent_or_pay_activity);

        // Defaults to false when the caller passes no extra.
        isPremium = getIntent().getBooleanExtra("is_premium", false);

        Button privacyPolicyButton = findViewById(R.id.privacy_policy_button);
        Button nonPersonalizedHelpButton = findViewById(R.id.non_personalized_help_button);
        Button changeConsentButton = findViewById(R.id.change_consent_button);
        purchaseButton = findViewById(R.id.purchase_button);

        // The index selects which click handler of this activity the listener calls
        privacyPolicyButton.setOnClickListener(new ButtonClickListener(this, 0));
        nonPersonalizedHelpButton.setOnClickListener(new ButtonClickListener(this, 1));
        changeConsentButton.setOnClickListener(new ButtonClickListener(this, 2));
        purchaseButton.setOnClickListener(new ButtonClickListener(this, 3));

        // The activity serves as both context and purchases-updated listener; the connection is
        // asynchronous, so the client is not ready until setup finishes.
        billingClient = new BillingClient(this, this);
        billingClient.startConnection(new BillingConnectionListener(10, this));

    }

    /**
     * Finds the ad-removal product by its id, builds flow params with its one-time offer token and
     * launches the purchase screen; only the first matching entry is used because the method
     * returns right after launching.
     */
    public void onPurchaseClick(View view) {
        Iterator iterator = productDetailsList.iterator();

        while (iterator.hasNext()) {
            ProductDetails productDetails = (ProductDetails) iterator.next();
            if ("lebenindeutschland300fragen_remove_ads".equals(productDetails.getProductId())) {

                ProductDetailsParams.Builder productDetailsParamsBuilder = ProductDetailsParams.newBuilder();
                productDetailsParamsBuilder.productDetails = productDetails;

                // A product without a one-time offer leaves the token null, which the check below
                // turns into a NullPointerException instead of a launch.
                if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                    productDetailsParamsBuilder.offerToken = productDetails.getOneTimePurchaseOfferDetails().getOfferToken();
                }

                if (productDetailsParamsBuilder.productDetails == null) {
                    throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                } else if (productDetailsParamsBuilder.offerToken == null) {
                    throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
                } else {
                    // The flow is given a single product, wrapped in a one-element list.
                    ImmutableList<ProductDetailsParams> productDetailsParamsList = ImmutableList.of(new ProductDetailsParams(productDetailsParamsBuilder));
                    BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
                    flowParamsBuilder.productDetailsParamsList = new ArrayList(productDetailsParamsList);
                    BillingFlowParams billingFlowParams = flowParamsBuilder.build();

                    // The outcome arrives later in onPurchasesUpdated, not as a return value here.
                    this.billingClient.launchBillingFlow(this, billingFlowParams);
                    return;
                }
            }
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // The query is skipped while the connection is not ready, for example on a resume that
        // follows onCreate before setup completes; otherwise purchases are re-read each time the
        // screen returns to the foreground.
        if (this.billingClient != null && this.billingClient.isReady()) {
            QueryPurchasesParams.Builder params = QueryPurchasesParams.newBuilder();
            // "inapp" is the Play Billing product type for one-time products, matching the
            // ad-removal item.
            params.productType = "inapp";
            billingClient.queryPurchasesAsync(params.build(), new PurchasesResponseHandler(this));

        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        // A null list or any non-OK code, such as a user cancel, leaves the state unchanged.
        // Example: a list with one PURCHASED and one PENDING purchase calls handlePurchase twice,
        // and only the first call has any effect.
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
        // Only success is logged; other response codes are dropped without action.
        if (billingResult.getResponseCode() == billingOk) {
            Log.d("Hurraaaay", "Purchase acknowledged!");
        }
    }


    /**
     * Pending and other non-purchased states are ignored. Only the first product id of the
     * purchase is compared, so a purchase whose first product has another id skips the premium
     * steps but is still acknowledged.
     */
    public final void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if ("lebenindeutschland300fragen_remove_ads".equals(purchase.getProducts().get(0))) {
                setPremium(true);
                purchaseButton.setVisibility(View.GONE);

                // The result tells the calling activity that premium was bought; finish() only
                // schedules closing, so the acknowledgement below still runs.
                Intent intent = new Intent();
                intent.putExtra("settings_result", "premium purchased");
                setResult(RESULT_OK, intent);
                finish();
            }

            // Acknowledge the purchase if that has not been done yet
            if (!purchase.isAcknowledged()) {
                // Play refunds purchases that are left unacknowledged; a null token aborts with an
                // exception before any request is sent.
                String purchaseToken = purchase.getPurchaseToken();
                if(purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
                params.purchaseToken = purchaseToken;
                // The answer is delivered to this activity's onAcknowledgePurchaseResponse.
                billingClient.acknowledgePurchase(params, this);
            }
        }

    }

    /**
     * Writes the flag under "isPremium" in the private preferences file; commit writes
     * synchronously on the calling thread.
     */
    public final void setPremium (boolean check){
        isPremium = check;
        SharedPreferences mSettings = getSharedPreferences("lebenindeutschland300fragen_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putBoolean("isPremium", isPremium);
        editor.commit();
    }

    /**
     * Reopens the privacy options form of the User Messaging Platform; the listener is notified
     * when it is dismissed.
     */
    public void onChangeConsentClick(View view) {
        UserMessagingPlatform.showPrivacyOptionsForm(this,new ConsentDismissListener(this,0));
    }

    /**
     * Explains which consent form choices give non-personalized ads; the text is fixed and shown
     * through showInfoDialog.
     */
    public void onNonPersonalizedHelpClick(View view) {
        showInfoDialog("How to Set Non-Personalized Ads",
                "Tap Manage options and consent to:\n\n- Store and/or access information on a device\n- Select basic ads\n- Measure ad performance\n- Apply market research to generate audience insights\n- Develop and improve products\n\nThen tap Vendor preferences at the bottom and consent to Google Advertising Products from the vendor list.");
    }

    public void onPrivacyPolicyClick(View view) {
        final String url = "http://app-publisher.example/PolicyFiles/policy_leben_in_deutschland_300fragen.html";
        Uri webPage = Uri.parse(url);
        // If no app can open the link, the exception is printed and the screen stays as it is.
        Intent i = new Intent(Intent.ACTION_VIEW, webPage);
        try {
            startActivity(i);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Cancelable dialog whose OK button is handled by InfoDialogListener with index 0.
     */
    public final void showInfoDialog(String title, String message) {
        AlertDialog.Builder infoBuilder = new AlertDialog.Builder(this);
        infoBuilder.setTitle(title);
        infoBuilder.setMessage(message);
        infoBuilder.setCancelable(true);

        infoBuilder.setPositiveButton("OK", new InfoDialogListener(0, this));

        infoBuilder.show();
    }


}
