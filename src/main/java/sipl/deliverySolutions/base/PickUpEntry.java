/*
 * Records the outcome of a pickup. The user builds a list of AWB numbers (typed, scanned, or
 * fetched for the request), ticks the ones that were collected, attaches a photo and a signature,
 * and posts the result with the device location. When opened with FromPage "List", the form is
 * filled from intent extras and works either per request or per AWB; otherwise it loads a client
 * list and locks the status to PICKED UP. The list addList is shared by reference with
 * PlusAwbNosAdapter, and the counters checkCount and sizeofList, which the adapter keeps up to
 * date, decide what the save button does. Saving follows a fixed chain: the save-button checks,
 * validation(), a one-off last-location lookup, Base64 conversion of the bitmaps, then
 * savePickUp(), which sends the list as XML together with the form fields.
 */
package sipl.deliverySolutions.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera.CameraInfo;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.fentevo.deliverySolutions.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

import permissions.dispatcher.PermissionRequest;

import sipl.deliverySolutions.Webservice.ServiceRequestResponse;
import sipl.deliverySolutions.configuration.ApplicationConfiguration;
import sipl.deliverySolutions.databseOperation.DataBaseHandlerSelect;
import sipl.deliverySolutions.helper.AlertDialogManager;
import sipl.deliverySolutions.helper.BitmapFactoryClass;
import sipl.deliverySolutions.helper.CustomAlertDialog;
import sipl.deliverySolutions.helper.CustomDatePicker;
import sipl.deliverySolutions.helper.SignatureGesture;
import sipl.deliverySolutions.podlistClass.mAwbNoList;
import sipl.deliverySolutions.properties.ICustomClickListener;
import sipl.deliverySolutions.utils.CustomVolley;

/**
 * Implements View.OnClickListener, so every view registered with setOnClickListener(this) in
 * onCreate or getControl is handled by the single onClick switch on view id.
 */
public class PickUpEntry extends Activity implements View.OnClickListener {
    TableLayout tblBack;
    TextView txtUSerId;
    LinearLayout linearSave;
    Spinner spnPickUpStatus;
    /**
     * The order of the status texts matters: index 0 must stay "PICKED UP", because manual mode
     * calls setSelection(0) to lock the spinner to it. The listener, onClick, validation() and
     * savePickUp all compare the selected text with these words, ignoring case.
     */
    List<String> spnValue;
    DataBaseHandlerSelect datasel;
    /**
     * One progress dialog is shared by every request on this screen; each callback dismisses it
     * only if it is still showing.
     */
    ProgressDialog pdialog;
    /**
     * Used as the log tag, as the request tag passed to CustomVolley, and as the name of the photo
     * sub-folder created by getPhotoFileUri.
     */
    private String TAG = "PickUpEntry";

    EditText txtRunsheetNo, txtRequestNo, txtPieces, txtWeight, txtRemarks,
            txtAwbNo, txtPickUpDate, txtOrigin, txtDestination, txtPaymentType;
    AutoCompleteTextView txtClient;
    Button btnAdd, btnRest, btnCaptureSignature, btnSignauture, btnCapturePhotos;
    LinearLayout llnEdit, llnbtn,
            tblrowPieces, tblrowWeight, tblRemarks, imageFrame, bulkLinner, tblrowRunSheetNo, tblrowRequestNo, tblrowImage,
            tblrowAwbNo, linner, tblrowOrigin, tblrowPickUpDate;

    static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Set only from a "done" result of the signature activity. validation() requires it for PICKED
     * UP, and the location callback sends it as Base64, or as an empty string while it is null.
     */
    Bitmap bitmapSignature = null;
    /**
     * Filled by previewCapturedImage from the camera file. validation() requires it for NOT PICKED
     * UP and for PICKED UP in list mode.
     */
    private Bitmap bitmapImg;
    List<String> barcodeFormat = new ArrayList<>();
    /**
     * Matches the scanner library's own request code, so onActivityResult can recognise the scan
     * result by it.
     */
    private static final int BAR_SCANNER_CODE = IntentIntegrator.REQUEST_CODE;

    AlertDialog alertDialog;
    /**
     * Number of ticked rows. The adapter's checkbox listener raises and lowers it, and deletes
     * lower it; the save button compares it with sizeofList. AwbNoPlus and every non-empty save
     * response reset it to 0.
     */
    int checkCount = 0;
    /**
     * Defaults to empty so the equalsIgnoreCase checks still work when the extra is absent; only
     * the value "List" switches on list mode.
     */
    private String FromPage = "";
    /**
     * Filled from the Client column of the getClient response and used as autocomplete
     * suggestions. savePickUp later sends the part before ':' of the chosen text as CCode.
     */
    List<String> clientList = new ArrayList<>();
    PlusAwbNo plusAwbNo;
    boolean hi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_up_entry);
        getControl();
        pdialog = new ProgressDialog(this);
        spnValue = new ArrayList<>();
        spnValue.add(0, "PICKED UP");
        spnValue.add(1, "NOT PICKED UP");
        datasel = new DataBaseHandlerSelect(this);
        // The header shows the user name and id read from the local database.
        txtUSerId.setText(datasel.GetUserName() + " - " + datasel.getUserID());
        // The adapter is bound before the mode branches because manual mode calls setSelection on
        // the spinner right after.
        BindSpinner(spnValue, spnPickUpStatus);
        if (getIntent() != null) {
            if (getIntent().getStringExtra("FromPage") != null)
                FromPage = getIntent().getStringExtra("FromPage");

            // List mode fills the form from the chosen pickup's extras. Each extra is copied only
            // when present, so a missing one leaves its field at its layout default.
            if (FromPage.equalsIgnoreCase("List")) {
                if (getIntent().getStringExtra("Runsheet") != null)
                    txtRunsheetNo.setText(getIntent().getStringExtra("Runsheet"));

                if (getIntent().getStringExtra("Request") != null)
                    txtRequestNo.setText(getIntent().getStringExtra("Request"));

                // An AwbNo extra of "0" marks a request-level pickup: Type becomes "RequestNo",
                // which later lets a PICKED UP save skip validation(). Any other value gives
                // "AwbNo" and shows the bulk section. This extra is read without a null check, so
                // list mode requires it.
                if (getIntent().getStringExtra("AwbNo").equalsIgnoreCase("0")) {
                    Type = "RequestNo";
                    llnEdit.setVisibility(View.VISIBLE);
                    llnbtn.setVisibility(View.VISIBLE);
                    bulkLinner.setVisibility(View.GONE);

                } else {
                    Type = "AwbNo";
                    bulkLinner.setVisibility(View.VISIBLE);
                }
                if (getIntent().getStringExtra("PickupDate") != null)
                    txtPickUpDate.setText(getIntent().getStringExtra("PickupDate"));

                if (getIntent().getStringExtra("Client") != null)
                    txtClient.setText(getIntent().getStringExtra("Client"));

                if (getIntent().getStringExtra("Origin") != null)
                    txtOrigin.setText(getIntent().getStringExtra("Origin"));

                if (getIntent().getStringExtra("PaymentType") != null)
                    txtPaymentType.setText(getIntent().getStringExtra("PaymentType"));

                // Request rows are shown. The client field is disabled because the client comes
                // from the extras.
                tblrowRunSheetNo.setVisibility(View.VISIBLE);
                tblrowRequestNo.setVisibility(View.VISIBLE);
                tblrowImage.setVisibility(View.VISIBLE);
                tblrowPickUpDate.setVisibility(View.VISIBLE);
                tblrowOrigin.setVisibility(View.VISIBLE);
                txtClient.setEnabled(false);
                spnPickUpStatus.setEnabled(true);
            } else {
                // Manual entry hides the request-specific rows, lets the user type a client with
                // suggestions, and locks the status to PICKED UP at index 0.
                tblrowRunSheetNo.setVisibility(View.GONE);
                tblrowRequestNo.setVisibility(View.GONE);
                tblrowImage.setVisibility(View.GONE);
                tblrowPickUpDate.setVisibility(View.GONE);
                tblrowOrigin.setVisibility(View.GONE);
                txtClient.setEnabled(true);
                spnPickUpStatus.setSelection(0);
                spnPickUpStatus.setEnabled(false);
                getClient();
            }
        }
        // Date and time are captured once, when the screen opens. savePickUp sends these values
        // rather than the moment of saving; the time is 24-hour, for example 14:05:09.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        localTime = df.format(c.getTime());
        CustomDatePicker customDatePicker = new CustomDatePicker();
        dates = customDatePicker.getCurrentDate();
        // Runs in both modes. In manual mode txtRequestNo is empty, so CommonId1 goes out empty.
        // In that mode this call and getClient are in flight together and share pdialog, so
        // whichever answers first dismisses it.
        PickupWiseAwbNoDetails();
        // Switches the form layout between the two statuses. Android also calls this for the
        // initial selection once the spinner is laid out, so the starting layout is set here too.
        spnPickUpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // PICKED UP shows AWB entry, the scanner button, the row list and the signature
                // controls. It hides the reason row and clears its text so an old reason is not
                // sent.
                if (spnPickUpStatus.getSelectedItem().toString().equalsIgnoreCase("PICKED UP")) {
                    tblrowPieces.setVisibility(View.GONE);
                    tblrowWeight.setVisibility(View.GONE);
                    tblRemarks.setVisibility(View.GONE);
                    txtRemarks.setText("");
                    Imgsignature.setVisibility(View.VISIBLE);
                    llnEdit.setVisibility(View.VISIBLE);
                    btnScanAwbNo.setVisibility(View.VISIBLE);
                    tblrowAwbNo.setVisibility(View.VISIBLE);
                    linner.setVisibility(View.VISIBLE);
                    llnbtn.setVisibility(View.VISIBLE);
                    txtAwbNo.setVisibility(View.VISIBLE);
                    rc.setVisibility(View.VISIBLE);
                    btnSignauture.setVisibility(View.VISIBLE);
                } else if (spnPickUpStatus.getSelectedItem().toString().equalsIgnoreCase("NOT PICKED UP")) {
                    // NOT PICKED UP shows the reason row, hides AWB entry, the list and the
                    // signature, and clears pieces and weight. addList itself is kept, but
                    // savePickUp serialises it only for PICKED UP.
                    tblRemarks.setVisibility(View.VISIBLE);
                    tblrowPieces.setVisibility(View.GONE);
                    tblrowWeight.setVisibility(View.GONE);
                    txtPieces.setText("");
                    linner.setVisibility(View.GONE);
                    txtWeight.setText("");
                    llnEdit.setVisibility(View.GONE);
                    txtAwbNo.setVisibility(View.GONE);
                    tblrowAwbNo.setVisibility(View.GONE);
                    rc.setVisibility(View.GONE);
                    btnScanAwbNo.setVisibility(View.GONE);
                    llnbtn.setVisibility(View.GONE);
                    Imgsignature.setVisibility(View.GONE);
                    btnSignauture.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // These four buttons are wired here; linearSave, tblBack and btnScanAwbNo are wired in
        // getControl.
        btnAdd.setOnClickListener(this);
        btnRest.setOnClickListener(this);
        btnCapturePhotos.setOnClickListener(this);
        btnSignauture.setOnClickListener(this);
    }

    /**
     * Posts a CGetClient call with the user's ecode and fills clientList from the Table array. A
     * null or empty response only dismisses the dialog. A response without Table, or a row without
     * Client, ends in the catch, which shows the exception text in a dialog whose two listeners do
     * nothing.
     */
    private void getClient() {
        HashMap<String, String> map = new HashMap<>();
        map.put("CallType", ApplicationConfiguration.CGetClient);
        map.put("AccessKey", ApplicationConfiguration.GetToken());
        DataBaseHandlerSelect dataBaseHandlerSelect = new DataBaseHandlerSelect(this);
        map.put("UserID", dataBaseHandlerSelect.GetEcode());

        if (pdialog != null) {
            pdialog.show();
        }
        CustomVolley.getInstance().postVolley(PickUpEntry.this, ApplicationConfiguration.Base_URL, map, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }
                if (response != null && !response.isEmpty()) {
                    try {

                        JSONObject result = new JSONObject(response);
                        JSONArray jsonArray = result.getJSONArray("Table");
                        // Cleared first so a repeated call replaces the suggestions instead of
                        // adding duplicates.
                        clientList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            clientList.add(jsonObject.getString("Client"));
                        }
                        // With no clients the autocomplete gets no adapter and offers no
                        // suggestions.
                        if (clientList.size() > 0) {
                            bindAutoComplete(clientList, txtClient);
                        }

                    } catch (JSONException e) {
                        sipl.deliverySolutions.properties.AlertDialogManager alertDialogManager = new sipl.deliverySolutions.properties.AlertDialogManager(PickUpEntry.this);
                        alertDialogManager.showDialog("Status", e.toString(), false, new ICustomClickListener() {
                            @Override
                            public void onClick() {


                            }
                        }, new ICustomClickListener() {
                            @Override
                            public void onClick() {

                            }
                        });
                        if (pdialog.isShowing()) {
                            pdialog.dismiss();
                        }
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                sipl.deliverySolutions.properties.AlertDialogManager alertDialogManager = new sipl.deliverySolutions.properties.AlertDialogManager(PickUpEntry.this);
                alertDialogManager.showDialog("Status", error.toString(), false, new ICustomClickListener() {
                    @Override
                    public void onClick() {


                    }
                }, new ICustomClickListener() {
                    @Override
                    public void onClick() {

                    }
                });
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }

            }
        });

    }

    /**
     * A threshold of 1 makes suggestions appear after the first typed character;
     * select_dialog_item is the platform row layout.
     */
    private void bindAutoComplete(List<String> list, AutoCompleteTextView view) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, list);
        view.setThreshold(1);
        view.setAdapter(adapter);
    }

    /**
     * Fetches the AWBs already linked to the request number in txtRequestNo and appends each as an
     * unticked row to addList. JSON errors are only printed. A network error shows
     * error.getMessage() through the helper alert.
     */
    private void PickupWiseAwbNoDetails() {

        HashMap<String, String> map = new HashMap<>();
        map.put("UserID", datasel.getUserID());
        map.put("CallType", ApplicationConfiguration.CPickupWiseAwbNoDetails);
        map.put("AccessKey", ApplicationConfiguration.GetToken());
        map.put("CommonId1", txtRequestNo.getText().toString());

        if (pdialog != null) {
            pdialog.show();
        }
        CustomVolley.getInstance().postVolley(PickUpEntry.this, ApplicationConfiguration.Base_URL, map, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }
                if (response != null && !response.isEmpty()) {
                    try {

                        JSONObject jsonObject = new JSONObject(response);

                        JSONArray resultArray = jsonObject.getJSONArray("Table");
                        for (int i = 0; i < resultArray.length(); i++) {
                            JSONObject jobj = resultArray.getJSONObject(i);
                            // Maps the columns AWBNo, Pieces and TotalWeight. Every fetched row
                            // starts unticked with Scanner "Yes", so checkCount stays 0 until the
                            // user ticks rows.
                            PlusAwbNo plus = new PlusAwbNo();
                            plus.AwbNo = jobj.getString("AWBNo");
                            plus.Pieces = jobj.getString("Pieces");
                            plus.Weight = jobj.getString("TotalWeight");
                            plus.Scanner = "Yes";
                            plus.check = false;
                            addList.add(plus);
                        }

                        // The new adapter's constructor sets sizeofList to the row count. For
                        // example, 3 fetched rows give sizeofList 3, so a PICKED UP save then
                        // needs at least one tick.
                        if (addList.size() > 0) {
                            linner.setVisibility(View.VISIBLE);
                            linearLayoutManager = new LinearLayoutManager(PickUpEntry.this);
                            plusAwbNosAdapter = new PlusAwbNosAdapter(PickUpEntry.this, addList);
                            rc.setLayoutManager(linearLayoutManager);
                            rc.setAdapter(plusAwbNosAdapter);
                            plusAwbNosAdapter.notifyDataSetChanged();
                        } else {
                            linner.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }
                alert.showAlertDialog(PickUpEntry.this, "Status", error.getMessage(), false);
            }
        });

    }


    /**
     * Opens the custom scanner screen with rotation allowed. The result comes back in
     * onActivityResult under BAR_SCANNER_CODE and only fills txtAwbNo; the row is added when
     * btnAdd runs AwbNoPlus.
     */
    public void startBarcodeScanner() {
        IntentIntegrator intentIntegrator = new IntentIntegrator(PickUpEntry.this);
        intentIntegrator.setOrientationLocked(false);
        intentIntegrator.setBarcodeImageEnabled(false);
        intentIntegrator.setDesiredBarcodeFormats(barcodeFormat);
        intentIntegrator.setCaptureActivity(CustomerScannerActivity.class);
        intentIntegrator.initiateScan();
    }

    /**
     * Request code for the signature screen; it has to stay distinct from
     * CAMERA_CAPTURE_IMAGE_REQUEST_CODE (100) and BAR_SCANNER_CODE, since onActivityResult tells
     * results apart by these codes.
     */
    public static final int SIGNATURE_ACTIVITY = 1;

    /**
     * Checks the request code against three handlers in turn. Each block tests its own code, so a
     * given result is acted on by only one of them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SIGNATURE_ACTIVITY:

                if (resultCode == RESULT_OK) {
                    // The signature screen returns a "status" string and, when it is "done", the
                    // drawing as encoded image bytes under "draw".
                    String status = data.getExtras().getString("status");
                    if (status.equalsIgnoreCase("done")) {
                        // The same bytes are decoded twice: once into the preview ImageView, and
                        // once into bitmapSignature for validation and upload.
                        ByteArrayInputStream bs = new ByteArrayInputStream(data.getExtras().getByteArray("draw"));
                        Imgsignature.setImageBitmap(BitmapFactory.decodeStream(bs));
                        Imgsignature.setBackgroundResource(R.drawable.imageborder);
                        byte[] imgByte = data.getExtras().getByteArray("draw");
                        bitmapSignature = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
                    }
                }
                break;
            default:
                break;
        }


        switch (requestCode) {

            // The scan is handled only when data is non-null. Portrait is forced afterwards
            // because the scanner was started with orientation unlocked.
            case BAR_SCANNER_CODE:
                if (data != null) {
                    IntentResult barCodeResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    txtAwbNo.setText(barCodeResult.getContents());
                }

                break;
            default:
                break;
        }

        // image capture

        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            // Any result other than RESULT_OK, including RESULT_CANCELED, shows the same cancelled
            // message and leaves bitmapImg unchanged.
            if (resultCode == RESULT_OK) {
                previewCapturedImage();
            } else if (resultCode == RESULT_CANCELED) {
                ShowMessage("User cancelled image capture");
            } else {
                ShowMessage("User cancelled image capture");
            }
        }
    }

    /**
     * Back always starts PickUpActivity and finishes this screen instead of returning to whatever
     * came before.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(PickUpEntry.this, PickUpActivity.class);
        startActivity(i);
        PickUpEntry.this.finish();
    }

    /**
     * Must run right after setContentView and before any field is used, since every view field is
     * null until it has run.
     */
    private void getControl() {
        txtRunsheetNo = findViewById(R.id.txtRunsheetNo);
        txtRequestNo = findViewById(R.id.txtRequestNo);
        txtPieces = findViewById(R.id.txtPieces);
        txtWeight = findViewById(R.id.txtWeight);
        txtRemarks = findViewById(R.id.txtRemarks);
        tblBack = findViewById(R.id.tblBack);
        txtUSerId = findViewById(R.id.txtUserId);
        linearSave = findViewById(R.id.linearSave);
        llnEdit = findViewById(R.id.llnEdit);
        llnbtn = findViewById(R.id.llnbtn);
        tblrowPieces = findViewById(R.id.tblrowPieces);
        tblrowWeight = findViewById(R.id.tblrowWeight);
        tblRemarks = findViewById(R.id.tblRemarks);
        imageFrame = findViewById(R.id.imageFrame);
        bulkLinner = findViewById(R.id.bulkLinner);
        tblrowRunSheetNo = findViewById(R.id.tblrowRunSheetNo);
        tblrowRequestNo = findViewById(R.id.tblrowRequestNo);
        tblrowImage = findViewById(R.id.tblrowImage);
        tblrowOrigin = findViewById(R.id.tblrowOrigin);
        tblrowPickUpDate = findViewById(R.id.tblrowPickUpDate);

        txtAwbNo = findViewById(R.id.txtAwbNo);
        txtPickUpDate = findViewById(R.id.txtPickUpDate);
        txtClient = findViewById(R.id.txtClient);
        txtOrigin = findViewById(R.id.txtOrigin);
        txtDestination = findViewById(R.id.txtDestination);
        txtPaymentType = findViewById(R.id.txtPaymentType);

        spnPickUpStatus = findViewById(R.id.spnPickUpStatus);

        Imgsignature = findViewById(R.id.Imgsignature);
        ImgViews = findViewById(R.id.ImgViews);

        btnCaptureSignature = findViewById(R.id.btnCaptureSignature);
        btnAdd = findViewById(R.id.btnAdd);
        btnRest = findViewById(R.id.btnRest);
        btnCapturePhotos = findViewById(R.id.btnCapturePhotos);
        btnSignauture = findViewById(R.id.btnSignauture);
        tblrowAwbNo = findViewById(R.id.tblrowAwbNo);
        // rc and linner hold the row list and its header. txtPiecess and txtWeights are the inputs
        // for a new row, separate from txtPieces and txtWeight, which savePickUps reads.
        rc = findViewById(R.id.recycler);
        linner = findViewById(R.id.linearText);
        txtPiecess = findViewById(R.id.piecs);
        txtWeights = findViewById(R.id.weight);
        btnScanAwbNo = findViewById(R.id.btnScanAwbNo);

        linearSave.setOnClickListener(this);
        tblBack.setOnClickListener(this);
        btnScanAwbNo.setOnClickListener(this);
    }

    /**
     * Binds the values with the platform spinner layouts for the closed view and the drop-down.
     */
    protected void BindSpinner(List<String> lstValue, final Spinner spnControl) {
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, lstValue);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnControl.setAdapter(spinnerArrayAdapter);
    }

    /**
     * A single handler for every registered view, chosen by view id.
     */
    @Override
    public void onClick(View onClick) {
        switch (onClick.getId()) {
            // Reset clears only the three new-row inputs; rows already in addList stay.
            case R.id.btnRest:
                txtAwbNo.getText().clear();
                txtWeights.getText().clear();
                txtPiecess.getText().clear();
                break;
            case R.id.btnAdd:
                AwbNoPlus();
                break;
            case R.id.btnScanAwbNo:
                startBarcodeScanner();
                break;
            // Without the camera permission this only asks for it; the grant result goes to
            // onRequestPermissionsResult.
            case R.id.btnCapturePhotos:
                if (checkPermission()) {
                    captureImage();
                } else {
                    requestPermission();
                }
                break;
            // The signature screen's result returns under SIGNATURE_ACTIVITY and fills
            // bitmapSignature.
            case R.id.btnSignauture:
                Intent intent = new Intent(PickUpEntry.this, SignatureGesture.class);
                startActivityForResult(intent, SIGNATURE_ACTIVITY);
                break;
            // For PICKED UP, what happens depends on how many rows are ticked. With sizeofList 3:
            // checkCount 0 shows a toast, 1 or 2 asks for confirmation, and 3 saves directly. With
            // an empty list a PICKED UP save does nothing. NOT PICKED UP always goes through
            // validation().
            case R.id.linearSave:

                if (spnPickUpStatus.getSelectedItem().toString().trim().equalsIgnoreCase("picked Up")) {
                    if (sizeofList > 0) {
                        if (sizeofList != checkCount) {
                            if (checkCount == 0) {
                                Toast.makeText(PickUpEntry.this, "Please checked AWB No.", Toast.LENGTH_SHORT).show();
                            } else {
                                alertDialog = CustomAlertDialog.getInstance().customAlertDialog(PickUpEntry.this, "Status", "Are you sure to save as some AwbNo are left unchecked ?.", true, "No", new CustomAlertDialog.CustomClickListener() {
                                    @Override
                                    public void onCustomClick() {


                                    }
                                }, "Yes", new CustomAlertDialog.CustomClickListener() {
                                    @Override
                                    public void onCustomClick() {
                                        // In request mode (Type "RequestNo") validation() is
                                        // skipped, so the photo and signature are optional there.
                                        if (Type.equalsIgnoreCase("RequestNo")) {
                                            registerForLocationUpdates();
                                        } else {
                                            if (validation()) {
                                                registerForLocationUpdates();
                                            }
                                        }
                                    }
                                });

                                alertDialog.show();
                            }
                        } else if (sizeofList == checkCount) {
                            if (Type.equalsIgnoreCase("RequestNo")) {
                                registerForLocationUpdates();
                            } else {
                                if (validation()) {
                                    registerForLocationUpdates();
                                }
                            }
                        }

                    }
                } else {
                    if (validation()) {
                        registerForLocationUpdates();
                    }
                }
                break;
            // Opens PickUpActivity without finishing this screen, unlike onBackPressed.
            case R.id.tblBack:
                Intent i = new Intent(PickUpEntry.this, PickUpActivity.class);
                startActivity(i);
                break;
        }
    }

    /**
     * Checks only the camera permission; storage is not needed because the photo goes to the app's
     * own external files folder.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(PickUpEntry.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request code 200. The result is handed to the dispatcher in onRequestPermissionsResult.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
    }

    /**
     * The first missing item stops the check with a toast. PICKED UP in list mode needs a photo
     * and a signature, PICKED UP in manual mode needs only a signature, and NOT PICKED UP needs
     * only a photo.
     */
    private boolean validation() {

        if (spnPickUpStatus.getSelectedItem().toString().trim().equalsIgnoreCase("Picked up")) {
            if (FromPage.equalsIgnoreCase("List")) {
                if (bitmapImg == null) {
                    ShowMessage("Please Take Image.");
                    return false;
                }

            }

            if (bitmapSignature == null) {
                ShowMessage("Please Take Signature.");
                return false;
            }
        } else {
            if (bitmapImg == null) {
                ShowMessage("Please Take Image.");
                return false;
            }

        }
        return true;
    }

    //Camera
    public String photoFileName = "photo.jpg";
    /**
     * Request code under which the camera result is matched in onActivityResult.
     */
    private final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Content uri of the file the camera writes to. It is kept across activity recreation by
     * onSaveInstanceState and onRestoreInstanceState.
     */
    private Uri cameraImageUri;
    /**
     * Imgsignature previews the signature and ImgViews previews the photo; both are looked up in
     * getControl.
     */
    ImageView ImgSignature, ImgViews,
            Imgsignature;

    /**
     * Asks a camera app to write a full-size image into a file exposed through the app's
     * FileProvider authority. The name is always photo.jpg, so each capture overwrites the
     * previous one. Any exception while building or starting the intent, for example no file when
     * storage is unmounted, shows a toast instead.
     */
    public void captureImage() {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //Create a new FIle ref to our photo file
            cameraImageUri = FileProvider.getUriForFile(this, "sipl.deliverySolutions.provider", getPhotoFileUri(photoFileName));

            // EXTRA_OUTPUT makes the camera save to this uri, so the result intent carries no
            // image and previewCapturedImage reads the file.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", CameraInfo.CAMERA_FACING_BACK);
            takePictureIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
            takePictureIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);

            startActivityForResult(takePictureIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        } catch (Exception ex) {
            ShowMessage("Unable to open the camera.");
        }
    }

    /**
     * The first listener cancels the pending permission request and the second lets it proceed.
     */
    void showRationaleForCamera(final PermissionRequest request) {


        sipl.deliverySolutions.properties.AlertDialogManager manager = new sipl.deliverySolutions.properties.AlertDialogManager(PickUpEntry.this);
        manager.showDialog("App Permission Required", "This functionality requires camera and write permission.", true, new ICustomClickListener() {
            @Override
            public void onClick() {
                request.cancel();
            }
        }, new ICustomClickListener() {
            @Override
            public void onClick() {
                request.proceed();
            }
        });
        alertDialog.show();
    }

    /**
     * Informational only: both listeners do nothing.
     */
    void showDeniedForCamera() {

        sipl.deliverySolutions.properties.AlertDialogManager manager = new sipl.deliverySolutions.properties.AlertDialogManager(PickUpEntry.this);
        manager.showDialog("App Permission Required", "Camera and write permission denied.", true, new ICustomClickListener() {
            @Override
            public void onClick() {

            }
        }, new ICustomClickListener() {
            @Override
            public void onClick() {

            }
        });

    }

    /**
     * The first listener leaves through onBackPressed, and the second opens this app's system
     * settings page so the permission can be granted there.
     */
    void showNeverAskForCamera() {


        sipl.deliverySolutions.properties.AlertDialogManager manager = new sipl.deliverySolutions.properties.AlertDialogManager(PickUpEntry.this);
        manager.showDialog("App Permission Required", "This functionality requires camera and write permission.", true, new ICustomClickListener() {
            @Override
            public void onClick() {
                onBackPressed();

            }
        }, new ICustomClickListener() {
            @Override
            public void onClick() {
                goToAppSetting();
            }
        });
    }

    /**
     * Calling super first keeps the platform handling; the dispatcher then routes the result by
     * request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        PickUpEntryPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Opens the app-details settings screen, with a uri of the form "package:" followed by this
     * app's package name.
     */
    public void goToAppSetting() {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        i.setData(uri);
        startActivity(i);
    }

    /**
     * A camera app can cause this activity to be recreated while it is in front; saving the uri
     * lets the result still find the file.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraImageUri != null)
            outState.putString("cameraImageUri", cameraImageUri.toString());
    }

    /**
     * Only restores the uri when it was saved, so a capture that never started leaves
     * cameraImageUri null.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("cameraImageUri")) {
            cameraImageUri = Uri.parse(savedInstanceState.getString("cameraImageUri"));
        }
    }

    // Returns the File for a photo stored on disk given the fileName
    public File getPhotoFileUri(String fileName) {
        // Get safe storage directory for photos
        // Use `getExternalFilesDir` on Context to access package-specific directories.
        // This way, we don't need to request external read/write runtime permissions.
        if (isExternalStorageAvailable()) {
            // The folder is named after TAG inside the app's external pictures directory.
            File mediaStorageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), TAG);
            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                // A failed mkdirs is only logged; the File is still returned, and the camera app's
                // write into it may then fail.
                Log.d(TAG, "failed to create directory");
            }
            // Return the file target for the photo based on filename
            return new File(mediaStorageDir.getPath() + File.separator + fileName);
        }
        return null;
    }

    // Returns true if external storage for photos is available
    private boolean isExternalStorageAvailable() {
        // Only MEDIA_MOUNTED counts as available, so read-only media also makes getPhotoFileUri
        // return null.
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Uses the application context, so the toast is not tied to this activity's window.
     */
    public void ShowMessage(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the photo preview and loads bitmapImg from the captured file. It uses
     * BitmapFactoryClass.decodeSampledBitmapFromResourceRotated with that class's REQUIRE_WIDTH
     * and REQUIRE_HEIGHT instead of a full-size decode. An IOException is printed and leaves the
     * old bitmapImg; a NullPointerException is ignored.
     */
    private void previewCapturedImage() {
        try {

            ImgViews.setVisibility(View.VISIBLE);
            // cameraImageUri is null when captureImage failed before setting it and no saved state
            // restored it.
            if (cameraImageUri != null) {

                // Tells content observers of this uri that the file has changed.
                getContentResolver().notifyChange(cameraImageUri, null);
                // The file path is built from the path part of the content uri and then used both
                // to open a stream and to decode the bitmap.
                Uri imgUrl = Uri.parse("file:" + cameraImageUri.getPath());
                try {
                    FileInputStream fileInputStream = new FileInputStream(imgUrl.getPath());
                    bitmapImg = BitmapFactoryClass.decodeSampledBitmapFromResourceRotated(imgUrl.getPath(), BitmapFactoryClass.REQUIRE_WIDTH, BitmapFactoryClass.REQUIRE_HEIGHT);
                    ImgViews.setImageBitmap(bitmapImg);
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, "Please capture image again.", Toast.LENGTH_SHORT).show();
            }
        } catch (NullPointerException ignored) {
        }
    }

    RecyclerView rc;
    LinearLayoutManager linearLayoutManager;
    PlusAwbNosAdapter plusAwbNosAdapter;
    private double latitude;
    private double longitude;
    EditText txtPiecess, txtWeights;
    ImageButton btnScanAwbNo;
    /**
     * The helper-package alert used for network errors, distinct from the
     * properties.AlertDialogManager dialogs used elsewhere.
     */
    AlertDialogManager alert = new AlertDialogManager();

    /**
     * Adds the typed or scanned AWB as a new unticked row. The duplicate test ignores case and
     * trims the input, so an existing "ab12" blocks "AB12 " with a toast and nothing is added.
     */
    private void AwbNoPlus() {
        if (Validation()) {
            linner.setVisibility(View.VISIBLE);
            PlusAwbNo plus = new PlusAwbNo();
            plus.AwbNo = txtAwbNo.getText().toString();
            plus.Pieces = txtPiecess.getText().toString();
            plus.Weight = txtWeights.getText().toString();
            plus.Scanner = "Yes";
            plus.check = false;
            if (addList.size() > 0) {

                for (PlusAwbNo plusAwbNo : addList) {
                    if (plusAwbNo.AwbNo.equalsIgnoreCase(txtAwbNo.getText().toString().trim())) {
                        Toast.makeText(this, "AwbNo already exist. ", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                addList.add(plus);
            } else {
                addList.add(plus);
            }

            // After an add the inputs are cleared and a new adapter is built. checkCount is reset
            // to 0, and the constructor then sets sizeofList to the new row count.
            if (addList.size() > 0) {
                txtAwbNo.getText().clear();
                txtWeights.getText().clear();
                txtPiecess.getText().clear();
                linearLayoutManager = new LinearLayoutManager(this);
                checkCount = 0;
                sizeofList = 0;
                plusAwbNosAdapter = new PlusAwbNosAdapter(this, addList);
                rc.setLayoutManager(linearLayoutManager);
                rc.setAdapter(plusAwbNosAdapter);
                plusAwbNosAdapter.notifyDataSetChanged();

            } else {
                linner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Serialises the rows for the AddAwbDetails parameter. One row {A1, 2, 1.5, ticked} gives
     * <DocumentElement><AddAwbDetail><AwbNo>A1</AwbNo><Pcs>2</Pcs><Weight>1.5</Weight><Status>Picked
     * Up</Status></AddAwbDetail></DocumentElement>.
     */
    private String convertXml(List<PlusAwbNo> rows) throws IOException {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();

        serializer.setOutput(writer);

        // There is no startDocument call, so the output has no XML declaration; the empty
        // namespace keeps tags unprefixed.
        serializer.startTag("", "DocumentElement");
        for (PlusAwbNo r : rows) {

            serializer.startTag("", "AddAwbDetail");

            serializer.startTag("", "AwbNo");
            serializer.text(r.AwbNo);
            serializer.endTag("", "AwbNo");

            serializer.startTag("", "Pcs");
            serializer.text(r.Pieces);
            serializer.endTag("", "Pcs");
            serializer.startTag("", "Weight");
            serializer.text(r.Weight);
            serializer.endTag("", "Weight");

            // Unticked rows are still sent, with the status "Not Picked Up", so the server
            // receives every row in the list.
            serializer.startTag("", "Status");
            if (r.check) {
                serializer.text("Picked Up");
            } else {
                serializer.text("Not Picked Up");
            }

            serializer.endTag("", "Status");
            serializer.endTag("", "AddAwbDetail");

        }
        serializer.endTag("", "DocumentElement");
        // endDocument flushes the serializer into the StringWriter before it is read.
        serializer.endDocument();
        return writer.toString();
    }

    /**
     * The same list object is handed to each PlusAwbNosAdapter, so adapter deletes and tick
     * changes act directly on what savePickUp serialises.
     */
    List<PlusAwbNo> addList = new ArrayList<>();
    List<mAwbNoList> mList = new ArrayList<>();

    /**
     * Checks the new-row inputs for AwbNoPlus: the AWB and the weight must be non-empty, while
     * pieces are optional and go out as an empty Pcs. Text is not trimmed, so whitespace alone
     * passes.
     */
    private boolean Validation() {
        if (txtAwbNo.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please Enter AwbNo .", Toast.LENGTH_SHORT).show();
            return false;
        } else if (txtWeights.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please Enter Weight.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Created lazily and cached, using the application context so the client does not hold this
     * activity.
     */
    private FusedLocationProviderClient mFusedLocationClient;

    private FusedLocationProviderClient getFusedLocationProviderClient() {

        if (mFusedLocationClient == null)
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this.getApplicationContext());

        return mFusedLocationClient;
    }

    /**
     * Reads the last known location once. Only when one exists with a non-zero longitude does it
     * convert the bitmaps and call savePickUp. Without both fine and coarse permission it returns
     * with no message, and a null location or a longitude of 0 also ends with nothing sent.
     */
    private void registerForLocationUpdates() {
        final FusedLocationProviderClient client = getFusedLocationProviderClient();
        try {
            if (client != null) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    return;
                }
                client.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(@NonNull Task<Location> task) {
                        Location location = task.getResult();
                        if (location != null) {
                            if (location.getLongitude() != 0) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();

                                try {
                                    // A missing photo or signature is sent as an empty string, so
                                    // the server always receives both keys.
                                    if (bitmapImg != null) {
                                        base64img = BitmapToBase64StringConvertion(bitmapImg);
                                    } else {
                                        base64img = "";
                                    }

                                    if (bitmapSignature != null) {
                                        base64signature = BitmapToBase64StringConvertion(bitmapSignature);
                                    } else {
                                        base64signature = "";
                                    }


                                    // latitude and longitude are stored just above, because
                                    // savePickUp reads them from the fields.
                                    savePickUp();

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }
                        }


                    }

                });
            } else {
                Toast.makeText(this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes as lossless PNG. Base64.DEFAULT breaks the text into lines, so the uploaded string
     * contains newlines.
     */
    public String BitmapToBase64StringConvertion(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteArray = baos.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * Both are set immediately before savePickUp in the location callback.
     */
    private String base64img;
    private String base64signature;

    /**
     * Builds the pickup parameters from the form and posts them to Base_URL_PickUp. On an "INS"
     * result it returns to PickUpActivity; any other result text is shown and the screen stays
     * open for another try.
     */
    public void savePickUp() throws IOException {

        // An empty run sheet is sent as "0"; an empty request number or reason is sent as "".
        String Runsheet = txtRunsheetNo.getText().toString().trim().isEmpty() ? "0" : txtRunsheetNo.getText().toString().trim();
        String Request = txtRequestNo.getText().toString().trim().isEmpty() ? "" : txtRequestNo.getText().toString().trim();
        String Remarks = txtRemarks.getText().toString().trim().isEmpty() ? "" : txtRemarks.getText().toString().trim();
        String pickupStatus = spnPickUpStatus.getSelectedItem().toString().trim();
        String ForPicup = "";

        // Only PICKED UP sends the XML list. NOT PICKED UP sends an empty AddAwbDetails even when
        // rows exist.
        if (spnPickUpStatus.getSelectedItem().toString().trim().equalsIgnoreCase("Picked up")) {
            ForPicup = addList.size() > 0 ? convertXml(addList) : "";
        }
        // The client code is the text before the first ':', trimmed, so "C01 : Acme" gives "C01";
        // text without ':' is sent whole.
        String CCode = txtClient.getText().toString().trim().contains(":") ? txtClient.getText().toString().trim().split(":")[0].trim() : txtClient.getText().toString().trim();


        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("AccessKey", ApplicationConfiguration.GetToken());
        DataBaseHandlerSelect dataBaseHandlerSelect = new DataBaseHandlerSelect(this);
        hashMap.put("UserID", dataBaseHandlerSelect.GetEcode());
        hashMap.put("PickupRunsheetNo", Runsheet);
        hashMap.put("PickUpRequestNo", Request);
        hashMap.put("PickUpStatus", pickupStatus);
        hashMap.put("Reason", Remarks);
        // These keys are always sent empty from this screen.
        hashMap.put("CreatedByIPAddress", "");
        hashMap.put("IsFromDevice", "");
        hashMap.put("BCode", "");
        hashMap.put("AddAwbDetails", ForPicup);
        hashMap.put("CompanyCode", "");
        hashMap.put("PickUpDate", dates);
        hashMap.put("PickUpTime", localTime);
        // In list mode this is "RequestNo" or "AwbNo"; in manual mode Type stays empty, so "0" is
        // sent.
        hashMap.put("CheckRequestNo", !Type.isEmpty() ? Type : "0");
        hashMap.put("Latitude", String.valueOf(latitude));
        hashMap.put("Longitude", String.valueOf(longitude));
        hashMap.put("PodImage", base64img);
        hashMap.put("Signature", base64signature);
        hashMap.put("CCode", CCode);
        // the access key is left out of the log
        HashMap<String, String> logMap = new HashMap<>(hashMap);
        logMap.remove("AccessKey");
        Log.i("hashMap", logMap.toString());

        if (pdialog != null) {
            pdialog.show();
        }
        CustomVolley.getInstance().postVolley(PickUpEntry.this, ApplicationConfiguration.Base_URL_PickUp, hashMap, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }
                if (response != null && !response.isEmpty()) {
                    Log.i("response", response);
                    try {
                        // The counters are reset on any non-empty response, before the result is
                        // known to be a success.
                        checkCount = 0;
                        sizeofList = 0;
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray resultArray = jsonObject.getJSONArray("Table");
                        // Only the first row of Table is read, and its Res value decides between
                        // the success path and showing the text as a message.
                        JSONObject result = resultArray.getJSONObject(0);

                        if (result.optString("Res").equalsIgnoreCase("INS")) {
                            sipl.deliverySolutions.properties.AlertDialogManager alertDialogManager = new sipl.deliverySolutions.properties.AlertDialogManager(PickUpEntry.this);
                            alertDialogManager.showDialog("Status", "Sucessfully Saved and Uploaded ..", false, new ICustomClickListener() {
                                @Override
                                public void onClick() {
                                    Intent i = new Intent(PickUpEntry.this, PickUpActivity.class);
                                    startActivity(i);
                                    finish();

                                }
                            }, null);


                        } else {
                            sipl.deliverySolutions.properties.AlertDialogManager alertDialogManager = new sipl.deliverySolutions.properties.AlertDialogManager(PickUpEntry.this);
                            alertDialogManager.showDialog("Status", result.optString("Res"), false, new ICustomClickListener() {
                                @Override
                                public void onClick() {

                                }
                            }, null);
                        }


                    } catch (JSONException e) {
                        alert.showAlertDialog(PickUpEntry.this, "Status", e.getMessage(), false);

                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }
                alert.showAlertDialog(PickUpEntry.this, "Status", error.getMessage(), false);

            }
        });

    }

    /**
     * Both are set once in onCreate and sent by savePickUp as PickUpTime and PickUpDate.
     */
    String localTime;
    String dates;

    /**
     * Sends the status through ServiceRequestResponse to the stored procedure named below on a
     * background thread. Empty pieces or weight become "0". A first row whose Msg is "Upd" shows
     * success and opens PickUpActivity.
     */
    private void savePickUps() {
        String Runsheet = txtRunsheetNo.getText().toString().trim();
        String Request = txtRequestNo.getText().toString().trim();
        String Remarks = txtRemarks.getText().toString().trim();
        String Pieces = txtPieces.getText().toString().trim().equalsIgnoreCase("") ? "0" : txtPieces.getText().toString().trim();
        String Weight = txtWeight.getText().toString().trim().equalsIgnoreCase("") ? "0" : txtWeight.getText().toString().trim();
        String pickupStatus = spnPickUpStatus.getSelectedItem().toString().trim();


        // The anonymous task holds a reference to this activity, which the lint suppression
        // acknowledges.
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, String> execute = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pdialog.setMessage("PleaseWait...");
                pdialog.show();
            }

            @Override
            protected String doInBackground(Void... voids) {

                // The parameter names and values are parallel arrays, so the two must keep the
                // same order and length.
                return ServiceRequestResponse.getJSONString("SP_SAVE_PICKUPSTATUS", new String[]{" @PickupRunsheetNo", "@PickUpRequestNo", "@PktStatus", "@Reason", "@PCS", "@Weight", "@UserID"}, new String[]{Runsheet, Request, pickupStatus, Remarks, Pieces, Weight, datasel.getUserID()}, null, null, null, "Request", null, null, PickUpEntry.this);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // The reply is parsed only while the dialog is still showing; if it was already
                // dismissed, the result is ignored.
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                    try {
                        JSONArray jsonArray = new JSONArray(s);
                        if (jsonArray.getJSONObject(0).getString("Msg").equalsIgnoreCase("Upd")) {
                            sipl.deliverySolutions.properties.AlertDialogManager alertDialogManager = new sipl.deliverySolutions.properties.AlertDialogManager(PickUpEntry.this);
                            alertDialogManager.showDialog("Status", "Sucessfully Save and Uploaded", false, new ICustomClickListener() {
                                @Override
                                public void onClick() {
                                    Intent intent = new Intent(PickUpEntry.this, PickUpActivity.class);
                                    startActivity(intent);
                                }
                            }, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();

    }

    // adapter of addlist

    private String Type = "";
    /**
     * Row count set by the adapter's constructor and by deletes. While it is 0, a PICKED UP save
     * does nothing.
     */
    private int sizeofList = 0;

    /**
     * An inner class, so it updates the activity's checkCount, sizeofList, alertDialog, linner and
     * plusAwbNosAdapter directly.
     */
    public class PlusAwbNosAdapter extends RecyclerView.Adapter<PlusAwbNosAdapter.MyView> {
        private List<PlusAwbNo> plusList;
        Context context;

        public PlusAwbNosAdapter(Context context, List<PlusAwbNo> plusList) {
            this.context = context;
            this.plusList = plusList;
            // A constructor with a side effect: each new adapter sets the activity's sizeofList to
            // the size of the list it receives.
            sizeofList = plusList.size();
        }

        @NonNull
        @Override
        public MyView onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // The plusawbnos layout root must be a CardView, otherwise this cast fails.
            CardView cardView = (CardView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.plusawbnos, viewGroup, false);
            return new MyView(cardView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyView myView, final int position) {
            PlusAwbNo row = plusList.get(position);
            // The row is stored on the checkbox so the listener finds the row currently bound to
            // that view even after recycling.
            myView.chk.setTag(row);
            myView.tv_AwbNo.setText(row.AwbNo);
            myView.tv_IsScanned.setText(row.Scanner);
            myView.tv_COD.setText(row.Pieces);
            myView.tv_Freight.setText(row.Weight);
            // The old listener is removed before setChecked, so rebinding a recycled view does not
            // fire it and shift checkCount.
            myView.chk.setOnCheckedChangeListener(null);
            myView.chk.setChecked(row.check);
            myView.chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
                    PlusAwbNo tagged = (PlusAwbNo) cb.getTag();
                    if (isChecked) {

                        // Every row with the same AwbNo, ignoring case, gets the new state, while
                        // checkCount moves by one. For example, ticking "A1" with no duplicates
                        // raises checkCount from 2 to 3.
                        for (PlusAwbNo awbNo : plusList) {
                            if (awbNo.AwbNo.equalsIgnoreCase(tagged.AwbNo)) {
                                awbNo.check = true;
                            }
                        }
                        checkCount = checkCount + 1;

                    } else {
                        for (PlusAwbNo awbNo : plusList) {
                            if (awbNo.AwbNo.equalsIgnoreCase(tagged.AwbNo)) {
                                awbNo.check = false;
                            }
                        }
                        checkCount = checkCount - 1;
                    }
                }
            });


            // Asks for confirmation before deleting; "Cancel" does nothing.
            myView.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Delete", "Do you want to delete .", true, "Cancel", new CustomAlertDialog.CustomClickListener() {
                        @Override
                        public void onCustomClick() {


                        }
                    }, "Ok", new CustomAlertDialog.CustomClickListener() {
                        @Override
                        public void onCustomClick() {

                            if (plusList.size() > 0) {
                                // Removes from the shared addList, so the deleted AWB is also
                                // dropped from the XML sent on save, and from the tick counts.
                                if (plusList.remove(position).check) {
                                    checkCount = checkCount - 1;
                                }
                                // Keeps the save comparison in step with the list. For example, 3
                                // rows with 1 ticked, after deleting the ticked row, give
                                // sizeofList 2 and checkCount 0.
                                sizeofList = plusList.size();
                                plusAwbNosAdapter.notifyDataSetChanged();
                            }
                            // The header row is hidden once the list is empty.
                            if (plusList.size() == 0) {
                                linner.setVisibility(View.GONE);
                            } else {
                                linner.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    alertDialog.show();
                }
            });

        }


        @Override
        public int getItemCount() {
            return plusList.size();
        }

        /**
         * Holds the views of one row card, looked up once when the holder is created.
         */
        @SuppressLint("ResourceType")
        private class MyView extends RecyclerView.ViewHolder {

            TextView tv_AwbNo, tv_IsScanned, tv_Freight, tv_COD;
            ImageView img_delete;
            CheckBox chk;

            public MyView(View view) {
                super(view);

                tv_AwbNo = view.findViewById(R.id.tv_AwbNo);
                tv_IsScanned = view.findViewById(R.id.tv_IsScanned);
                tv_Freight = view.findViewById(R.id.tv_Freight);
                tv_COD = view.findViewById(R.id.tv_COD);
                img_delete = view.findViewById(R.id.img_delete);
                // The checkbox is found by appcompat's checkbox id, so the row layout must use
                // that id.
                chk = view.findViewById(androidx.appcompat.R.id.checkbox);

            }
        }
    }


}
