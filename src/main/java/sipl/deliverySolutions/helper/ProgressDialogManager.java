/*
 * Hands out unshown progress dialogs from one shared instance. Each call builds a separate dialog,
 * so each caller shows and dismisses its own.
 */
package sipl.deliverySolutions.helper;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogManager {
    private static final ProgressDialogManager instance = new ProgressDialogManager();

    public static ProgressDialogManager getInstance() {
        return instance;
    }

    /**
     * A "please wait" dialog that the user can't dismiss.
     */
    public Dialog progressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please Wait....");
        dialog.setCancelable(false);
        return dialog;
    }
}
