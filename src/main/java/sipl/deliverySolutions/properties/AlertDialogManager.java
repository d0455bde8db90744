package sipl.deliverySolutions.properties;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog with an OK button for the first listener and a Cancel button for the second. Built in
 * field initialisers, so the constructor only keeps the context.
 */
public class AlertDialogManager {
    private final Context context;

    public AlertDialogManager(Context context) {
        this.context = context;
    }

    public void showDialog(String title, String message, boolean cancelable,
                           final ICustomClickListener first, final ICustomClickListener second) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        if (first != null) {
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    first.onClick();
                }
            });
        }
        if (second != null) {
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    second.onClick();
                }
            });
        }
        builder.show();
    }
}
