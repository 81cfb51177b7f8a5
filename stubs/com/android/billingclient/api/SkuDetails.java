package com.android.billingclient.api;

/** Stand-in for the Play Billing library (no store here): an offered product. */
public class SkuDetails {

    private final String sku;

    public SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
