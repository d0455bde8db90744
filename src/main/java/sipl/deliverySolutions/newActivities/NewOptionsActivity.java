/*
 * The main menu shown after login. Its header joins the stored user name and user ID with a dash,
 * and each of six buttons starts one screen. All six share this activity as their click listener,
 * and onClick dispatches on the clicked view's ID.
 */
package sipl.deliverySolutions.newActivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fentevo.deliverySolutions.R;

import sipl.deliverySolutions.base.PickUpActivity;
import sipl.deliverySolutions.base.PodUploadActivity;
import sipl.deliverySolutions.databseOperation.DataBaseHandlerSelect;

/**
 * The menu: one button for each screen.
 */
public class NewOptionsActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tvUserID;
    DataBaseHandlerSelect baseHandlerSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_options);
        // Kept in a field because onClick reads the user ID again for the delivery report.
        baseHandlerSelect = new DataBaseHandlerSelect(this);
        tvUserID = findViewById(R.id.tvUserID);
        tvUserID.setText(baseHandlerSelect.GetUserName() + "-" + baseHandlerSelect.getUserID());
        // Each ID here needs a matching case in onClick; an ID without a case does nothing when
        // clicked.
        for (int id : new int[]{R.id.btnDeiveryReport, R.id.btnReturnBag, R.id.btnUnBookShipment,
                R.id.btnSearchAwbNo, R.id.btnPODUpdate, R.id.btnPickup}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDeiveryReport:
                // Only the delivery report receives the user ID as an extra; the other screens
                // start with no extras.
                startActivity(new Intent(this, DeliveryReportActivity.class).putExtra("UserID", baseHandlerSelect.getUserID()));
                break;
            case R.id.btnReturnBag:
                startActivity(new Intent(this, ReturnBagActivity.class));
                break;
            case R.id.btnUnBookShipment:
                startActivity(new Intent(this, UnBookShipmentActivity.class));
                break;
            case R.id.btnSearchAwbNo:
                startActivity(new Intent(this, SearchByAwbNoActivity.class));
                break;
            case R.id.btnPODUpdate:
                startActivity(new Intent(this, PodUploadActivity.class));
                break;
            case R.id.btnPickup:
                startActivity(new Intent(this, PickUpActivity.class));
                break;
        }
    }
}
