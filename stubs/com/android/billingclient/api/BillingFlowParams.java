package com.android.billingclient.api;

import java.util.ArrayList;

/** Stand-in for the Play Billing library (no store here): what a purchase flow is for. */
public class BillingFlowParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public ArrayList<ProductDetailsParams> productDetailsParamsList;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }

    /** One product of a purchase flow (newer API). */
    public static class ProductDetailsParams {

        public ProductDetailsParams(Builder builder) {
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            public ProductDetails productDetails;
            public String offerToken;
        }
    }
}
