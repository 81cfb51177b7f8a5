package common;

import com.android.billingclient.api.Purchase;

import java.util.List;

import obteria.lebenindeutschland300fragen.ConsentOrPayActivity;

import y1.i_2;
import y1.n_2;

/** Hands each owned purchase to ConsentOrPayActivity.handlePurchase. */
public class PurchasesResponseHandler implements n_2 {

    private final ConsentOrPayActivity activity;

    public PurchasesResponseHandler(ConsentOrPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i_2 billingResult, List purchases) {
        if (billingResult.b == ConsentOrPayActivity.billingOk) {
            for (Object purchase : purchases) {
                activity.handlePurchase((Purchase) purchase);
            }
        }
    }
}
