package listener;

import com.android.billingclient.api.Purchase;

import java.util.List;

import obteria.lebenindeutschland300fragen.SettingsActivity;

import y1.i_2;
import y1.n_2;

/** Hands each owned purchase to SettingsActivity.handlePurchase; the number names the query. */
public class PurchasesResponseHandler implements n_2 {

    private final SettingsActivity activity;

    public PurchasesResponseHandler(int query, SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i_2 billingResult, List purchases) {
        if (billingResult.b == SettingsActivity.billingOk) {
            for (Object purchase : purchases) {
                activity.handlePurchase((Purchase) purchase);
            }
        }
    }
}
