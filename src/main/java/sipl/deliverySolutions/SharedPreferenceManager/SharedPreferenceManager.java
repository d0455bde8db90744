/*
 * Keeps two strings, the login result and the user code, in one private preferences file. Each
 * getter returns "" when its key was never set. Each setter saves with apply, which updates the
 * in-memory copy at once and writes to disk in the background, so a read straight after a set
 * already sees the new value.
 */
package sipl.deliverySolutions.SharedPreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What logging in saves: the login result ("INS" once a user is logged in) and the user code.
 */
public class SharedPreferenceManager {
    private static final String PREFERENCES = "DeliverySolutions";
    private static final String RESULT = "Result";
    private static final String USER_CODE = "UserCode";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static String getResult(Context context) {
        return preferences(context).getString(RESULT, "");
    }

    public static void setResult(Context context, String result) {
        preferences(context).edit().putString(RESULT, result).apply();
    }

    public static String getUserCode(Context context) {
        return preferences(context).getString(USER_CODE, "");
    }

    public static void setUserCode(Context context, String userCode) {
        preferences(context).edit().putString(USER_CODE, userCode).apply();
    }
}
