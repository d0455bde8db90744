/*
 * Splash screen that decides where the app goes next: it checks connectivity, hands permission
 * checks to SplashPermissionsDispatcher, and then posts a request to the configured base URL. The
 * reply decides whether to open the options screen, open the main screen, prompt for a Play Store
 * update or show an exit dialog. Control runs from onCreate to the dispatcher, and from the GPS
 * settings result through getLatLngCheckGPS and readPhoneStateWithConnectionCheck to
 * readPhoneState; permission outcomes come back through onRequestPermissionsResult. The database
 * handler fields are shared by the JSON helpers that store password, device verification and
 * validation data.
 */
package sipl.deliverySolutions.newActivities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.android.gms.location.LocationSettingsStates;
import com.fentevo.deliverySolutions.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

import sipl.deliverySolutions.PermissionsDispatcher.SplashPermissionsDispatcher;
import sipl.deliverySolutions.SharedPreferenceManager.SharedPreferenceManager;
import sipl.deliverySolutions.configuration.ApplicationConfiguration;
import sipl.deliverySolutions.databseOperation.DataBaseHandlerDelete;
import sipl.deliverySolutions.databseOperation.DataBaseHandlerInsert;
import sipl.deliverySolutions.databseOperation.DataBaseHandlerSelect;
import sipl.deliverySolutions.databseOperation.DataBaseHandlerUpdate;
import sipl.deliverySolutions.gpstracker.GPS;
import sipl.deliverySolutions.helper.ConnectionDetector;
import sipl.deliverySolutions.helper.ProgressDialogManager;
import sipl.deliverySolutions.properties.AlertDialogManager;
import sipl.deliverySolutions.properties.DeviceVerificationGetterSetter;
import sipl.deliverySolutions.properties.ICustomClickListener;
import sipl.deliverySolutions.properties.ValidationInfo;
import sipl.deliverySolutions.utils.CustomVolley;

public class NewSplash extends AppCompatActivity {
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Request code matched in onActivityResult; only a result arriving under this code continues
     * the GPS path.
     */
    static final int REQUEST_CHECK_SETTINGS = 999;
    private static String TAG = "NewSplash";
    boolean DeviceAuthorized = false, AppversionFlag = false;
    DataBaseHandlerDelete DBObjDel;
    DataBaseHandlerUpdate DBObjUpd;
    DataBaseHandlerInsert DBObjIns;
    DataBaseHandlerSelect DBObjSel;
    ConnectionDetector cd;
    /**
     * Set true in onStart and just before the phone permission check, and false in onPause, onStop
     * and onDestroy.
     */
    boolean isActivityOnFront = false;
    private ProgressDialog pDialog;
    /**
     * Progress dialog from ProgressDialogManager, shown while the readPhoneState request is in
     * flight; pDialog is built separately in onCreate.
     */
    private Dialog pd;
    private AlertDialogManager adm = new AlertDialogManager(this);
    private String version = "";
    /**
     * Read only by getLatLngCheckGPS, where a null value is treated the same as a zero coordinate.
     */
    GPS gpsGoogle;
    /**
     * Title and message of the dialog shown when the server's AndroidVersion differs from the
     * installed versionName.
     */
    public static final String APP_UPDATE_TITLE = "Update App!";
    public static final String APP_UPDATE_MSG = "New Version of App is available in Google Play Store. You are using an older version of app!";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_splash);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait....");
        pDialog.setCancelable(false);
        // Assign progressDialog.
        pd = ProgressDialogManager.getInstance().progressDialog(this);
        DBObjIns = new DataBaseHandlerInsert(this);
        DBObjSel = new DataBaseHandlerSelect(this);
        DBObjDel = new DataBaseHandlerDelete(this);
        DBObjUpd = new DataBaseHandlerUpdate(this);

        cd = new ConnectionDetector(this);
        // Online, the first permission check goes to SplashPermissionsDispatcher. Offline, a
        // dialog appears whose OK closes every activity in this task; taps outside the dialog do
        // not dismiss it.
        if (cd.isConnectingToInternet()) {
            SplashPermissionsDispatcher.checkLocationOnClickWithPermissionCheck(NewSplash.this);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Connection Error.");
            alertDialog.setMessage("Sorry,No Internet Connection!!\n Enable Internet and Try Again.");
            alertDialog.setIcon(R.drawable.fail);
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finishAffinity();
                }
            });
            AlertDialog alert = alertDialog.create();
            alert.setCanceledOnTouchOutside(false);
            alert.show();
        }
    }

    /**
     * Returns the installed versionName, or an empty string plus a toast if the package lookup
     * fails.
     */
    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            Toast.makeText(getApplicationContext(),
                    "Not Able To Get Version Name", Toast.LENGTH_LONG).show();
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the telephony device id, or the initial empty string when the call throws
     * SecurityException.
     */
    public String getDeviceId_2() {
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        } catch (SecurityException e) {

        }
        return deviceId;
    }

    /**
     * Reads only the first array element. When it has no Error key and its PasswordStatus is
     * "Change" in any case, NewPassword is written to the login table. Null input, empty input, an
     * empty array, malformed JSON and a missing key all leave the table untouched, because
     * JSONException is swallowed.
     */
    public void funcChangePassword(String chgPwdResult) {
        if (chgPwdResult == null) {
            return;
        }
        if (!chgPwdResult.equals("")) {
            try {
                JSONArray jsonArray = new JSONArray(chgPwdResult);
                if (jsonArray.length() != 0) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                    if (!jsonObject1.has("Error")) {
                        if (jsonObject1.getString("PasswordStatus").equalsIgnoreCase("Change")) {
                            String newPassword = jsonObject1.getString("NewPassword");
                            DBObjUpd.upDateLoginTableForChangePassword(newPassword);
                        }
                    }
                }
            } catch (JSONException e) {

            }
        }
    }

    /**
     * Writes one device-verification record for each element that has a Result key, and returns
     * the outcome of the last element that set it. Example: [{Result:Success},{Error:x}] stores a
     * "true" record yet returns false. Elements with neither key change nothing. Any parse failure
     * stores "false" and returns false; null or empty input returns false without writing.
     */
    private boolean funCheckVerification(String deviceVerificationResult) {
        if (deviceVerificationResult == null) {
            return false;
        }
        boolean result = false;
        if (!deviceVerificationResult.equals("")) {
            try {
                JSONArray jsonArray = new JSONArray(deviceVerificationResult);
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        if (!jsonObject.has("Error")) {
                            if (jsonObject.has("Result")) {
                                if (jsonObject.getString("Result").equalsIgnoreCase("Success")) {
                                    DBObjIns.addRecordIntoDeviceVeri(new DeviceVerificationGetterSetter("true"));
                                    result = true;
                                } else {
                                    result = false;
                                    DBObjIns.addRecordIntoDeviceVeri(new DeviceVerificationGetterSetter("false"));
                                }
                            }
                        } else {
                            result = false;
                        }
                    }
                }
            } catch (Exception ex) {
                result = false;
                DBObjIns.addRecordIntoDeviceVeri(new DeviceVerificationGetterSetter("false"));
            }
        }
        return result;
    }

    /**
     * Replaces ValidationMaster with one row per array element, storing IsValidationRequired as 1
     * or 0. Only the first element is checked for Error. Every element is parsed before the delete
     * runs, so a missing key or a wrong type in any element throws first and leaves the old rows
     * in place; all exceptions are swallowed.
     */
    public void insertIntoValidationField(String strResult) {
        try {
            if (strResult != null
                    && !strResult.equals("")) {
                JSONArray jsonArray;
                jsonArray = new JSONArray(strResult);
                if (jsonArray.length() != 0) {
                    JSONObject jsonObj = jsonArray.getJSONObject(0);
                    if (!jsonObj.has("Error")) {
                        List<ValidationInfo> validationInfos = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ValidationInfo validationInfo = new ValidationInfo();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            validationInfo.setValidationField(jsonObject.getString("ValidationField"));
                            validationInfo.setIsValidationRequired(jsonObject.getBoolean("IsValidationRequired") ? 1 : 0);
                            validationInfos.add(validationInfo);
                        }
                        // Delete, then insert, so the table holds exactly this response's rows.
                        new DataBaseHandlerDelete(this).deleteTableRecord("ValidationMaster");
                        new DataBaseHandlerInsert(this).insertIntoAndroid(validationInfos);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    public void readPhoneState() {
        try {
            // The version must be set before the request, because the reply's AndroidVersion is
            // compared against it. If the lookup fails, version keeps its previous value,
            // initially empty, and the comparison triggers the update prompt.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The call type and access token come from ApplicationConfiguration; latitude and
        // longitude are always sent as "0", whatever the GPS fix.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("UserID", "123");
        hashMap.put("Password", "");
        hashMap.put("IMEINO", "");
        hashMap.put("CallType", ApplicationConfiguration.CAndroidVesion);
        hashMap.put("Latitude", String.valueOf(0));
        hashMap.put("Longitude", String.valueOf(0));
        hashMap.put("AccessKey", ApplicationConfiguration.GetToken());
        hashMap.put("CommonID1", "");
        hashMap.put("CommonID2", "");
        hashMap.put("CommonID3", "");
        hashMap.put("CommonID4", "");

        if (pd != null) {
            pd.show();
        }
        CustomVolley.getInstance().postVolley(this, ApplicationConfiguration.Base_URL, hashMap, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String strResponse) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                // A null or empty body only dismisses the progress dialog, which leaves the splash
                // on screen with nothing further happening.
                if (strResponse != null && !strResponse.isEmpty()) {
                    Log.i("response", strResponse);
                    try {
                        // Expects an object whose Table array has a first element carrying Status;
                        // any missing key drops into the JSONException branch below.
                        JSONArray jsonArray = new JSONObject(strResponse).getJSONArray("Table");
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        int status = jsonObject.getInt("Status");
                        // Status 1 with a matching version routes by the stored result: "INS" in
                        // any case opens NewOptionsActivity, and anything else opens
                        // NewMainActivity. The splash finishes either way, so Back does not return
                        // to it.
                        if (status == 1) {
                            String androidVersion = jsonObject.getString("AndroidVersion");
                            // This is a plain string match ignoring case, so "1.2" and "1.2.0"
                            // count as different and show the update prompt.
                            if (androidVersion.equalsIgnoreCase(version)) {
                                if (SharedPreferenceManager.getResult(NewSplash.this).equalsIgnoreCase("INS")) {
                                    startActivity(new Intent(NewSplash.this, NewOptionsActivity.class));
                                    finish();
                                } else {
                                    startActivity(new Intent(NewSplash.this, NewMainActivity.class));
                                    finish();
                                }
                            } else {
                                new AlertDialogManager(NewSplash.this).showDialog(APP_UPDATE_TITLE, APP_UPDATE_MSG, true, new ICustomClickListener() {
                                    @Override
                                    public void onClick() {
                                        // Opens this package's store listing through the market:
                                        // scheme, then finishes the splash.
                                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + getPackageName()));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                }, new ICustomClickListener() {
                                    @Override
                                    public void onClick() {
                                        finishAffinity();
                                    }
                                });
                            }
                        } else {
                            // Any other status shows the server's Msg, and both buttons close
                            // every activity in the task.
                            new AlertDialogManager(NewSplash.this).showDialog("Status", jsonObject.getString("Msg"), false, new ICustomClickListener() {
                                @Override
                                public void onClick() {
                                    finishAffinity();
                                }
                            }, new ICustomClickListener() {
                                @Override
                                public void onClick() {
                                    finishAffinity();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // Parse errors show the exception text with buttons that do nothing, so
                        // the user stays on the splash.
                        new AlertDialogManager(NewSplash.this).showDialog("Status", e.toString(), false, new ICustomClickListener() {
                            @Override
                            public void onClick() {
                            }
                        }, new ICustomClickListener() {
                            @Override
                            public void onClick() {
                            }
                        });
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Network failures are reported the same way; the splash stays open and nothing
                // retries.
                new AlertDialogManager(NewSplash.this).showDialog("Status", error.toString(), false, new ICustomClickListener() {
                    @Override
                    public void onClick() {
                    }
                }, new ICustomClickListener() {
                    @Override
                    public void onClick() {
                    }
                });
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }

    /**
     * Rationale for the phone permission: accepting continues the request, and declining cancels
     * it and closes every activity in the task.
     */
    void callPhoneOnShowRationale(final PermissionRequest request) {
        adm.showDialog("App Permission Required", "Phone permission required for Read Phone State.", true, new ICustomClickListener() {
            @Override
            public void onClick() {
                request.proceed();
            }
        }, new ICustomClickListener() {
            @Override
            public void onClick() {
                request.cancel();
                finishAffinity();
            }
        });
    }

    /**
     * A denial shows two toasts and closes every activity in the task.
     */
    void callPhoneOnPermissionDenied() {
        Toast.makeText(NewSplash.this, "Phone permission denied.", Toast.LENGTH_SHORT).show();
        Toast.makeText(NewSplash.this, "For Continue You need To give Permission to App.", Toast.LENGTH_SHORT).show();
        finishAffinity();
    }

    /**
     * After a permanent denial, the single button opens this app's system settings page and exits;
     * null means there is no negative action.
     */
    void callPhoneOnNeverAskAgain() {
        adm.showDialog("App Permission Required", "Phone permission denied with never ask again.", true, new ICustomClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                finishAffinity();
            }
        }, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LocationSettingsStates.fromIntent(data);
        // Only REQUEST_CHECK_SETTINGS is handled. RESULT_OK continues to the location check and
        // then the server request; RESULT_CANCELED only shows a toast, so the flow stops on the
        // splash.
        switch (requestCode) {
            // Check for the integer request code originally supplied to startResolutionForResult().
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    // OK
                    case Activity.RESULT_OK:
                        getLatLngCheckGPS();
                        Toast.makeText(this, "GPS is ON!", Toast.LENGTH_SHORT).show();
                        break;
                    // Cancel
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(this, "GPS is OFF!", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
        }
    }

    //Check latitude and longitude is not 0.0
    private void getLatLngCheckGPS() {

        // A zero on either coordinate counts as no fix. Both branches still continue to
        // readPhoneStateWithConnectionCheck; the check only decides whether the waiting toast
        // appears.
        if (gpsGoogle != null
                && gpsGoogle.getLat() != 0.0
                && gpsGoogle.getLng() != 0.0) {
            readPhoneStateWithConnectionCheck();
        } else {
            //noinspection ResourceType
            Toast.makeText(this, "Lat:0.0, Lng:0.0: Please wait sometime for gps to get location and try again!", Toast.LENGTH_SHORT).show();
            readPhoneStateWithConnectionCheck();
        }
    }

    /**
     * Three outcomes. Offline with no login row for today's date: a dialog whose OK finishes only
     * this activity. Online: the phone permissions are requested on the way to readPhoneState.
     * Offline with a login row for today: nothing happens.
     */
    public void readPhoneStateWithConnectionCheck() {
        if (!cd.isConnectingToInternet() && !DBObjSel.funCheckLoginTable(DBObjSel.getCurrentDate())) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                    NewSplash.this);
            alertDialog.setTitle("Connection Error.");
            alertDialog
                    .setMessage("Sorry,No Internet Connection!!\n Enable Internet and Try Again.");
            alertDialog.setIcon(R.drawable.fail);
            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            AlertDialog alert = alertDialog.create();
            alert.setCanceledOnTouchOutside(false);
            alert.show();

        } else if (cd.isConnectingToInternet()) {
            isActivityOnFront = true;
            SplashPermissionsDispatcher.readPhoneStateWithPermissionCheck(NewSplash.this);
        }
    }

    /**
     * Location rationale with the same accept and decline behaviour as callPhoneOnShowRationale.
     */
    public void showRationaleForLocation(final PermissionRequest request) {
        adm.showDialog("Location permission required!", "Permission required to get location.", true, new ICustomClickListener() {
            @Override
            public void onClick() {
                request.proceed();
            }
        }, new ICustomClickListener() {
            @Override
            public void onClick() {
                request.cancel();
                finishAffinity();
            }
        });
    }

    /**
     * Exits the same way as callPhoneOnPermissionDenied, with location wording.
     */
    public void showDeniedForLocation() {
        Toast.makeText(NewSplash.this, "Location permission denied.", Toast.LENGTH_SHORT).show();
        Toast.makeText(NewSplash.this, "For Continue You need To give Permission to App.", Toast.LENGTH_SHORT).show();
        finishAffinity();
    }

    /**
     * Same settings redirect as callPhoneOnNeverAskAgain, but for the location permission.
     */
    public void showNeverAskForLocation() {
        adm.showDialog("Location permission required!", "Location permission denied with never ask again.", true, new ICustomClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                finishAffinity();
            }
        }, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes every permission result, including unrelated request codes, to
        // SplashPermissionsDispatcher.
        SplashPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActivityOnFront = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActivityOnFront = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityOnFront = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActivityOnFront = false;
    }
}
