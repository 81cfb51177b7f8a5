package com.android.billingclient.api;

/** Stand-in for the Play Billing library (no store here): a callback. */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
