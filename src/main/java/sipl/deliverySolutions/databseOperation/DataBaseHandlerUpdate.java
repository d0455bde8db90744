/*
 * Changes the stored password in the login table.
 */
package sipl.deliverySolutions.databseOperation;

import android.content.ContentValues;
import android.content.Context;

public class DataBaseHandlerUpdate {
    private final Context context;

    public DataBaseHandlerUpdate(Context context) {
        this.context = context;
    }

    public void upDateLoginTableForChangePassword(String newPassword) {
        DataBaseHandler handler = new DataBaseHandler(context);
        ContentValues values = new ContentValues();
        values.put("Password", newPassword);
        // With no where clause every login row is updated; addLoginDetail keeps that to one row,
        // and an empty table is left unchanged.
        handler.getWritableDatabase().update(DataBaseHandler.LOGIN_TABLE, values, null, null);
        handler.close();
    }
}
