package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the Play Billing library (no store here): a callback. */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
