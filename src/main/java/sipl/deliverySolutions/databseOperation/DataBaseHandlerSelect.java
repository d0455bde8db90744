/*
 * Reads from the login table. Each getter runs a one-column query on the first row and returns ""
 * when the table is empty or the value is null. funCheckLoginTable tests whether a row with the
 * given LoginDate exists.
 */
package sipl.deliverySolutions.databseOperation;

import android.content.Context;
import android.database.Cursor;

import sipl.deliverySolutions.helper.CustomDatePicker;

/**
 * Reads the logged-in user's row. Built in field initialisers, so the constructor only keeps the
 * context.
 */
public class DataBaseHandlerSelect {
    private final Context context;

    public DataBaseHandlerSelect(Context context) {
        this.context = context;
    }

    private String loginField(String column) {
        DataBaseHandler handler = new DataBaseHandler(context);
        // column is concatenated into the query text, so it must be a column name of the login
        // table; the getters below pass fixed names.
        try (Cursor cursor = handler.getReadableDatabase().rawQuery(
                "SELECT " + column + " FROM " + DataBaseHandler.LOGIN_TABLE + " LIMIT 1", null)) {
            return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
        } finally {
            handler.close();
        }
    }

    public String GetUserName() {
        return loginField("UserName");
    }

    public String getUserID() {
        return loginField("UserID");
    }

    public String GetEcode() {
        return loginField("Ecode");
    }

    public String GetPassword() {
        return loginField("Password");
    }

    public String getCurrentDate() {
        return new CustomDatePicker().getCurrentDate();
    }

    /**
     * True when a login of that date is stored.
     */
    public boolean funCheckLoginTable(String date) {
        // The date is bound as an argument and compared as exact text, so a different day, or the
        // same day written another way, gives false.
        DataBaseHandler handler = new DataBaseHandler(context);
        try (Cursor cursor = handler.getReadableDatabase().rawQuery(
                "SELECT 1 FROM " + DataBaseHandler.LOGIN_TABLE + " WHERE LoginDate = ?", new String[]{date})) {
            return cursor.moveToFirst();
        } finally {
            handler.close();
        }
    }
}
