/*
 * Writes login, device verification and validation data into the local tables, opening and closing
 * a helper for each call.
 */
package sipl.deliverySolutions.databseOperation;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import sipl.deliverySolutions.properties.DeviceVerificationGetterSetter;
import sipl.deliverySolutions.properties.ValidationInfo;

public class DataBaseHandlerInsert {
    private final Context context;

    public DataBaseHandlerInsert(Context context) {
        this.context = context;
    }

    /**
     * Keeps one login row: the user that logged in last.
     */
    public void addLoginDetail(String userId, String userName, String ecode, String password, String loginDate) {
        DataBaseHandler handler = new DataBaseHandler(context);
        SQLiteDatabase db = handler.getWritableDatabase();
        // Deleting first keeps the table at one row, so the LIMIT 1 reads in DataBaseHandlerSelect
        // return this user; without it an older login could come back.
        db.delete(DataBaseHandler.LOGIN_TABLE, null, null);
        ContentValues values = new ContentValues();
        values.put("UserID", userId);
        values.put("UserName", userName);
        values.put("Ecode", ecode);
        values.put("Password", password);
        values.put("LoginDate", loginDate);
        db.insert(DataBaseHandler.LOGIN_TABLE, null, values);
        handler.close();
    }

    public void addRecordIntoDeviceVeri(DeviceVerificationGetterSetter deviceVerification) {
        DataBaseHandler handler = new DataBaseHandler(context);
        ContentValues values = new ContentValues();
        values.put("IsVerified", deviceVerification.getIsVerified());
        // Unlike the login table, rows pile up here: each call adds one, and nothing in this class
        // clears the old ones.
        handler.getWritableDatabase().insert(DataBaseHandler.DEVICE_VERIFICATION, null, values);
        handler.close();
    }

    public void insertIntoAndroid(List<ValidationInfo> validationInfos) {
        DataBaseHandler handler = new DataBaseHandler(context);
        SQLiteDatabase db = handler.getWritableDatabase();
        // Adds one row per list entry to whatever the table already holds, and an empty list
        // writes nothing. The inserts run without a transaction, so each one is committed on its
        // own.
        for (ValidationInfo validationInfo : validationInfos) {
            ContentValues values = new ContentValues();
            values.put("ValidationField", validationInfo.getValidationField());
            values.put("IsValidationRequired", validationInfo.getIsValidationRequired());
            db.insert(DataBaseHandler.VALIDATION_MASTER, null, values);
        }
        handler.close();
    }
}
