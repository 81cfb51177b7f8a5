package ui;

import android.view.View;

import obteria.lebenindeutschland300fragen.ConsentOrPayActivity;

/**
 * A click on a button of ConsentOrPayActivity; the index picks its handler: 0 privacy policy,
 * 1 non-personalised ads help, 2 change consent, 3 purchase.
 */
public class ButtonClickListener implements View.OnClickListener {

    private final ConsentOrPayActivity activity;
    private final int index;

    public ButtonClickListener(ConsentOrPayActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                activity.onPrivacyPolicyClick(view);
                break;
            case 1:
                activity.onNonPersonalizedHelpClick(view);
                break;
            case 2:
                activity.onChangeConsentClick(view);
                break;
            case 3:
                activity.onPurchaseClick(view);
                break;
        }
    }
}
