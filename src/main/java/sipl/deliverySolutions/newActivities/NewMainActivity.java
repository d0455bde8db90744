/*
 * A login screen that checks its two fields locally, then posts the credentials to the configured
 * server through the shared Volley queue. One progress dialog, created in onCreate, is shown
 * before the request and dismissed in both callbacks. The reply is read as JSON whose "Table"
 * array's first row carries Status. A Status of 1 stores the login in the local database and
 * preferences, then moves on to the options menu. Any other status shows that row's Msg, and
 * unparseable JSON or a network error shows its text in an alert.
 */
package sipl.deliverySolutions.newActivities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.fentevo.deliverySolutions.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import sipl.deliverySolutions.SharedPreferenceManager.SharedPreferenceManager;
import sipl.deliverySolutions.configuration.ApplicationConfiguration;
import sipl.deliverySolutions.databseOperation.DataBaseHandlerInsert;
import sipl.deliverySolutions.helper.AlertDialogManager;
import sipl.deliverySolutions.helper.CustomDatePicker;
import sipl.deliverySolutions.helper.ProgressDialogManager;
import sipl.deliverySolutions.properties.ICustomClickListener;
import sipl.deliverySolutions.utils.CustomVolley;

/**
 * Login. A refused login shows the server's message; an accepted one stores the user and opens the
 * options.
 */
public class NewMainActivity extends AppCompatActivity implements View.OnClickListener {
    private static String TAG = "NewMainActivity";
    EditText txtUserID, txtPassword;
    Button btnLogin;
    private Dialog pd;
    AlertDialogManager alert = new AlertDialogManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        getControls();
        // Created once and reused for every attempt, so repeated taps show the same dialog instead
        // of stacking new ones.
        pd = ProgressDialogManager.getInstance().progressDialog(this);
        btnLogin.setOnClickListener(this);
    }

    private void getControls() {
        txtUserID = findViewById(R.id.txtUserID);
        txtPassword = findViewById(R.id.txtPassword);
        btnLogin = findViewById(R.id.btnLogin);
    }

    @Override
    public void onClick(View view) {
        // The user ID is trimmed for this check and for sending, but the password is checked and
        // sent exactly as typed, so a password of only spaces passes.
        if (txtUserID.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please Enter User ID.", Toast.LENGTH_SHORT).show();
        } else if (txtPassword.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please Enter Password.", Toast.LENGTH_SHORT).show();
        } else {
            login(txtUserID.getText().toString().trim(), txtPassword.getText().toString());
        }
    }

    private void login(final String userId, final String password) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("UserID", userId);
        hashMap.put("Password", password);
        // The device identifier, the coordinates and the four CommonID slots go out as empty or
        // "0"; the server receives the same keys on every login call.
        hashMap.put("IMEINO", "");
        hashMap.put("CallType", ApplicationConfiguration.CLogin);
        hashMap.put("Latitude", String.valueOf(0));
        hashMap.put("Longitude", String.valueOf(0));
        hashMap.put("AccessKey", ApplicationConfiguration.GetToken());
        hashMap.put("CommonID1", "");
        hashMap.put("CommonID2", "");
        hashMap.put("CommonID3", "");
        hashMap.put("CommonID4", "");

        pd.show();
        CustomVolley.getInstance().postVolley(this, ApplicationConfiguration.Base_URL, hashMap, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                // Guarded so that a dialog already dismissed is not dismissed again.
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                try {
                    // Only the first row is read; an empty Table, a missing key or a non-JSON body
                    // throws JSONException and ends in the catch below.
                    JSONObject jsonObject = new JSONObject(response).getJSONArray("Table").getJSONObject(0);
                    if (jsonObject.getInt("Status") == 1) {
                        // Saving locally comes before starting the options screen, which shows the
                        // stored user name and ID in its header.
                        new DataBaseHandlerInsert(NewMainActivity.this).addLoginDetail(userId,
                                jsonObject.getString("UserName"), jsonObject.getString("Ecode"), password,
                                new CustomDatePicker().getCurrentDate());
                        SharedPreferenceManager.setUserCode(NewMainActivity.this, jsonObject.getString("UserCode"));
                        SharedPreferenceManager.setResult(NewMainActivity.this, jsonObject.getString("Result"));
                        startActivity(new Intent(NewMainActivity.this, NewOptionsActivity.class));
                        // Finishing takes the login screen off the back stack, so Back from the
                        // menu does not return here.
                        finish();
                    } else {
                        // The empty listener still gives the dialog an OK button that only closes
                        // it; null for the second listener leaves out Cancel.
                        new sipl.deliverySolutions.properties.AlertDialogManager(NewMainActivity.this).showDialog("Status",
                                jsonObject.getString("Msg"), true, new ICustomClickListener() {
                                    @Override
                                    public void onClick() {
                                    }
                                }, null);
                    }
                } catch (JSONException e) {
                    alert.showAlertDialog(NewMainActivity.this, "Status", e.getMessage(), false);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                alert.showAlertDialog(NewMainActivity.this, "Status", error.toString(), false);
            }
        });
    }
}
