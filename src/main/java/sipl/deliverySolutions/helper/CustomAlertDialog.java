/*
 * Supplies confirm-style dialogs through one shared instance. customAlertDialog returns an unshown
 * AlertDialog whose buttons call back through the small CustomClickListener interface, and the
 * caller shows it.
 */
package sipl.deliverySolutions.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CustomAlertDialog {
    private static final CustomAlertDialog instance = new CustomAlertDialog();

    public interface CustomClickListener {
        void onCustomClick();
    }

    public static CustomAlertDialog getInstance() {
        return instance;
    }

    /**
     * Builds, without showing it, a dialog whose first label is the negative button and the second
     * the positive one; a button whose label is null is left out.
     */
    public AlertDialog customAlertDialog(Context context, String title, String message, boolean cancelable,
                                         String negativeLabel, final CustomClickListener negativeListener,
                                         String positiveLabel, final CustomClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // When false, the back key and taps outside can't close the dialog, so only a button can.
        builder.setCancelable(cancelable);
        if (negativeLabel != null) {
            builder.setNegativeButton(negativeLabel, listener(negativeListener));
        }
        if (positiveLabel != null) {
            builder.setPositiveButton(positiveLabel, listener(positiveListener));
        }
        return builder.create();
    }

    /**
     * Wraps the callback so that a null listener still gives a working button; AlertDialog closes
     * itself on any of these button clicks either way.
     */
    private static DialogInterface.OnClickListener listener(final CustomClickListener customClickListener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (customClickListener != null) {
                    customClickListener.onCustomClick();
                }
            }
        };
    }
}
