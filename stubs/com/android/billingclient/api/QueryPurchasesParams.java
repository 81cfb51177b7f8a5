package com.android.billingclient.api;

/** Stand-in for the Play Billing library (no store here): which owned purchases to query. */
public class QueryPurchasesParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public String productType;

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }
}
