/*
 * Takes the answer to SettingsActivity's owned-purchases query and forwards each purchase, in list
 * order, to the activity's handlePurchase.
 */
package listener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import obteria.lebenindeutschland300fragen.SettingsActivity;

/** Hands each owned purchase to SettingsActivity.handlePurchase; the number names the query. */
public class PurchasesResponseHandler implements PurchasesResponseListener {

    private final SettingsActivity activity;

    public PurchasesResponseHandler(int query, SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // Any other response code drops the list, so no purchase reaches the activity.
        if (billingResult.getResponseCode() == SettingsActivity.billingOk) {
            // An empty list calls handlePurchase zero times; duplicates would each be forwarded.
            for (Purchase purchase : purchases) {
                activity.handlePurchase(purchase);
            }
        }
    }
}
