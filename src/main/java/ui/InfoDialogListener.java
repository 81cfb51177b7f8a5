package ui;

import obteria.lebenindeutschland300fragen.ConsentOrPayActivity;

/** Closes an info dialog of ConsentOrPayActivity; the number names the dialog for its caller. */
public class InfoDialogListener extends DialogDismissListener {

    public InfoDialogListener(int dialog, ConsentOrPayActivity activity) {
        super(dialog);
    }
}
