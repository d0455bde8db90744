/*
 * Opens DeliverySolutions.db at version 1 and creates its four tables the first time the file is
 * made. The other databseOperation classes open a new instance for each call and reach the tables
 * through the name constants here.
 */
package sipl.deliverySolutions.databseOperation;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database: the logged-in user, device verification results, the validation
 * flags the server sends and pending POD details.
 */
class DataBaseHandler extends SQLiteOpenHelper {
    static final String LOGIN_TABLE = "LoginTable";
    static final String DEVICE_VERIFICATION = "DeviceVerification";
    static final String VALIDATION_MASTER = "ValidationMaster";
    static final String POD_PENDING_DETAIL = "PodPendingDetail";

    DataBaseHandler(Context context) {
        // The null factory gives default cursors. onUpgrade runs only when a higher version than
        // the one on disk is passed here.
        super(context, "DeliverySolutions.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + LOGIN_TABLE + " (UserID TEXT, UserName TEXT, Ecode TEXT, Password TEXT, LoginDate TEXT)");
        db.execSQL("CREATE TABLE " + DEVICE_VERIFICATION + " (IsVerified TEXT)");
        db.execSQL("CREATE TABLE " + VALIDATION_MASTER + " (ValidationField TEXT, IsValidationRequired INTEGER)");
        db.execSQL("CREATE TABLE " + POD_PENDING_DETAIL + " (AwbNo TEXT, PodImage TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
