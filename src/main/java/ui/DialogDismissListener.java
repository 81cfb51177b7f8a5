package ui;

import android.content.DialogInterface;

/** Closes the dialog whose button it is on; the number names the dialog for its caller. */
public class DialogDismissListener implements DialogInterface.OnClickListener {

    public DialogDismissListener(int dialog) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
