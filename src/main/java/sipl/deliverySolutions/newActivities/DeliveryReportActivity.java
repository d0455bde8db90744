/*
 * Shows a courier's delivery report for a chosen date. The screen opens with today's date, the
 * user can pick another through CustomDatePicker, and the search button posts a request through
 * CustomVolley to ApplicationConfiguration.Base_URL. The string reply is parsed as JSON, and its
 * "Table" array becomes Delivery_ReportPOD rows in reportPODList, which the nested PendingAdapter
 * feeds to the RecyclerView. The shared progress dialog is shown before the request and dismissed
 * in the success and error callbacks. Views must be bound by GetControls before onCreate sets text
 * or listeners, and the back control returns to NewOptionsActivity.
 */
package sipl.deliverySolutions.newActivities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fentevo.deliverySolutions.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sipl.deliverySolutions.configuration.ApplicationConfiguration;
import sipl.deliverySolutions.databseOperation.DataBaseHandlerSelect;
import sipl.deliverySolutions.helper.CustomDatePicker;
import sipl.deliverySolutions.helper.ProgressDialogManager;
import sipl.deliverySolutions.podlistClass.Delivery_ReportPOD;
import sipl.deliverySolutions.utils.CustomVolley;

public class DeliveryReportActivity extends Activity implements View.OnClickListener {
    DataBaseHandlerSelect baseHandlerSelect;

    private String UserId;
    private Dialog pd;
    private static String TAG = "DeliveryReportActivity";
    CustomDatePicker customDatePicker;
    EditText txtDate;
    TextView tvUserID, txtTotal;
    TableLayout tblBack;
    /**
     * Refilled in place by each reply and passed by reference to the adapter built for it, so the
     * RecyclerView shows what the last parse left here.
     */
    List<Delivery_ReportPOD> reportPODList = new ArrayList<Delivery_ReportPOD>();

    RecyclerView rc;
    LinearLayout llNoRecords, llnheader, llnTotal, linearremain;

    Button btnSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_deliveryreport);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        baseHandlerSelect = new DataBaseHandlerSelect(DeliveryReportActivity.this);



        // Binds the view fields; it must run before any line below touches txtDate, tvUserID or
        // the listeners, or those fields would still be null.
        GetControls();

        customDatePicker = new CustomDatePicker(this);
        pd = ProgressDialogManager.getInstance().progressDialog(this);

        // The starting intent must carry a "UserID" extra; without it toString() is called on null
        // and the activity fails to start. The request itself takes its user from the database,
        // not from this value.
        UserId = getIntent().getSerializableExtra("UserID").toString();
        // The header joins the stored name and id with a dash, so a name N and id 7 show as "N-7".
        tvUserID.setText(baseHandlerSelect.GetUserName() + "-" + baseHandlerSelect.getUserID());
        txtDate.setText(customDatePicker.getCurrentDate());

        tblBack.setOnClickListener(this);
        txtDate.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

    }

    private void GetControls() {
        txtDate = findViewById(R.id.txtDate);
        tvUserID = findViewById(R.id.tvUserID);
        tblBack = findViewById(R.id.tblBack);
        btnSearch = findViewById(R.id.btnSearch);

        txtTotal = findViewById(R.id.txtTotal);

        llnTotal = findViewById(R.id.llnTotal);
        llnheader = findViewById(R.id.llnheader);
        linearremain = findViewById(R.id.linearremain);
        llNoRecords = findViewById(R.id.llNoRecords);
        rc = findViewById(R.id.recylerAwbList);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSearch:
                GetDeliveryReports();
                break;
            case R.id.tblBack:
                // Starts the options screen and finishes this one, so pressing back there does not
                // return here.
                startActivity(new Intent(DeliveryReportActivity.this, NewOptionsActivity.class));
                finish();
                break;
            case R.id.txtDate:
                customDatePicker.getCurrentDatePickDialog(txtDate);
                break;
        }
    }

    /**
     * Builds the form fields for the report call and posts them; the reply arrives asynchronously
     * in the callbacks below, which update the views.
     */
    private void GetDeliveryReports() {
        HashMap<String, String> Params = new HashMap<>();
        // A fresh handler is opened here instead of the field, and the UserID sent is the stored
        // employee code from GetEcode.
        DataBaseHandlerSelect baseHandlerSelect= new DataBaseHandlerSelect(this);
        Params.put("UserID", baseHandlerSelect.GetEcode());
        // getDeviceId_2 may be called twice here; a null id becomes an empty string so the map
        // never holds null.
        Params.put("IMEINO", getDeviceId_2() == null ? "" : getDeviceId_2());
        Params.put("CallType", ApplicationConfiguration.CDeliveryReport);
        // Both coordinates are sent as the fixed string "0".
        Params.put("Latitude", String.valueOf(0));
        Params.put("Longitude", String.valueOf(0));
        Params.put("AccessKey", ApplicationConfiguration.GetToken());
        // CommonID1 and CommonID2 take the same trimmed date text, so the query names one date
        // twice.
        Params.put("CommonID1", txtDate.getText().toString().trim());
        Params.put("CommonID2", txtDate.getText().toString().trim());
        Params.put("CommonID3", "");
        Params.put("CommonID4", "");

        if (pd != null) {
            pd.show();
        }

        CustomVolley.getInstance().postVolley(this, ApplicationConfiguration.Base_URL, Params, TAG,
                new CustomVolley.IRequestCallbacks() {
                    @Override
                    public void onStringResponse(String response) {
                        if (pd.isShowing())
                            pd.dismiss();

                        // A null or empty reply skips everything below, leaving the list and views
                        // as the previous search set them.
                        if (response != null && !response.isEmpty()) {
                            try {
                                // The list is cleared before parsing, so a reply that is not a
                                // report shows no records rather than the previous results. A row
                                // failing part way leaves the rows read before it in the list.
                                reportPODList.clear();
                                JSONObject obj = new JSONObject(response);
                                // getJSONArray throws if the reply has no "Table" array; the catch
                                // logs it, the list stays empty and the no-records panel is shown.
                                JSONArray jsonArray = obj.getJSONArray("Table");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // Each row needs all four string keys; a missing one throws
                                    // and ends the loop at that row. TotalPacket is stored, but
                                    // the adapter below does not display it.
                                    Delivery_ReportPOD reportPOD = new Delivery_ReportPOD(
                                            jsonObject.getString("TotalPacket"),
                                            jsonObject.getString("AWBNo"),
                                            jsonObject.getString("BookingDate"),
                                            jsonObject.getString("ReceiverName")
                                    );
                                    reportPODList.add(reportPOD);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (pd.isShowing())
                                    pd.dismiss();
                            }

                            // Views switch as a group: with rows, the list, header and total
                            // appear and the no-records panel hides; with none, the reverse.
                            if (reportPODList.size() > 0) {
                                llNoRecords.setVisibility(View.GONE);
                                rc.setVisibility(View.VISIBLE);
                                llnheader.setVisibility(View.VISIBLE);
                                llnTotal.setVisibility(View.VISIBLE);
                                // The total is the row count, not a sum of TotalPacket; three rows
                                // show "3".
                                txtTotal.setText(String.valueOf(reportPODList.size()));

                                // A new adapter and layout manager are set on every search that
                                // yields rows.
                                PendingAdapter adapter = new PendingAdapter(DeliveryReportActivity.this, reportPODList);
                                rc.setLayoutManager(new LinearLayoutManager(DeliveryReportActivity.this));
                                rc.setAdapter(adapter);

                            } else {
                                llNoRecords.setVisibility(View.VISIBLE);
                                rc.setVisibility(View.GONE);
                                llnheader.setVisibility(View.GONE);
                                llnTotal.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        if (pd.isShowing())
                            pd.dismiss();
                    }
                });
    }

    /**
     * Returns the telephony device id, or the empty string when reading it is refused;
     * TelephonyManager can still return null, which the caller maps to an empty string.
     */
    public String getDeviceId_2() {
        String deviceId = "";

        try {
            final TelephonyManager mTelephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            deviceId = mTelephony.getDeviceId();


        } catch (SecurityException se) {
            // no permission to read the device id; send an empty value
        }

        return deviceId;
    }

    /**
     * Binds Delivery_ReportPOD rows to card_layout cards, one card per list entry, reading the
     * list it was given without changing it.
     */
    static class PendingAdapter extends RecyclerView.Adapter<PendingAdapter.ViewHolder> {
        Context context;
        List<Delivery_ReportPOD> podlist;

        public PendingAdapter(Context context, List<Delivery_ReportPOD> podlist) {
            this.context = context;
            this.podlist = podlist;
        }

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View itemView = layoutInflater.inflate(R.layout.card_layout, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Each card shows the AWB number, receiver name and booking date of the row at that
            // position.
            final Delivery_ReportPOD reportPOD = podlist.get(position);
            holder.txAwbNo.setText(reportPOD.getAwbNo());
            holder.txRcName.setText(reportPOD.getReceiverName());
            holder.txBookingDate.setText(reportPOD.getBookingdate());

        }


        @Override
        public int getItemCount() {
            // The count follows the list passed in, which is the activity's reportPODList.
            return podlist.size();
        }

        /**
         * Holds the three text views of one card so binding does not search the layout again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView txAwbNo, txBookingDate, txRcName;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                txAwbNo = itemView.findViewById(R.id.txAwbNo);
                txBookingDate = itemView.findViewById(R.id.txBookingDate);
                txRcName = itemView.findViewById(R.id.txRcName);
            }
        }
    }
}
