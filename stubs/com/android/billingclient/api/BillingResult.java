package com.android.billingclient.api;

/** Stand-in for the Play Billing library (no store here): the answer of a call. */
public class BillingResult {

    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
