/*
 * Built from an id alone, unlike the library's; the offer token is that id.
 */
package com.android.billingclient.api;

/** Stand-in for the Play Billing library (no store here): an offered product and its one-time offer. */
public class ProductDetails {

    private final String productId;
    private final OneTimePurchaseOfferDetails offer;

    public ProductDetails(String productId) {
        this.productId = productId;
        offer = new OneTimePurchaseOfferDetails(productId);
    }

    public String getProductId() {
        return productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offer;
    }

    public static class OneTimePurchaseOfferDetails {

        private final String offerToken;

        public OneTimePurchaseOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
