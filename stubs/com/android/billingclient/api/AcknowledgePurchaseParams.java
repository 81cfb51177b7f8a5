package com.android.billingclient.api;

/** Stand-in for the Play Billing library (no store here): which purchase to acknowledge. */
public class AcknowledgePurchaseParams {

    public String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setPurchaseToken(String purchaseToken) {
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams();
        }
    }
}
