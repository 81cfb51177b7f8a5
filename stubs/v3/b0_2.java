package v3;

import android.app.Activity;

/**
 * Stand-in (shrunk name) for the consent SDK's form, which no registry here serves. There is no
 * consent service, so there is no privacy-options form: r tells the listener so.
 */
public class b0_2 {

    /** Shows the privacy-options form, or tells the listener why it cannot. */
    public static void r(Activity activity, a_2 listener) {
        listener.a("No privacy options form is available.");
    }
}
