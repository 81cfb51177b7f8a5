package com.android.billingclient.api;

/** Stand-in for the Play Billing library (no store here): a callback. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
