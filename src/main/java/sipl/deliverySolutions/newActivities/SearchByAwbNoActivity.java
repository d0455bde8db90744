/*
 * Looks up AWB numbers against the server at one base URL, and either builds a batch of them for
 * one combined delivery entry or shows a single shipment card. The batch path runs the Add button,
 * then getUnBookedShipmentDetails (CallType UnBook), then checkAwbNo (CallType CSearchAwbNo), then
 * setViewAddLayout, which appends to AddAWBNoList and redraws the detail list. The delivery button
 * later joins that batch and opens EntryForm. The single path runs AWD, a last-location fetch,
 * getUnBookedShipmentDetailsForSingle and getAwbNoSeachList, which shows list through
 * PendingAdapter. Both paths share list, st, latitude, longitude and the progress dialog, and each
 * request's Volley callback drives the next step.
 */
package sipl.deliverySolutions.newActivities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sipl.deliverySolutions.SharedPreferenceManager.SharedPreferenceManager;
import sipl.deliverySolutions.Webservice.ServiceRequestResponse;
import sipl.deliverySolutions.base.EntryForm;
import sipl.deliverySolutions.base.ScanCodeActivity;
import sipl.deliverySolutions.configuration.ApplicationConfiguration;
import sipl.deliverySolutions.databseOperation.DataBaseHandlerDelete;
import sipl.deliverySolutions.databseOperation.DataBaseHandlerInsert;
import sipl.deliverySolutions.databseOperation.DataBaseHandlerSelect;
import sipl.deliverySolutions.helper.AlertDialogManager;
import sipl.deliverySolutions.helper.CustomAlertDialog;
import sipl.deliverySolutions.helper.ProgressDialogManager;
import sipl.deliverySolutions.podlistClass.PODAwbNo;
import sipl.deliverySolutions.properties.PodGetterSetter;
import sipl.deliverySolutions.utils.CustomVolley;

/**
 * Keeps the state of both lookup paths in fields, because each step ends in a network callback and
 * the next step reads what the previous one stored.
 */
public class SearchByAwbNoActivity extends AppCompatActivity {


    /**
     * Static, so the field outlives any single instance; getcontrols rebinds it on each onCreate.
     * The batch path reads its text again when a reply arrives, not only when the request is sent.
     */
    public static EditText txtSearchAwbNo;
    String AwbNoos;
    ImageButton btnSearchAwbNo;
    Button btnAdd, btndelivery;
    RecyclerView recylerAwbList, recyclerDeatils;
    LinearLayout linearDetail;
    LinearLayout llNoRecords;
    LinearLayoutManager linearLayoutManager, linearLayoutManagers;
    /**
     * Rows of the batch shown in the detail list. DetailAdapter holds this same list object, so a
     * delete there shrinks it here, and the delivery button joins whatever it holds.
     */
    List<PODAwbNo> AddAWBNoList = new ArrayList<>();
    DetailAdapter detailAdapter;
    List<String> barcodeFormat = new ArrayList<>();
    /**
     * Entry built by the latest UnBook reply. checkAwbNo's reply and setViewAddLayout read it
     * later, so it carries the AWB number and its Yes/No label across the two requests.
     */
    PODAwbNo deatilModel = null;
    /**
     * Shipment rows from the lookups. A reply that holds a shipment clears it first, so it holds at
     * most one looked-up shipment; unbooked placeholders are added to what it holds.
     */
    List<PodGetterSetter> list = null;
    /**
     * Gate for setViewAddLayout. checkAwbNo sets it true when it accepts a number, and each UnBook
     * reply that holds a shipment resets it to false before calling checkAwbNo.
     */
    boolean AddAWBNo = false;
    AlertDialogManager alert = new AlertDialogManager();
    // Status of the first added AWB; later AWBs must share it
    private String st = "";
    /**
     * AWB numbers already accepted, used for the duplicate check. Deleting a row from the detail
     * list removes its number here too.
     */
    private List<String> stAdddAWBNoList = new ArrayList<>();
    /**
     * Progress dialog shown before each of the four requests and dismissed first thing in their
     * success and error callbacks.
     */
    Dialog pd;
    /**
     * Equals the ZXing IntentIntegrator request code, so onActivityResult only reacts to results
     * returned under that code.
     */
    private static final int BAR_SCANNER_CODE = IntentIntegrator.REQUEST_CODE;
    private static String TAG = SearchByAwbNoActivity.class.getSimpleName();
    DataBaseHandlerSelect baseHandlerSelect;
    private DataBaseHandlerInsert DBObjIns;
    private DataBaseHandlerDelete DBObjDel;
    private AlertDialog alertDialog;
    ServiceRequestResponse jsonRequest;
    /**
     * Filled only by the single path's location callback. Until that succeeds both stay 0.0, and
     * every request, the batch ones included, sends whatever is stored.
     */
    private double latitude;
    private double longitude;
    /**
     * Created on first use by getFusedLocationProviderClient and reused afterwards.
     */
    private FusedLocationProviderClient mFusedLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_awb_no);
        // The views must be bound before the listeners below are set on them.
        getcontrols();
        // Created here and never replaced. Both lookup paths clear and refill this one instance,
        // and each PendingAdapter keeps a reference to it.
        list = new ArrayList<>();
        baseHandlerSelect = new DataBaseHandlerSelect(this);
        DBObjDel = new DataBaseHandlerDelete(this);
        DBObjIns = new DataBaseHandlerInsert(this);
        // The first manager is replaced by a vertical one in setAdapter. The second, horizontal,
        // is reused by setViewAddLayoutForSingle for the single-shipment list.
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        linearLayoutManagers = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        // One dialog instance serves all four request methods.
        pd = ProgressDialogManager.getInstance().progressDialog(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Search AWBNo.");
            // The subtitle shows the stored user name and user id from the local database.
            getSupportActionBar().setSubtitle(baseHandlerSelect.GetUserName() + " - "+baseHandlerSelect.getUserID());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        btndelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A local entry, separate from the field of the same name, used only to build the
                // joined number string.
                PODAwbNo deatilModel = new PODAwbNo();
                // With an empty batch the tap does nothing.
                if (AddAWBNoList.size() > 0) {
                    // Join all added AWB numbers into one comma-separated value
                    deatilModel.AwbNos = "";
                    for (PODAwbNo awbNo : AddAWBNoList) {
                        // Example: the batch ["A1","B2"] has size 2, so each pass appends a comma
                        // and gives "A1,B2,", which the trim below turns into "A1,B2". A batch of
                        // one takes its number as it is, with no comma.
                        if (AddAWBNoList.size() > 1) {
                            deatilModel.AwbNos = deatilModel.AwbNos + awbNo.AwbNos + ",";
                        } else {
                            deatilModel.AwbNos = awbNo.AwbNos;
                        }
                    }
                    // Drops the one trailing comma left by the multi-item loop; a one-item value
                    // has none and is left alone.
                    if (deatilModel.AwbNos.endsWith(",")) {
                        deatilModel.AwbNos = deatilModel.AwbNos.substring(0, deatilModel.AwbNos.length() - 1);
                    }

                    Intent _intent = new Intent(SearchByAwbNoActivity.this, EntryForm.class);
                    // putExtra replaces the value under a key, so after the loop the extras hold
                    // the fields of the last row in list, while AwbNo is the joined string on
                    // every pass. list is shared with the single path, whose lookups also refill
                    // it.
                    for (PodGetterSetter model : list) {
                        _intent.putExtra("ConsigneeName", model.getConsignee());
                        _intent.putExtra("AwbNo", deatilModel.AwbNos);
                        _intent.putExtra("CodAmount", model.getInvoiceAmount());
                        _intent.putExtra("UserId", new DataBaseHandlerSelect(SearchByAwbNoActivity.this).GetEcode());
                        _intent.putExtra("RunsheetNo", model.getRunsheetNo());
                        _intent.putExtra("RunSheetDate", model.getRunsheetDate());
                        _intent.putExtra("Address", model.getAddress());
                        _intent.putExtra("Phone", model.getPhone());
                        // "Multiple" marks a batch entry; the single card's button sends
                        // "SearchAwbNo" under the same key.
                        _intent.putExtra("FromPage", "Multiple");
                        _intent.putExtra("ShipType", model.getShipType());
                        _intent.putExtra("Type", "1");

                    }
                    startActivity(_intent);
                }


            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only empty input is refused. Spaces pass here and are trimmed when the reply
                // stores the number.
                if (Validation()) {


                    // Sends the untrimmed text; the stored entry uses the trimmed text, read again
                    // when the reply comes.
                    getUnBookedShipmentDetails(txtSearchAwbNo.getText().toString());
                }
            }
        });
        btnSearchAwbNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Started with startActivity and the extra KeyScanner=search, not for a result.
                Intent _intent_Scan_Code = new Intent(SearchByAwbNoActivity.this,ScanCodeActivity.class);
                _intent_Scan_Code.putExtra("KeyScanner","search");
                startActivity(_intent_Scan_Code);
            }
        });
    }

    /**
     * First step of the batch path: asks the server (CallType UnBook) for the number's status and
     * decides whether it may join the batch. A number passes only when its Status equals st and it
     * is not already in stAdddAWBNoList. It then goes to checkAwbNo, whose second request adds it.
     */
    private void getUnBookedShipmentDetails(String awbno) {

        HashMap<String, String> hashMap = new HashMap<>();
        // Credentials come from the local database on each call, with a new DataBaseHandlerSelect
        // made for each field.
        hashMap.put("UserID", new DataBaseHandlerSelect(this).GetEcode());
        hashMap.put("Password", new DataBaseHandlerSelect(this).GetPassword());
        hashMap.put("UserCode", SharedPreferenceManager.getUserCode(this));
        // A null device id is sent as an empty string.
        hashMap.put("IMEINO", getDeviceId_2() == null ? "" : getDeviceId_2());
        hashMap.put("CallType", ApplicationConfiguration.UnBook);
        

        // The coordinates are the last values stored by the single path, or 0.0 if none.
        hashMap.put("Latitude", String.valueOf(latitude));
        hashMap.put("Longitude", String.valueOf(longitude));
        hashMap.put("IPAddress", getWifiIPAddress());
        hashMap.put("AccessKey", ApplicationConfiguration.GetToken());
        hashMap.put("CommonID1", awbno);
        // Only CommonID1 carries data; the other three are sent empty.
        hashMap.put("CommonID2","");
        hashMap.put("CommonID3", "");
        hashMap.put("CommonID4","");

        if (pd != null)
            pd.show();

        CustomVolley.getInstance().postVolley(SearchByAwbNoActivity.this, ApplicationConfiguration.Base_URL, hashMap, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                // Dismissed before any parsing, so every outcome below leaves the dialog closed.
                if (pd.isShowing())
                    pd.dismiss();
                // A null or empty reply shows the no-records view.
                if (response == null || response.isEmpty()) {

                    recylerAwbList.setVisibility(View.GONE);
                    llNoRecords.setVisibility(View.VISIBLE);


                } else {
                    try {

                        // Expects a JSON object whose "Table" array holds the result rows. A reply
                        // without that key, or not in JSON form, throws JSONException, and the
                        // catch below shows nothing.
                        JSONArray ja = new JSONObject(response).getJSONArray("Table");
                        // An empty table, or a first row carrying an "Error" key, counts as no
                        // record. Only the first row is ever read.
                        if (ja.length() == 0 || ja.getJSONObject(0).has("Error")) {

                            recylerAwbList.setVisibility(View.GONE);
                            llNoRecords.setVisibility(View.VISIBLE);
                            return;
                        }
                        JSONObject JO = ja.getJSONObject(0);
                        // While no AWB is added, each reply sets st, so a refused or deleted AWB
                        // leaves no status behind.
                        if (AddAWBNoList.isEmpty())
                            st = JO.getString("Status");
                        // Status "1" entries are labelled "No" in the batch list and any other
                        // status "Yes". Apart from that label and the duplicate rule below, both
                        // branches act the same.
                        if (JO.getString("Status").equalsIgnoreCase("1")) {
                            recyclerDeatils.setVisibility(View.VISIBLE);
                            btndelivery.setVisibility(View.VISIBLE);
                            AddAWBNo = false;
                            deatilModel = new PODAwbNo();
                            deatilModel.AwbNos = txtSearchAwbNo.getText().toString().trim();
                            deatilModel.Scanner = "No";


                            // Example: the batch started with a Status "2" number, so st is "2". A
                            // new reply with Status "1" fails this equality, and the st "2" branch
                            // shows the booked-only message. An st other than "1" or "2" shows no
                            // message at all.
                            if (st.equalsIgnoreCase(JO.getString("Status"))) {
                                // While list holds no rows, the number is recorded as added before
                                // checkAwbNo runs, with no duplicate check. Once list has rows, a
                                // number already in stAdddAWBNoList is refused with a toast.
                                if (list.size() == 0) {
                                    stAdddAWBNoList.add(deatilModel.AwbNos);
                                    checkAwbNo(deatilModel.AwbNos);
                                } else {
                                    if (stAdddAWBNoList.contains(deatilModel.AwbNos)) {
                                        Toast.makeText(SearchByAwbNoActivity.this, "This AWB No Already Added.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        checkAwbNo(deatilModel.AwbNos);
                                    }
                                }
                            } else if (st.equalsIgnoreCase("2")) {
                                Toast.makeText(SearchByAwbNoActivity.this, "Previous AWBNo Is booked You Can Add Only booked AWB No.", Toast.LENGTH_SHORT).show();

                            } else if (st.equalsIgnoreCase("1")) {

                                Toast.makeText(SearchByAwbNoActivity.this, "Previous AWBNo Is Unbooked You Can Add Only Unbooked AWB No.", Toast.LENGTH_SHORT).show();
                            }
                            // Hides the no-records view whatever the outcome of the status rule.
                            llNoRecords.setVisibility(View.GONE);

                        } else {
                            recyclerDeatils.setVisibility(View.VISIBLE);

                            btndelivery.setVisibility(View.VISIBLE);
                            AddAWBNo = false;
                            deatilModel = new PODAwbNo();
                            deatilModel.AwbNos = txtSearchAwbNo.getText().toString().trim();
                            deatilModel.Scanner = "Yes";
                            // The same rule for other statuses, but the duplicate check runs even
                            // when list is empty, and the number is recorded later, in
                            // checkAwbNo's reply.
                            if (st.equalsIgnoreCase(JO.getString("Status"))) {
                                if (stAdddAWBNoList.contains(deatilModel.AwbNos)) {
                                    Toast.makeText(SearchByAwbNoActivity.this, "This AWB No Already Added.", Toast.LENGTH_SHORT).show();
                                } else {
                                    checkAwbNo(deatilModel.AwbNos);
                                }
                            } else if (st.equalsIgnoreCase("2")) {
                                Toast.makeText(SearchByAwbNoActivity.this, "Previous AWBNo Is booked You Can Add Only booked AWB No.", Toast.LENGTH_SHORT).show();

                            } else if (st.equalsIgnoreCase("1")) {
                                Toast.makeText(SearchByAwbNoActivity.this, "Previous AWBNo Is Unbooked You Can Add Only Unbooked AWB No.", Toast.LENGTH_SHORT).show();
                            }

                            llNoRecords.setVisibility(View.GONE);

                        }

                    } catch (JSONException e) {
                        if (pd.isShowing())
                            pd.dismiss();
                    }
                }
            }

            // A network error on this request only closes the dialog; no message is shown.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pd.isShowing())
                    pd.dismiss();
            }
        });
    }

    /**
     * First request of the single path: the same UnBook call as the batch path, sent only after a
     * location fix. It fills st if st is still empty and then, whatever the Status, hands the
     * number to getAwbNoSeachList. An empty reply, an empty table or an Error row stops here with
     * the no-records view.
     */
    private void getUnBookedShipmentDetailsForSingle(String AWBNo) {


        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("UserID", new DataBaseHandlerSelect(this).GetEcode());
        hashMap.put("Password", new DataBaseHandlerSelect(this).GetPassword());
        hashMap.put("UserCode", SharedPreferenceManager.getUserCode(this));
        hashMap.put("IMEINO", getDeviceId_2() == null ? "" : getDeviceId_2());
        hashMap.put("CallType", ApplicationConfiguration.UnBook);
        hashMap.put("Latitude", String.valueOf(latitude));
        hashMap.put("Longitude", String.valueOf(longitude));
        hashMap.put("IPAddress", getWifiIPAddress());
        hashMap.put("AccessKey", ApplicationConfiguration.GetToken());
        hashMap.put("CommonID1", AWBNo);
        hashMap.put("CommonID2","");
        hashMap.put("CommonID3", "");
        hashMap.put("CommonID4","");

        if (pd != null)
            pd.show();

        CustomVolley.getInstance().postVolley(SearchByAwbNoActivity.this, ApplicationConfiguration.Base_URL, hashMap, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                if (pd.isShowing())
                    pd.dismiss();
                if (response == null || response.isEmpty()) {

                    recylerAwbList.setVisibility(View.GONE);
                    llNoRecords.setVisibility(View.VISIBLE);

                } else {

                    Log.i("response", response);
                    try {

                        JSONArray ja = new JSONObject(response).getJSONArray("Table");
                        if (ja.length() == 0 || ja.getJSONObject(0).has("Error")) {
                            recylerAwbList.setVisibility(View.GONE);
                            llNoRecords.setVisibility(View.VISIBLE);
                            return;
                        }
                        JSONObject JO = ja.getJSONObject(0);
                        // Here st is set only when empty, unlike the batch path, which sets it on
                        // every reply while the batch is empty.
                        if (st.equalsIgnoreCase(""))
                            st = JO.getString("Status");
                        // Both branches make the same call; the status read here affects nothing
                        // but st.
                        if (JO.getString("Status").equalsIgnoreCase("1")) {


                            getAwbNoSeachList(AWBNo);
                            llNoRecords.setVisibility(View.GONE);

                        } else {

                            getAwbNoSeachList(AWBNo);

                            llNoRecords.setVisibility(View.GONE);

                        }

                    } catch (JSONException e) {
                        if (pd.isShowing())
                            pd.dismiss();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (pd.isShowing())
                    pd.dismiss();
            }
        });

    }



    /**
     * Second request of the batch path (CallType CSearchAwbNo), run once
     * getUnBookedShipmentDetails has accepted the number. An empty reply, an empty table or an
     * Error row adds the number with a placeholder row. Status "2" adds it with the server's
     * shipment row. Status "1", or any other status, only shows an alert.
     */
    public void checkAwbNo(String AWBNo) {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("UserID", new DataBaseHandlerSelect(this).GetEcode());
        hashMap.put("Password", new DataBaseHandlerSelect(this).GetPassword());
        // The user code is sent under both "User" and "UserCode".
        hashMap.put("User", SharedPreferenceManager.getUserCode(this));

        hashMap.put("UserCode", SharedPreferenceManager.getUserCode(this));
        hashMap.put("IMEINO", getDeviceId_2() == null ? "" : getDeviceId_2());


        hashMap.put("CallType", ApplicationConfiguration.CSearchAwbNo);
        hashMap.put("Latitude", String.valueOf(latitude));
        hashMap.put("Longitude", String.valueOf(longitude));
        hashMap.put("IPAddress", getWifiIPAddress());
        hashMap.put("AccessKey", ApplicationConfiguration.GetToken());
        hashMap.put("CommonID1", AWBNo);
        hashMap.put("CommonID2","");
        hashMap.put("CommonID3", "");
        hashMap.put("CommonID4","");

        if (pd != null)
            pd.show();

        CustomVolley.getInstance().postVolley(SearchByAwbNoActivity.this, ApplicationConfiguration.Base_URL, hashMap, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                if (pd.isShowing())
                    pd.dismiss();
                // A null or empty reply still counts as acceptance: a placeholder row tagged
                // "UnBook", with amount "0.0" and today's date, joins list, and the pending entry
                // joins the batch.
                if (response == null || response.isEmpty()) {

                    AddAWBNo = true;
                    PodGetterSetter podModel = new PodGetterSetter("", AWBNo,
                            "0.0",
                            "",
                            "",
                            "",
                            "",
                            "",
                            baseHandlerSelect.getCurrentDate(),
                            "",
                            "","UnBook","");

                    list.add(podModel);
                    setViewAddLayout();


                } else {

                    try {
                        JSONArray ja = new JSONObject(response).getJSONArray("Table");
                        // An empty table or Error row is treated as no record: the number is
                        // recorded for the duplicate check and added with a placeholder row.
                        if (ja.length() == 0 || ja.getJSONObject(0).has("Error")) {
                            AddAWBNo = true;
                            // Records deatilModel's number, the trimmed text stored by the UnBook
                            // reply. It matches the AWBNo argument, because that reply passes the
                            // same value in.
                            stAdddAWBNoList.add(deatilModel.AwbNos);
                            PodGetterSetter podModel = new PodGetterSetter("", AWBNo,
                                    "0.0",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    baseHandlerSelect.getCurrentDate(),
                                    "",
                                    "","UnBook","");

                            list.add(podModel);
                            setViewAddLayout();
                            return;
                        }
                        // Runs for every reply that passes the error check, before its Status is
                        // read, so it also runs for delivered or refused numbers.
                        DBObjDel.funDeletePodPendingDetail();
                        JSONObject JO = ja.getJSONObject(0);
                        // Clears the rows of earlier replies, so list holds only this reply's
                        // shipment.
                        list.clear();
                        if (JO.getString("Status").equalsIgnoreCase("2")) {
                            AddAWBNo = true;


                            // Android's org.json getString returns a JSON null as the text "null",
                            // and these fields turn that text into an empty string; the other
                            // fields are passed as read. A missing key throws JSONException and
                            // ends in the alert below.
                            PodGetterSetter model = new PodGetterSetter(JO.getString("ConsigneeCode"),
                                    JO.getString("AwbNo"),
                                    JO.getString("Invoice_Value"), JO.getString("Address2") == null || JO.getString("Address2").equalsIgnoreCase("null")  ? "" : JO.getString("Address2"),
                                    JO.getString("Phone"),
                                    JO.getString("RunsheetDate") == null || JO.getString("RunsheetDate").equalsIgnoreCase("null")  ? "" : JO.getString("RunsheetDate"),
                                    JO.getString("RunSheetNo") == null || JO.getString("RunSheetNo").equalsIgnoreCase("null")  ? "" : JO.getString("RunSheetNo")
                                    , JO.getString("IsDownonPDA") == null || JO.getString("IsDownonPDA").equalsIgnoreCase("null")  ? "" : JO.getString("IsDownonPDA")
                                    , baseHandlerSelect.getCurrentDate()
                                    , JO.getString("ServerDate"),
                                    JO.getString("BAddress") == null || JO.getString("BAddress").equalsIgnoreCase("null")  ? "" : JO.getString("BAddress")

                                    , "Book", "");

                            // This row carries the server's AwbNo value, while the batch entry
                            // keeps the number that was typed.
                            list.add(model);

                            stAdddAWBNoList.add(deatilModel.AwbNos);
                            setViewAddLayout();
                        } else if (JO.getString("Status").equalsIgnoreCase("1")) {
                            // A delivered number is neither added nor recorded.
                            alert.showAlertDialog(SearchByAwbNoActivity.this, "Status", "AWBNo [ " + AWBNo + " ] is Already DELIVERED.", false);

                        } else {
                            // Any other status shows the server's "Msg" text and adds nothing.
                            alert.showAlertDialog(SearchByAwbNoActivity.this, "Status", JO.getString("Msg"), false);

                        }

                    } catch (JSONException e) {
                        // Parse failures, including a missing field, are shown with the
                        // exception's message.
                        e.printStackTrace();
                        alert.showAlertDialog(SearchByAwbNoActivity.this, "Status", e.getMessage(), false);
                    }

                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (pd.isShowing())
                    pd.dismiss();
                // Unlike the UnBook request, a network error here shows its text.
                alert.showAlertDialog(SearchByAwbNoActivity.this, "Status", error.toString(), false);
            }
        });

    }

    /**
     * Appends the pending entry only when checkAwbNo accepted it, then clears the input and
     * rebuilds the detail list. The flag is left true; the next UnBook reply resets it.
     */
    private void setViewAddLayout() {

        if (AddAWBNo == true) {
            AddAWBNoList.add(deatilModel);
            if (AddAWBNoList.size() > 0) {
                reSet();
                setAdapter();
            }
        }

    }

    private boolean Validation() {
        if (txtSearchAwbNo.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please Enter AwbNo.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Builds a new vertical manager and a new adapter on each call over the same AddAWBNoList, so
     * the whole list redraws. An empty batch hides the detail container instead.
     */
    private void setAdapter() {
        if (AddAWBNoList.size() > 0) {
            linearDetail.setVisibility(View.VISIBLE);
            linearLayoutManager = new LinearLayoutManager(SearchByAwbNoActivity.this);
            detailAdapter = new DetailAdapter(SearchByAwbNoActivity.this, AddAWBNoList);
            recyclerDeatils.setLayoutManager(linearLayoutManager);
            recyclerDeatils.setAdapter(detailAdapter);
            detailAdapter.notifyDataSetChanged();
        } else {
            linearDetail.setVisibility(View.GONE);
        }

    }


    /**
     * Empties the input after a number joins the batch, ready for the next one.
     */
    private void reSet() {
        txtSearchAwbNo.getText().clear();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only results under the ZXing request code that carry data. The screen is locked
        // to portrait and the scanned text goes into the input, where it still waits for Add or
        // AWD.
        if (requestCode == BAR_SCANNER_CODE) {
            if (data != null) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                txtSearchAwbNo.setText(result.getContents());
            }
        }

    }


    /**
     * Cards for the single-lookup list. Each shows one PodGetterSetter, lets the user call its
     * phone number and opens EntryForm for that one shipment.
     */
    class PendingAdapter extends RecyclerView.Adapter<PendingAdapter.ViewHolder> {
        Context c;
        List<PodGetterSetter> podlist;

        /**
         * Keeps the list it is given by reference, so later changes to list reach the cards on the
         * next rebind or new adapter.
         */
        public PendingAdapter(Context c, List<PodGetterSetter> list) {
            this.c = c;
            this.podlist = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            CardView cardView = (CardView) LayoutInflater.from(c).inflate(R.layout.pendingrow, viewGroup, false);
            return new ViewHolder(cardView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final PodGetterSetter pod = podlist.get(position);
            holder.tvConsignee.setText(pod.getConsignee());
            holder.tvAwbNo.setText(pod.getAwbNo());
            holder.tvAddress.setText(pod.getAddress());

            // The number is wrapped in u tags so it shows underlined, marking it as tappable.
            holder.tvPhone.setText(Html.fromHtml("<u>" + pod.getPhone() + "</u>"));
            holder.tvDOB.setText(pod.getDRSDate());

            holder.tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Example: a phone text of exactly "Phone:" means no number. "98765" has 5
                    // characters, under 10, and is refused. A 10-character number goes on to the
                    // permission check.
                    if (pod.getPhone().equalsIgnoreCase("Phone:")) {
                        Toast.makeText(SearchByAwbNoActivity.this, "Phone No Does Not Exists...", Toast.LENGTH_SHORT).show();

                    } else if (pod.getPhone().length() < 10) {

                        Toast.makeText(SearchByAwbNoActivity.this, "Invalid Phone No To Call...", Toast.LENGTH_SHORT).show();
                    } else if (ActivityCompat.checkSelfPermission(SearchByAwbNoActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // Without the permission it is asked for, and the next tap calls.
                        ActivityCompat.requestPermissions(SearchByAwbNoActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    } else {
                        Toast.makeText(SearchByAwbNoActivity.this, "Calling..." + pod.getPhone(), Toast.LENGTH_SHORT).show();

                        // ACTION_CALL dials at once rather than opening the dialer. It needs the
                        // CALL_PHONE permission, checked above.
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        // NEW_TASK lets the call screen start as its own task.
                        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        callIntent.setData(Uri.parse("tel:" + pod.getPhone()));

                        startActivity(callIntent);
                    }
                }

            });


            // Opens EntryForm for this card's shipment alone, with FromPage "SearchAwbNo" and its
            // own AWB number rather than a joined list.
            holder.btnDeliveryEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent _intent = new Intent(SearchByAwbNoActivity.this, EntryForm.class);
                    _intent.putExtra("ConsigneeName", pod.getConsignee());
                    _intent.putExtra("AwbNo", pod.getAwbNo());
                    _intent.putExtra("CodAmount", pod.getInvoiceAmount());
                    _intent.putExtra("UserId", new DataBaseHandlerSelect(SearchByAwbNoActivity.this).GetEcode());
                    _intent.putExtra("RunsheetNo", pod.getRunsheetNo());
                    _intent.putExtra("RunSheetDate", pod.getRunsheetDate());
                    _intent.putExtra("Address", pod.getAddress());
                    _intent.putExtra("Phone", pod.getPhone());
                    _intent.putExtra("FromPage", "SearchAwbNo");
                    _intent.putExtra("ShipType", pod.getShipType());
                    _intent.putExtra("Type", "1");
                    startActivity(_intent);


                }
            });


        }

        @Override
        public int getItemCount() {
            return podlist.size();
        }

        /**
         * Holds the row's views, looked up once per card.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvConsignee, tvAwbNo, tvAddress, tvPhone, tvDOB;
            Button btnDeliveryEntry;

            public ViewHolder(View itemView) {
                super(itemView);
                tvConsignee = itemView.findViewById(R.id.tvConsignee);
                tvAwbNo = itemView.findViewById(R.id.tvAwbNo);
                tvAddress = itemView.findViewById(R.id.tvAddress);
                tvPhone = itemView.findViewById(R.id.tvPhone);
                tvDOB = itemView.findViewById(R.id.tvDOB);
                btnDeliveryEntry = itemView.findViewById(R.id.btnDeliveryEntry);
            }
        }


    }

    /**
     * Entry point of the single path; it takes a View, the signature Android uses for a click
     * handler named in a layout. Empty input shows a toast; any other text, untrimmed, goes to the
     * location step.
     */
    public void AWD(View view) {

        String AwbNo = txtSearchAwbNo.getText().toString();

        if (!AwbNo.equalsIgnoreCase("")) {


            registerForLocationUpdates(AwbNo);
        } else {
            Toast.makeText(SearchByAwbNoActivity.this, "Please Enter AWB No.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A one-time read of the last known location, not a subscription. The lookup starts only when
     * a location with a nonzero longitude arrives. Missing permission returns with no message; a
     * null client shows a retry toast.
     */
    private void registerForLocationUpdates(final String AwbNo) {

        FusedLocationProviderClient locationClient = getFusedLocationProviderClient();

        try {
            if (locationClient != null) {

                // Returns only when both fine and coarse permission are missing; either one alone
                // is enough to go on.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {

                    return;
                }
                locationClient.getLastLocation()
                        .addOnCompleteListener(new OnCompleteListener<Location>() {
                            @Override
                            public void onComplete(Task<Location> task) {
                                Location location = task.getResult();

                                // A longitude of exactly 0 is treated as no fix, and the lookup is
                                // not started.
                                if (location != null && location.getLongitude() != 0) {
                                    latitude = location.getLatitude();
                                    longitude = location.getLongitude();

                                    getUnBookedShipmentDetailsForSingle(AwbNo);

                                }

                            }
                        });


            } else {
                Toast.makeText(SearchByAwbNoActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rows of the batch. Each shows the AWB number and its Yes/No label, with a delete button
     * behind a confirmation dialog.
     */
    public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.ViewHolder> {

        Context context;
        List<PODAwbNo> deatilModelList = null;

        public DetailAdapter(Context context, List<PODAwbNo> list) {
            this.context = context;
            this.deatilModelList = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            CardView cardview = (CardView) LayoutInflater.from(parent.getContext()).inflate(R.layout.awbnoex, parent, false);

            return new ViewHolder(cardview);

        }

        @Override
        public void onBindViewHolder(final DetailAdapter.ViewHolder holder, final int position) {
            PODAwbNo model = deatilModelList.get(position);
            // The label comes from the UnBook Status: "No" for Status "1" and "Yes" for any other.
            holder.tv_IsScanned.setText(model.Scanner);
            holder.tv_AwbNo.setText(model.AwbNos);

            holder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The dialog is kept in the activity's alertDialog field; Cancel does nothing.
                    alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Delete", "Do You Want to Delete?", true, "Cancel", new CustomAlertDialog.CustomClickListener() {
                        @Override
                        public void onCustomClick() {


                        }
                    }, "ÖK", new CustomAlertDialog.CustomClickListener() {
                        @Override
                        public void onCustomClick() {

                            // Removes the row from the shared batch list and every copy of its
                            // number from the duplicate list, so the same number can be added
                            // again. notifyDataSetChanged rebinds all rows, which refreshes the
                            // positions their delete handlers capture.
                            if (deatilModelList.size() > 0) {
                                stAdddAWBNoList.removeAll(Collections.singleton(deatilModelList.remove(position).AwbNos));
                                detailAdapter.notifyDataSetChanged();

                            }

                            // An empty batch hides the detail container; the delivery button keeps
                            // its visibility.
                            if (deatilModelList.size() == 0) {
                                linearDetail.setVisibility(View.GONE);

                            } else {
                                linearDetail.setVisibility(View.VISIBLE);

                            }

                        }
                    });

                    alertDialog.show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return deatilModelList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_AwbNo, tv_IsScanned;
            ImageView img_delete;

            private ViewHolder(View itemView) {
                super(itemView);

                tv_AwbNo = itemView.findViewById(R.id.tv_AwbNo);
                tv_IsScanned = itemView.findViewById(R.id.tv_IsScanned);
                img_delete = itemView.findViewById(R.id.img_delete);


            }
        }
    }

    /**
     * Second request of the single path (CallType CSearchAwbNo). An empty reply or empty table
     * shows a placeholder row. Status "2" shows the server's shipment row. Status "1" and other
     * statuses only show an alert. Rows are shown through setViewAddLayoutForSingle in the
     * horizontal list.
     */
    public void getAwbNoSeachList(String Awbno) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("UserID", new DataBaseHandlerSelect(this).GetEcode());
        hashMap.put("Password", new DataBaseHandlerSelect(this).GetPassword());
        hashMap.put("UserCode", SharedPreferenceManager.getUserCode(this));
        hashMap.put("IMEINO", getDeviceId_2() == null ? "" : getDeviceId_2());
        hashMap.put("CallType", ApplicationConfiguration.CSearchAwbNo);
        hashMap.put("Latitude", String.valueOf(latitude));
        hashMap.put("Longitude", String.valueOf(longitude));
        hashMap.put("IPAddress", getWifiIPAddress());
        hashMap.put("AccessKey", ApplicationConfiguration.GetToken());
        hashMap.put("CommonID1", Awbno);
        hashMap.put("CommonID2","");
        hashMap.put("CommonID3", "");
        hashMap.put("CommonID4","");

        if (pd != null)
            pd.show();

        CustomVolley.getInstance().postVolley(SearchByAwbNoActivity.this, ApplicationConfiguration.Base_URL, hashMap, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                if (pd.isShowing())
                    pd.dismiss();
                if (response == null || response.isEmpty()) {

                    PodGetterSetter podModel = new PodGetterSetter("", Awbno,
                            "0.0",
                            "",
                            "",
                            "",
                            "",
                            "",
                            baseHandlerSelect.getCurrentDate(),
                            "",
                            "","UnBook","");

                    // On an empty reply list is not cleared, so the placeholder goes after
                    // whatever rows list already holds.
                    list.add(podModel);
                    setViewAddLayoutForSingle();

                } else {
                    Log.i("response", response);
                    try {

                        JSONArray ja = new JSONObject(response).getJSONArray("Table");
                        // Any reply that parses clears list first, including rows left there by
                        // the batch path, which the delivery button reads.
                        list.clear();
                        // There is no Error-key check here: an Error row is read like any other,
                        // and a missing "Status" key throws into the catch below.
                        if (ja.length() == 0 ) {

                            PodGetterSetter podModel = new PodGetterSetter("", Awbno,
                                    "0.0",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    baseHandlerSelect.getCurrentDate(),
                                    "",
                                    "","UnBook","");

                            list.add(podModel);
                            setViewAddLayoutForSingle();
                        }
                        else
                            {
                            JSONObject JO = ja.getJSONObject(0);
                            if (JO.getString("Status").equalsIgnoreCase("2")) {



                                // Unlike checkAwbNo, this path also turns Phone's "null" text into
                                // an empty string.
                                PodGetterSetter model = new PodGetterSetter(JO.getString("ConsigneeCode"),
                                        JO.getString("AwbNo"),
                                        JO.getString("Invoice_Value"), JO.getString("Address2") == null || JO.getString("Address2").equalsIgnoreCase("null") ? "" : JO.getString("Address2"),
                                        JO.getString("Phone") == null || JO.getString("Phone").equalsIgnoreCase("null") ? "" :JO.getString("Phone") ,
                                        JO.getString("RunsheetDate") == null || JO.getString("RunsheetDate").equalsIgnoreCase("null") ? "" : JO.getString("RunsheetDate"),
                                        JO.getString("RunSheetNo") == null || JO.getString("RunSheetNo").equalsIgnoreCase("null") ? "" : JO.getString("RunSheetNo")
                                        , JO.getString("IsDownonPDA") == null || JO.getString("IsDownonPDA").equalsIgnoreCase("null") ? "" : JO.getString("IsDownonPDA")
                                        , baseHandlerSelect.getCurrentDate()
                                        , JO.getString("ServerDate"),
                                        JO.getString("BAddress") == null || JO.getString("BAddress").equalsIgnoreCase("null") ? "" : JO.getString("BAddress")

                                        , "Book", "");

                                // Single-path rows leave AddAWBNoList, stAdddAWBNoList and
                                // AddAWBNo untouched.
                                list.add(model);
                                setViewAddLayoutForSingle();
                            } else if (JO.getString("Status").equalsIgnoreCase("1")) {
                                // For delivered and other statuses, list stays cleared and
                                // setViewAddLayoutForSingle is not called.
                                alert.showAlertDialog(SearchByAwbNoActivity.this, "Status", "AWBNo [ " + Awbno + " ] is Already DELIVERED.", false);


                            } else {
                                alert.showAlertDialog(SearchByAwbNoActivity.this, "Status", JO.getString("Msg"), false);

                            }
                        }

                    } catch (JSONException e) {
                        alert.showAlertDialog(SearchByAwbNoActivity.this, "Status", e.getMessage(), false);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (pd.isShowing())
                    pd.dismiss();
                alert.showAlertDialog(SearchByAwbNoActivity.this, "Status", error.toString(), false);
            }
        });
    }

    /**
     * Builds a new PendingAdapter over list on each call and shows it, or shows the no-records
     * view when list is empty.
     */
    private void setViewAddLayoutForSingle() {
        if (list.size() > 0) {
            recylerAwbList.setVisibility(View.VISIBLE);
            llNoRecords.setVisibility(View.GONE);
            PendingAdapter pendingAdapter = new PendingAdapter(this, list);
            // Reuses the one horizontal manager created in onCreate.
            recylerAwbList.setLayoutManager(linearLayoutManagers);
            recylerAwbList.setAdapter(pendingAdapter);

        } else {
            recylerAwbList.setVisibility(View.GONE);
            llNoRecords.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the application context, so the cached client holds no reference to this activity.
     */
    private FusedLocationProviderClient getFusedLocationProviderClient() {
        if (mFusedLocationClient == null) {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());
        }

        return mFusedLocationClient;
    }

    public String getWifiIPAddress() {

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);

        return Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());

    }

    /**
     * A refused phone-state permission is caught and gives an empty string. getDeviceId can also
     * return null, which is why the callers test for null.
     */
    public String getDeviceId_2() {
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (SecurityException e) {
        }
        return deviceId;
    }

    /**
     * Up starts NewOptionsActivity and finishes this screen, so the batch and any shown result are
     * dropped.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            startActivity(new Intent(this, NewOptionsActivity.class));
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back does the same as Up and drops the batch as well.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, NewOptionsActivity.class));
        finish();
    }

    /**
     * Binds every view the listeners and adapters use; it must run after setContentView.
     */
    private void getcontrols() {
        txtSearchAwbNo = findViewById(R.id.txtSearchAwbNo);
        btnSearchAwbNo = findViewById(R.id.btnSearchAwbNo);
        btnAdd = findViewById(R.id.btnAdd);
        btndelivery = findViewById(R.id.btndelivery);
        recylerAwbList = findViewById(R.id.recylerAwbList);
        recyclerDeatils = findViewById(R.id.recycleDetail);
        llNoRecords = findViewById(R.id.llNoRecords);
        linearDetail = findViewById(R.id.linearDetail);
    }
}
