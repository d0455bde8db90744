/*
 * Records the return of a bag: the user fills in a departure date, bag ID, weight and destination,
 * and the form is posted to the return-bag endpoint. Typing in the destination field sends a
 * warehouse lookup and loads the names that come back into the field's suggestion list. Save runs
 * validation() first and then returnBagsave(), which shows the shared progress dialog pd and
 * reports each result row in a status dialog. The scan icon opens ScanCodeActivity with the extra
 * KeyScanner set to "return".
 */
package sipl.deliverySolutions.newActivities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.fentevo.deliverySolutions.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sipl.deliverySolutions.base.ScanCodeActivity;
import sipl.deliverySolutions.configuration.ApplicationConfiguration;
import sipl.deliverySolutions.databseOperation.DataBaseHandlerSelect;
import sipl.deliverySolutions.helper.CustomAlertDialog;
import sipl.deliverySolutions.helper.CustomDatePicker;
import sipl.deliverySolutions.helper.ProgressDialogManager;
import sipl.deliverySolutions.utils.CustomVolley;

public class ReturnBagActivity extends AppCompatActivity {

    CustomDatePicker customDatePicker;
    Button btnReset,btnSave;
    EditText editDepature,editWeight;
    /**
     * Public and static, so code outside an instance of this activity can reach the bag ID field.
     */
    public static EditText editBagId;
    TextView tvUserID;
    ImageView imgAwbNo;
    private AlertDialog alertDialog;
    private Dialog pd;
    AutoCompleteTextView editDestination;
    /**
     * Passed to postVolley as the tag of every request this screen sends.
     */
    private static String TAG = "ReturnBagActivity";
    private List<String> destinationList = new ArrayList<>();
    /**
     * Built with this activity as its context at construction time; onCreate reads the user name
     * and ID from it for the header.
     */
    private DataBaseHandlerSelect baseHandlerSelect = new DataBaseHandlerSelect(this);
    TableLayout tblBack;
    List<String> barcodeFormat =  new ArrayList<>();
    private static final int BAR_SCANNER_CODE = 49374;
    private static final int BAR_SCANNER_CODEs = 49375;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_bag);
        getControls();

        customDatePicker = new CustomDatePicker(this);
        tvUserID.setText(baseHandlerSelect.GetUserName()+"-"+baseHandlerSelect.getUserID());
        // The one progress dialog for the screen; returnBagsave() shows it, and the callbacks of
        // both requests dismiss it.
        pd  = ProgressDialogManager.getInstance().progressDialog(ReturnBagActivity.this);

        editDepature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDatePicker.getCurrentDatePickDialog(editDepature);
            }
        });
        // Starts with today's date, so the first validation check passes unless the user clears
        // the field.
        editDepature.setText(customDatePicker.getCurrentDate());

        editDestination.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change that leaves the text non-empty sends a new lookup, so typing "DE"
                // sends one request for "D" and another for "DE". Clearing the field, as Reset
                // does, sends nothing.
                if (!editDestination.getText().toString().isEmpty())
                    getDestination();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless all four fields are filled.
                if (validation())
                    returnBagsave();
            }
        });

        imgAwbNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReturnBagActivity.this, ScanCodeActivity.class);
                intent.putExtra("KeyScanner", "return");
                startActivity(intent);
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset also clears the departure date, so it must be picked again before the next
                // save.
                editDepature.getText().clear();
                editBagId.getText().clear();
                editWeight.getText().clear();
                editDestination.getText().clear();
            }
        });

        tblBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }


    /**
     * Checks the fields in the order date, bag ID, weight, destination, and shows a toast only for
     * the first empty one. It tests emptiness only, so a weight such as "abc" passes.
     */
    private boolean validation() {
        if (editDepature.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please Enter Depature Date.", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (editBagId.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please Enter Bag ID.", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (editWeight.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please Enter Weight.", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (editDestination.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please Enter Destination.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    private void returnBagsave() {
        String destination = editDestination.getText().toString();
        // Only the first whitespace-separated word is sent, so "DEL North Hub" is sent as "DEL".
        // Text with a leading space, such as " DEL", splits into an empty first word, and an empty
        // destination is sent.
        String destinationWords[] = destination.split("\\s+");

        HashMap<String, String> hashMap = new HashMap<>();
        // The UserID sent is GetEcode(), not the getUserID() value shown in the header.
        hashMap.put("UserID",new DataBaseHandlerSelect(this).GetEcode());
        hashMap.put("IMEINO","");
        hashMap.put("BagNo", editBagId.getText().toString());
        // Location is always sent as "0" for both latitude and longitude.
        hashMap.put("Latitude", String.valueOf(0));
        hashMap.put("Longitude", String.valueOf(0));
        hashMap.put("DepDate", editDepature.getText().toString());
        hashMap.put("AccessKey", ApplicationConfiguration.GetToken());
        hashMap.put("Weight",editWeight.getText().toString());
        hashMap.put("Destination", destinationWords[0]);

        if (pd != null) {
            pd.show();
        }

        CustomVolley.getInstance().postVolley(this, ApplicationConfiguration.Base_ReturnBag_Save, hashMap, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                // On a non-empty response the progress dialog is closed before parsing, so it is
                // gone even if parsing fails.
                if (response != null && !response.isEmpty()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("Table");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // Each row of "Table" gets its own dialog. Status 1 shows Res with an
                            // OK button that clears the form, and any other status shows Res
                            // through showMessage. The alertDialog field holds whichever dialog
                            // was built last.
                            if (jsonObject1.getInt("Status") == 1){
                                alertDialog = CustomAlertDialog.getInstance().
                                        customAlertDialog(ReturnBagActivity.this, "Status",
                                                jsonObject1.getString("Res"), false,"CANCEL", new CustomAlertDialog.CustomClickListener() {
                                            // CANCEL is given a listener that does nothing.
                                            @Override
                                            public void onCustomClick() {

                                            }
                                        }, "OK", new CustomAlertDialog.CustomClickListener() {
                                            @Override
                                            public void onCustomClick() {
                                                editDepature.getText().clear();
                                                editBagId.getText().clear();
                                                editWeight.getText().clear();
                                                editDestination.getText().clear();
                                                alertDialog.dismiss();
                                            }
                                        });
                                alertDialog.show();

                            } else {
                                showMessage(jsonObject1.getString("Res"));
                            }
                        }
                    } catch (Exception ex) {
                        // A missing "Table", or a row without an integer Status, lands here, and
                        // the exception text is shown to the user.
                        ex.printStackTrace();
                        showMessage(ex.toString());
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                }  else {
                    showMessage("Response is Empty.");
                    pd.dismiss();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures are shown to the user as the error's text.
                error.printStackTrace();
                showMessage(error.toString());
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }

    /**
     * Sends a GetWareHouse call to Base_URL with the typed text in CommonID1 and the other three
     * CommonID fields empty. Each name in the response's "Table" rows becomes a suggestion.
     */
    private void getDestination() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("UserID",new DataBaseHandlerSelect(this).GetEcode());
        hashMap.put("IMEINO","");
        hashMap.put("CallType", ApplicationConfiguration.GetWareHouse);
        hashMap.put("Latitude", String.valueOf(0));
        hashMap.put("Longitude", String.valueOf(0));
        hashMap.put("AccessKey", ApplicationConfiguration.GetToken());
        hashMap.put("CommonID1",editDestination.getText().toString());
        hashMap.put("CommonID2","");
        hashMap.put("CommonID3","");
        hashMap.put("CommonID4","");

        CustomVolley.getInstance().postVolley(this, ApplicationConfiguration.Base_URL, hashMap, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                if (response != null && !response.isEmpty()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    try {
                        // Emptied before filling, so the suggestions come only from the latest
                        // response.
                        destinationList.clear();
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("Table");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            destinationList.add(jsonObject1.getString("WareHouse"));
                        }
                        // A new adapter is set on each response, and threshold 1 lets the
                        // suggestions appear after a single typed character.
                        ArrayAdapter arrayAdapter = new ArrayAdapter(ReturnBagActivity.this, android.R.layout.simple_list_item_1, destinationList);
                        editDestination.setThreshold(1);
                        editDestination.setAdapter(arrayAdapter);
                    } catch (Exception ex) {
                        // Unlike in the save request, lookup failures are only printed and never
                        // shown to the user.
                        ex.printStackTrace();
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }

    /**
     * Binds the view fields. It must run after setContentView and before onCreate attaches any
     * listener, or those fields would still be null.
     */
    private void getControls() {
        editDepature = findViewById(R.id.editDepature);
        editWeight = findViewById(R.id.editWeight);
        editBagId = findViewById(R.id.editBagId);
        tvUserID = findViewById(R.id.tvUserID);
        imgAwbNo = findViewById(R.id.imgAwbNo);
        tblBack = findViewById(R.id.tblBack);
        editDestination = findViewById(R.id.editDestination);
        btnSave = findViewById(R.id.btnSave);
        btnReset = findViewById(R.id.btnReset);

    }


    /**
     * Shows message in a dialog titled "Status". The dialog is stored in alertDialog so that the
     * OK listener can dismiss it, and the CANCEL listener does nothing.
     */
    public void showMessage(final String message) {
        alertDialog = CustomAlertDialog.getInstance().customAlertDialog(this, "Status", message, false,
                "CANCEL", new CustomAlertDialog.CustomClickListener() {
                    @Override
                    public void onCustomClick() {

                    }
                }, "OK",
                new CustomAlertDialog.CustomClickListener() {
                    @Override
                    public void onCustomClick() {
                        alertDialog.dismiss();
                    }
                });
        alertDialog.show();
    }
}
