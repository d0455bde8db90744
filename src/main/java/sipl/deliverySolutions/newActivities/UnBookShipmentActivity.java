/*
 * Looks up a shipment by AWB number and opens the delivery entry form when the server's reply
 * marks it with Status "1". On creation the activity wires its views, builds the progress dialog,
 * titles the action bar from locally stored user details and reads the last known location once;
 * the coordinates sent later are whatever that read stored, or 0.0. Submitting a typed AWB posts
 * credentials, device details, location and the AWB through CustomVolley to the configured base
 * URL. The JSON reply then decides whether EntryForm opens or the no-records panel shows. An inner
 * adapter renders shipment rows with call and delivery-entry actions.
 */
package sipl.deliverySolutions.newActivities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.fentevo.deliverySolutions.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sipl.deliverySolutions.SharedPreferenceManager.SharedPreferenceManager;
import sipl.deliverySolutions.base.EntryForm;
import sipl.deliverySolutions.base.ScanCodeActivity;
import sipl.deliverySolutions.configuration.ApplicationConfiguration;
import sipl.deliverySolutions.databseOperation.DataBaseHandlerSelect;
import sipl.deliverySolutions.helper.AlertDialogManager;
import sipl.deliverySolutions.helper.ProgressDialogManager;
import sipl.deliverySolutions.properties.PodGetterSetter;
import sipl.deliverySolutions.utils.CustomVolley;

public class UnBookShipmentActivity extends AppCompatActivity {
    /**
     * Passed as the request tag to CustomVolley so requests from this screen share one tag.
     */
    private static String TAG = UnBookShipmentActivity.class.getSimpleName();
    AlertDialogManager alert = new AlertDialogManager();
    private List<PodGetterSetter> UnBookShipmntlist;
    LinearLayoutManager linearLayoutManagers;
    private RecyclerView recylerAwbList, recyclerDeatils;
    /**
     * Static, so it can be reached as UnBookShipmentActivity.txtSearchAwbNo from other classes; it
     * holds the view of whichever instance ran getControls last.
     */
    public static EditText txtSearchAwbNo;
    ImageButton btnSearchAwbNo;
    LinearLayout llNoRecords, linearDetail;
    private DataBaseHandlerSelect baseHandlerSelect;

    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Both stay 0.0 until the one-shot location read in registerForLocationUpdates delivers a
     * usable fix.
     */
    private double latitude, longitude;

    /**
     * Shown before each request and dismissed in every branch of the response and error callbacks.
     */
    private Dialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_book_shipment);
        getControls();

        // Created before the action bar is set up, because the subtitle reads the user name and id
        // from it.
        baseHandlerSelect = new DataBaseHandlerSelect(this);
        pd = ProgressDialogManager.getInstance().progressDialog(this);
        linearLayoutManagers = new LinearLayoutManager(UnBookShipmentActivity.this, LinearLayoutManager.HORIZONTAL, false);
        if(getSupportActionBar() != null){
            getSupportActionBar().setTitle("Un-Book Shipment.");
            getSupportActionBar().setSubtitle(baseHandlerSelect.GetUserName()+" - "+baseHandlerSelect.getUserID());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        UnBookShipmntlist = new ArrayList<>();
        // Runs after the list is created; it starts an asynchronous read, so a request sent right
        // away may still carry 0.0 coordinates.
        registerForLocationUpdates();

        btnSearchAwbNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scanning starts a separate activity with plain startActivity, so no result comes
                // back to this screen through a result callback; "UnBooked" tells the scanner
                // which flow launched it.
                Intent intent = new Intent(UnBookShipmentActivity.this, ScanCodeActivity.class);
                intent.putExtra("KeyScanner", "UnBooked");
                startActivity(intent);
            }
        });
    }

    public void UnBookShipment(View view) {
        // Input is trimmed before both the check and the request, so "  A123 " is sent as "A123"
        // and an all-space entry only shows the toast.
        if(!txtSearchAwbNo.getText().toString().trim().isEmpty()){
            getUnBookedShipmentDetails(txtSearchAwbNo.getText().toString().trim());
        }else {
            Toast.makeText(this, "Please enter AWBNo .", Toast.LENGTH_SHORT).show();
        }
    }

    public String getDeviceId_2() {
        String myimei = "";
        // Returns "" when the permission check fails with SecurityException; any other value comes
        // straight from TelephonyManager.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            myimei = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
        }
        return myimei;
    }

    private FusedLocationProviderClient getFusedLocationProviderClient() {
        // Created lazily from the application context and then reused, so repeated calls return
        // the same client.
        if (mFusedLocationClient == null)
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());

        return mFusedLocationClient;
    }

    private void registerForLocationUpdates() {
        FusedLocationProviderClient fusedLocationClient = getFusedLocationProviderClient();

        try {
            if (fusedLocationClient != null) {
                // With neither fine nor coarse permission granted, it returns silently and the
                // coordinates keep their 0.0 defaults.
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                fusedLocationClient.getLastLocation()
                        .addOnCompleteListener(new OnCompleteListener<Location>() {
                            @Override
                            public void onComplete(@NonNull Task<Location> task) {
                                // getLastLocation can complete with a null result when the device
                                // has no cached fix, so null is checked before use.
                                Location lastLocation = task.getResult();
                                if (lastLocation != null) {
                                    // A fix whose longitude is exactly 0 is ignored, which leaves
                                    // the previous values, 0.0 at first, in place.
                                    if (lastLocation.getLongitude() != 0) {

                                        latitude = lastLocation.getLatitude();
                                        longitude = lastLocation.getLongitude();
                                    }
                                }
                            }
                        });
            } else {
                // Only reached when the client getter yields null; the user is asked to retry and
                // no location is read.
                Toast.makeText(this, "Please Try Again", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getWifiIPAddress() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        return Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
    }

    private void getUnBookedShipmentDetails(String awbNo) {
        Map<String, String> params = new HashMap<>();
        // A new handler is built for each value; UserID is filled from GetEcode, not from
        // getUserID as shown in the subtitle.
        params.put("UserID", new DataBaseHandlerSelect(UnBookShipmentActivity.this).GetEcode());
        params.put("Password", new DataBaseHandlerSelect(UnBookShipmentActivity.this).GetPassword());
        params.put("UserCode", SharedPreferenceManager.getUserCode(UnBookShipmentActivity.this));
        // getDeviceId_2 is called twice; a null from the first call sends "" instead.
        params.put("IMEINO", (getDeviceId_2() == null ? "" : getDeviceId_2()));
        params.put("CallType", ApplicationConfiguration.UnBook);
        // Sent as text, so a missing fix goes out as "0.0".
        params.put("Latitude", String.valueOf(latitude));
        params.put("Longitude", String.valueOf(longitude));
        params.put("IPAddress", getWifiIPAddress());
        params.put("AccessKey", ApplicationConfiguration.GetToken());
        // The AWB travels in CommonID1; the other three generic slots are sent empty.
        params.put("CommonID1", awbNo);
        params.put("CommonID2", "");
        params.put("CommonID3", "");
        params.put("CommonID4", "");

        if (pd != null) {
            pd.show();
        }

        CustomVolley.getInstance().postVolley(UnBookShipmentActivity.this, ApplicationConfiguration.Base_URL, params, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                // A null or empty reply is treated like "no records", not as an error.
                if(response!=null && !response.isEmpty()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray table = jsonObject.getJSONArray("Table");

                        // Only the first row is read: it must exist and lack an "Error" key; a
                        // missing "Status" key throws JSONException and lands in the alert below.
                        if (table.length() != 0 && !table.getJSONObject(0).has("Error")) {
                            String status = table.getJSONObject(0).getString("Status");

                            // Any status other than "1" does nothing visible beyond dismissing the
                            // dialog.
                            if (status.equalsIgnoreCase("1")) {

                                // Only the AWB and user id are real here; consignee, runsheet,
                                // address and phone are blank and CodAmount is "0", unlike the
                                // adapter's entry button, which fills them from the row.
                                Intent intentEntryForm = new Intent(UnBookShipmentActivity.this, EntryForm.class);
                                intentEntryForm.putExtra("ConsigneeName", "");
                                intentEntryForm.putExtra("AwbNo", awbNo);
                                intentEntryForm.putExtra("CodAmount", "0");
                                intentEntryForm.putExtra("UserId", new DataBaseHandlerSelect(UnBookShipmentActivity.this).GetEcode());
                                intentEntryForm.putExtra("RunsheetNo", "");
                                intentEntryForm.putExtra("RunSheetDate", "");
                                intentEntryForm.putExtra("Address", "");
                                intentEntryForm.putExtra("Phone", "");
                                intentEntryForm.putExtra("FromPage", "UnBookShipment");
                                intentEntryForm.putExtra("Type", "1");
                                startActivity(intentEntryForm);
                            }

                        } else {
                            // Reached for an empty table or an "Error" first row; the list is
                            // hidden and the no-records panel shown.
                            recylerAwbList.setVisibility(View.GONE);
                            llNoRecords.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        // The dialog was already dismissed above for non-empty replies; the check
                        // keeps this path from dismissing it twice.
                        if (pd.isShowing())
                            pd.dismiss();

                        alertDialogMessage(e.toString());
                    }
                }else {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    recylerAwbList.setVisibility(View.GONE);
                    llNoRecords.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server failures show Volley's error text in the status alert.
                if (pd.isShowing())
                    pd.dismiss();

                alertDialogMessage(error.toString());
            }
        });
    }

    private void alertDialogMessage(String error){
        alert.showAlertDialog(UnBookShipmentActivity.this, "Status", error, false);
    }


    private void getControls() {
        // Must run right after setContentView, since every later step uses these views.
        txtSearchAwbNo = findViewById(R.id.txtSearchAwbNo);
        btnSearchAwbNo = findViewById(R.id.btnSearchAwbNo);

        recylerAwbList = findViewById(R.id.recylerAwbList);
        recyclerDeatils = findViewById(R.id.recycleDetail);
        llNoRecords = findViewById(R.id.llNoRecords);
        linearDetail = findViewById(R.id.linearDetail);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar up arrow takes the same route as the back key.
        if(menuItem.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // Back always opens NewOptionsActivity and finishes this screen, rather than returning to
        // whatever launched it.
        startActivity(new Intent(UnBookShipmentActivity.this, NewOptionsActivity.class));
        finish();
    }

    /**
     * Binds PodGetterSetter rows to pendingrow cards; it keeps the list it is given, so its item
     * count follows that list's size.
     */
    class PendingAdapter extends RecyclerView.Adapter<PendingAdapter.ViewHolder> {
        Context c;
        List<PodGetterSetter> podlist;

        public PendingAdapter(Context c, List<PodGetterSetter> podlist) {
            this.c = c;
            this.podlist = podlist;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvConsignee, tvAwbNo, tvAddress, tvPhone;
            Button btnDeliveryEntry;


            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                tvConsignee = itemView.findViewById(R.id.tvConsignee);
                tvAwbNo = itemView.findViewById(R.id.tvAwbNo);
                tvAddress = itemView.findViewById(R.id.tvAddress);
                tvPhone = itemView.findViewById(R.id.tvPhone);
                btnDeliveryEntry = itemView.findViewById(R.id.btnDeliveryEntry);
            }


        }

        @NonNull
        @Override
        public PendingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The root of pendingrow must be a CardView, or this cast throws ClassCastException.
            CardView cardView = (CardView) LayoutInflater.from(c).inflate(R.layout.pendingrow, parent, false);
            return new PendingAdapter.ViewHolder(cardView);
        }

        @Override
        public void onBindViewHolder(@NonNull PendingAdapter.ViewHolder holder, int position) {

            final PodGetterSetter pod = podlist.get(position);
            holder.tvConsignee.setText(pod.getConsignee());
            holder.tvAwbNo.setText(pod.getAwbNo());
            holder.tvAddress.setText(pod.getAddress());
            // The number is underlined to mark it as tappable; the text includes whatever prefix
            // the row's phone value carries.
            holder.tvPhone.setText(Html.fromHtml("<u>"+pod.getPhone()+"</u>"));
            holder.tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // "Phone:" alone means the row has no number; anything shorter than 10
                    // characters is rejected, so "12345" shows a toast while "9876543210" places a
                    // call.
                    if (pod.getPhone().equalsIgnoreCase("Phone:")) {
                        Toast.makeText(UnBookShipmentActivity.this, "Phone No Does Not Exists...", Toast.LENGTH_SHORT).show();
                    } else if (pod.getPhone().length() < 10) {
                        Toast.makeText(UnBookShipmentActivity.this, "Invalid Phone No To Call...", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(UnBookShipmentActivity.this, "Calling..." + pod.getPhone(), Toast.LENGTH_SHORT).show();

                        Intent call = new Intent(Intent.ACTION_CALL);
                        // ACTION_CALL dials at once without a confirmation screen, and Android
                        // requires the CALL_PHONE permission for it.
                        call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        call.setData(Uri.parse("tel:" + pod.getPhone()));
                        startActivity(call);
                    }
                }
            });

            holder.btnDeliveryEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the search path, every detail comes from the tapped row, with
                    // CodAmount taken from the invoice amount; FromPage and Type match the values
                    // sent by the search path.
                    Intent intentEntryForm = new Intent(UnBookShipmentActivity.this, EntryForm.class);
                    intentEntryForm.putExtra("ConsigneeName", pod.getConsignee());
                    intentEntryForm.putExtra("AwbNo",pod.getAwbNo());
                    intentEntryForm.putExtra("CodAmount", pod.getInvoiceAmount());
                    intentEntryForm.putExtra("UserId", new DataBaseHandlerSelect(UnBookShipmentActivity.this).GetEcode());
                    intentEntryForm.putExtra("RunsheetNo", pod.getRunsheetNo());
                    intentEntryForm.putExtra("RunSheetDate", pod.getRunsheetDate());
                    intentEntryForm.putExtra("Address", pod.getAddress());
                    intentEntryForm.putExtra("Phone", pod.getPhone());
                    intentEntryForm.putExtra("FromPage", "UnBookShipment");
                    intentEntryForm.putExtra("Type", "1");
                    startActivity(intentEntryForm);

                }
            });
        }

        @Override
        public int getItemCount() {
            return podlist.size();
        }
    }
}
