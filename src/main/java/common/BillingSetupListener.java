/*
 * Runs once SettingsActivity's billing client finishes connecting. On success it asks for the
 * product named by SettingsAdapter.REMOVE_ADS, storing the answer on the activity, and separately
 * asks for owned in-app purchases, which the listener-package PurchasesResponseHandler passes on.
 * A failed setup or a disconnect starts no query.
 */
package common;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Collections;

import listener.PurchasesResponseHandler;

import obteria.lebenindeutschland300fragen.SettingsActivity;

/**
 * When SettingsActivity's billing client is set up: the remove-ads product into
 * productDetailsList, then the owned purchases to handlePurchase. The number names the query.
 */
public class BillingSetupListener implements BillingClientStateListener {

    private final SettingsActivity activity;

    public BillingSetupListener(int query, SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == SettingsActivity.billingOk) {
            // SettingsAdapter.removeAds later looks this same product id up in the stored list.
            activity.billingClient.queryProductDetailsAsync(Collections.singletonList(SettingsAdapter.REMOVE_ADS), (result, list) -> {
                if (result.getResponseCode() == SettingsActivity.billingOk) {
                    // On a failed details query the previous list stays in place.
                    activity.productDetailsList = list;
                }
            });
            QueryPurchasesParams.Builder params = QueryPurchasesParams.newBuilder();
            params.productType = "inapp";
            // This query is not ordered after the details callback; the two answers may arrive
            // either way round.
            activity.billingClient.queryPurchasesAsync(params.build(), new PurchasesResponseHandler(10, activity));
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
