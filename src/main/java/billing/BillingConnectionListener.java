/*
 * Runs once ConsentOrPayActivity's billing client finishes connecting. On success it starts two
 * independent store queries: one loads the remove-ads product details onto the activity, and one
 * fetches owned in-app purchases for PurchasesResponseHandler to pass to the activity. A failed
 * setup or a later disconnect starts nothing.
 */
package billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;

import common.PurchasesResponseHandler;

import java.util.Collections;

import obteria.lebenindeutschland300fragen.ConsentOrPayActivity;

/**
 * When ConsentOrPayActivity's billing client is set up: the remove-ads product into
 * productDetailsList, then the owned purchases to handlePurchase. The number names the query.
 */
public class BillingConnectionListener implements BillingClientStateListener {

    private final ConsentOrPayActivity activity;

    public BillingConnectionListener(int query, ConsentOrPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Any other response code leaves productDetailsList and the premium state exactly as they
        // were.
        if (billingResult.getResponseCode() == ConsentOrPayActivity.billingOk) {
            activity.billingClient.queryProductDetailsAsync(Collections.singletonList("lebenindeutschland300fragen_remove_ads"), (result, list) -> {
                if (result.getResponseCode() == ConsentOrPayActivity.billingOk) {
                    // A failed details query keeps whatever list the activity already held.
                    activity.productDetailsList = list;
                }
            });
            QueryPurchasesParams.Builder params = QueryPurchasesParams.newBuilder();
            params.productType = "inapp";
            // Started without waiting for the details callback, so handlePurchase may run before
            // productDetailsList is filled.
            activity.billingClient.queryPurchasesAsync(params.build(), new PurchasesResponseHandler(activity));
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
