package billing;

import common.PurchasesResponseHandler;

import java.util.Collections;

import obteria.lebenindeutschland300fragen.ConsentOrPayActivity;

import y1.g_2;
import y1.i_2;

/**
 * When ConsentOrPayActivity's billing client is set up: the remove-ads product into
 * productDetailsList, then the owned purchases to handlePurchase. The number names the query.
 */
public class BillingConnectionListener implements g_2 {

    private final ConsentOrPayActivity activity;

    public BillingConnectionListener(int query, ConsentOrPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i_2 billingResult) {
        if (billingResult.b == ConsentOrPayActivity.billingOk) {
            activity.billingClient.d(Collections.singletonList("lebenindeutschland300fragen_remove_ads"), (result, list) -> {
                if (result.b == ConsentOrPayActivity.billingOk) {
                    activity.productDetailsList = list;
                }
            });
            b3.d_2 params = new b3.d_2();
            params.a = "inapp";
            activity.billingClient.e(params.a(), new PurchasesResponseHandler(activity));
        }
    }
}
