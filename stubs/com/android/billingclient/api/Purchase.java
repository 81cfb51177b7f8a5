package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Play Billing library's purchase (no store here), read from its JSON: productId,
 * purchaseState (a PurchaseState value), purchaseToken, acknowledged. The newer screens call the
 * same members under their shrunk names: a() the products, b() the state, c() the token, field c
 * the JSON.
 */
public class Purchase {

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    public final JSONObject c;

    public Purchase(String originalJson) throws JSONException {
        c = new JSONObject(originalJson);
    }

    public String getSku() {
        return c.optString("productId");
    }

    public List<String> a() {
        return Collections.singletonList(getSku());
    }

    public int getPurchaseState() {
        return c.optInt("purchaseState");
    }

    public int b() {
        return getPurchaseState();
    }

    public String getPurchaseToken() {
        return c.optString("purchaseToken", null);
    }

    public String c() {
        return getPurchaseToken();
    }

    public boolean isAcknowledged() {
        return c.optBoolean("acknowledged");
    }

    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        public PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
