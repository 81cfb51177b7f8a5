package common;

import java.util.Collections;

import listener.PurchasesResponseHandler;

import obteria.lebenindeutschland300fragen.SettingsActivity;

import y1.g_2;
import y1.i_2;

/**
 * When SettingsActivity's billing client is set up: the remove-ads product into
 * productDetailsList, then the owned purchases to handlePurchase. The number names the query.
 */
public class BillingSetupListener implements g_2 {

    private final SettingsActivity activity;

    public BillingSetupListener(int query, SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i_2 billingResult) {
        if (billingResult.b == SettingsActivity.billingOk) {
            activity.billingClient.d(Collections.singletonList(SettingsAdapter.REMOVE_ADS), (result, list) -> {
                if (result.b == SettingsActivity.billingOk) {
                    activity.productDetailsList = list;
                }
            });
            b3.d_2 params = new b3.d_2();
            params.a = "inapp";
            activity.billingClient.e(params.a(), new PurchasesResponseHandler(10, activity));
        }
    }
}
