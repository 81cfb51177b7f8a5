package ui;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import obteria.lebenindeutschland300fragen.ConsentOrPayActivity;

/**
 * Told when the consent privacy-options form of ConsentOrPayActivity closes; a form that failed is
 * reported in the activity's info dialog. The number names the form for its caller.
 */
public class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    private final ConsentOrPayActivity activity;

    public ConsentDismissListener(ConsentOrPayActivity activity, int form) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            activity.showInfoDialog("No Form Available", formError.getMessage());
        }
    }
}
