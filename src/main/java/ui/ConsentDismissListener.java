package ui;

import obteria.lebenindeutschland300fragen.ConsentOrPayActivity;

import v3.a_2;

/**
 * Told when the consent privacy-options form of ConsentOrPayActivity closes; a form that failed is
 * reported in the activity's info dialog. The number names the form for its caller.
 */
public class ConsentDismissListener implements a_2 {

    private final ConsentOrPayActivity activity;

    public ConsentDismissListener(ConsentOrPayActivity activity, int form) {
        this.activity = activity;
    }

    @Override
    public void a(String formError) {
        if (formError != null) {
            activity.showInfoDialog("No Form Available", formError);
        }
    }
}
