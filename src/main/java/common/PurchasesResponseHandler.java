/*
 * Takes the answer to ConsentOrPayActivity's owned-purchases query and forwards each purchase, in
 * list order, to the activity's handlePurchase.
 */
package common;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import obteria.lebenindeutschland300fragen.ConsentOrPayActivity;

/** Hands each owned purchase to ConsentOrPayActivity.handlePurchase. */
public class PurchasesResponseHandler implements PurchasesResponseListener {

    private final ConsentOrPayActivity activity;

    public PurchasesResponseHandler(ConsentOrPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // On any other response code the list is ignored and nothing is forwarded.
        if (billingResult.getResponseCode() == ConsentOrPayActivity.billingOk) {
            // An empty list makes zero handlePurchase calls.
            for (Purchase purchase : purchases) {
                activity.handlePurchase(purchase);
            }
        }
    }
}
