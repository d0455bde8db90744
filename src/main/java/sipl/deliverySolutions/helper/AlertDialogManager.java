/*
 * Builds and at once shows a titled message dialog whose one OK button only closes it.
 */
package sipl.deliverySolutions.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.fentevo.deliverySolutions.R;

public class AlertDialogManager {

    /**
     * Shows a message with OK; the icon tells success (status true) from failure.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // A null status means no icon at all; true picks the success drawable and false the fail
        // one. Unboxing a null would throw, hence the check.
        if (status != null) {
            builder.setIcon(status ? R.drawable.success : R.drawable.fail);
        }
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
