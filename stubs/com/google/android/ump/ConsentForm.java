package com.google.android.ump;

/** Stand-in for the consent SDK's form (no consent service here): its dismissed listener. */
public interface ConsentForm {

    /** Told when the form closes: its error, or null when it closed without one. */
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
