package com.google.android.ump;

import android.app.Activity;

/**
 * Stand-in for Google's User Messaging Platform (the consent SDK), which no registry here serves.
 * There is no consent service, so there is no privacy-options form: the listener is told so.
 */
public class UserMessagingPlatform {

    /** Shows the privacy-options form, or tells the listener why it cannot. */
    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(new FormError("No privacy options form is available."));
    }
}
