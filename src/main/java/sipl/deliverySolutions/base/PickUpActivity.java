/*
 * Fetches the logged-in user's pickup requests from the service and shows them in a RecyclerView,
 * whose rows and button open PickUpEntry. onCreate reads the user from the local database,
 * attaches the inner adapter, then posts one CPickupList request through CustomVolley. The reply's
 * Table rows refill pickupList, which the adapter reads, and the adapter is told to redraw. A
 * progress dialog covers the request, and each callback dismisses it before doing anything else.
 */
package sipl.deliverySolutions.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fentevo.deliverySolutions.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sipl.deliverySolutions.configuration.ApplicationConfiguration;
import sipl.deliverySolutions.databseOperation.DataBaseHandlerSelect;
import sipl.deliverySolutions.helper.AlertDialogManager;
import sipl.deliverySolutions.helper.ProgressDialogManager;
import sipl.deliverySolutions.utils.CustomVolley;

/**
 * The user's pickup requests. A row opens PickUpEntry for that request; the button opens it for a
 * new pickup. Opened from a notification, it lists the notified request.
 */
public class PickUpActivity extends AppCompatActivity {
    private static String TAG = "PickUpActivity";
    /**
     * Extras passed to PickUpEntry for a tapped row. Each name is also the key read from that
     * row's JSON, so the two must stay in step.
     */
    private static final String[] EXTRAS = {"Runsheet", "Request", "Pieces", "Weight", "AwbNo", "PickupDate",
            "Client", "Origin", "PaymentType"};
    RecyclerView recPickupList;
    Button btnPickUpEntry;
    TextView tvUserID;
    private Dialog pd;
    AlertDialogManager alert = new AlertDialogManager();
    /**
     * The adapter's only data. Each reply clears and refills this same list, so the adapter keeps
     * its reference.
     */
    List<JSONObject> pickupList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_up);
        getControls();
        pd = ProgressDialogManager.getInstance().progressDialog(this);
        DataBaseHandlerSelect baseHandlerSelect = new DataBaseHandlerSelect(this);
        // With no stored login both parts are "", and the header reads just "-".
        tvUserID.setText(baseHandlerSelect.GetUserName() + "-" + baseHandlerSelect.getUserID());
        recPickupList.setLayoutManager(new LinearLayoutManager(this));
        recPickupList.setAdapter(new PickupAdapter());
        btnPickUpEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PickUpActivity.this, PickUpEntry.class));
            }
        });
        // The Ecode, not the user ID shown above, is sent as UserID.
        getPickupList(baseHandlerSelect.GetEcode());
    }

    private void getControls() {
        recPickupList = findViewById(R.id.recPickupList);
        btnPickUpEntry = findViewById(R.id.btnPickUpEntry);
        tvUserID = findViewById(R.id.tvUserID);
    }

    private void getPickupList(String ecode) {
        String requestId = getIntent().getStringExtra("REQUESTID");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("UserID", ecode);
        hashMap.put("CallType", ApplicationConfiguration.CPickupList);
        hashMap.put("AccessKey", ApplicationConfiguration.GetToken());
        // Without the REQUESTID extra, CommonID1 is sent as "" rather than left out.
        hashMap.put("CommonID1", requestId == null ? "" : requestId);

        pd.show();
        CustomVolley.getInstance().postVolley(this, ApplicationConfiguration.Base_URL, hashMap, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                try {
                    // A reply that isn't an object with a Table array throws here, before clear
                    // runs, so the old rows stay and the message is shown in an alert.
                    JSONArray table = new JSONObject(response).getJSONArray("Table");
                    pickupList.clear();
                    for (int i = 0; i < table.length(); i++) {
                        // The first row with an Error field shows that message and ends the loop.
                        // Rows before it stay listed and later ones are dropped, so rows [A,
                        // Error, B] list only A.
                        if (table.getJSONObject(i).has("Error")) {
                            alert.showAlertDialog(PickUpActivity.this, "Status", table.getJSONObject(i).getString("Error"), false);
                            break;
                        }
                        pickupList.add(table.getJSONObject(i));
                    }
                    // Runs after an Error row too, so the rows kept so far are drawn.
                    recPickupList.getAdapter().notifyDataSetChanged();
                } catch (JSONException e) {
                    alert.showAlertDialog(PickUpActivity.this, "Status", e.getMessage(), false);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                alert.showAlertDialog(PickUpActivity.this, "Status", error.toString(), false);
            }
        });
    }

    /**
     * Renders pickupList; a change to that list shows only after a notify call.
     */
    class PickupAdapter extends RecyclerView.Adapter<PickupAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(PickUpActivity.this).inflate(R.layout.pickuplist, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // optString gives "" for a missing key, so an incomplete row shows blanks instead of
            // throwing.
            final JSONObject pickup = pickupList.get(position);
            holder.txtRequest.setText(pickup.optString("Request"));
            holder.txtClient.setText(pickup.optString("Client"));
            holder.txtPickUpDate.setText(pickup.optString("PickupDate"));
            holder.txtPieces.setText(pickup.optString("Pieces"));
            // A new listener on each bind replaces the one left on a recycled row, so a tap opens
            // the request now shown.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PickUpActivity.this, PickUpEntry.class);
                    // Marks an entry opened from a row; the button's intent carries no extras at
                    // all.
                    intent.putExtra("FromPage", "List");
                    for (String extra : EXTRAS) {
                        intent.putExtra(extra, pickup.optString(extra));
                    }
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return pickupList.size();
        }

        /**
         * Finds the four text views once per inflated row, so binding only sets text.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtRequest, txtClient, txtPickUpDate, txtPieces;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                txtRequest = itemView.findViewById(R.id.txtRequest);
                txtClient = itemView.findViewById(R.id.txtClient);
                txtPickUpDate = itemView.findViewById(R.id.txtPickUpDate);
                txtPieces = itemView.findViewById(R.id.txtPieces);
            }
        }
    }
}
