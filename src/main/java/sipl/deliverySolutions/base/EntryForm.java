/*
 * Shows one shipment's details. onCreate finds seven text views, then copies one string extra of
 * the launching intent into each of them. A missing extra gives null from getStringExtra, which
 * TextView shows as empty text.
 */
package sipl.deliverySolutions.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.fentevo.deliverySolutions.R;

/**
 * Delivery entry: shows the shipment it is opened with.
 */
public class EntryForm extends Activity {
    TextView txtConsignee, txtAwbNo, txtCodAmount, txtAddress, txtPhone, txtRunsheetNo, txtRunSheetDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entryforms);
        // Must run after setContentView, because findViewById searches the inflated layout; run
        // earlier, the fields stay null and the setText calls below throw.
        getControls();
        Intent intent = getIntent();
        txtConsignee.setText(intent.getStringExtra("ConsigneeName"));
        txtAwbNo.setText(intent.getStringExtra("AwbNo"));
        txtCodAmount.setText(intent.getStringExtra("CodAmount"));
        txtAddress.setText(intent.getStringExtra("Address"));
        txtPhone.setText(intent.getStringExtra("Phone"));
        txtRunsheetNo.setText(intent.getStringExtra("RunsheetNo"));
        txtRunSheetDate.setText(intent.getStringExtra("RunSheetDate"));
    }

    private void getControls() {
        txtConsignee = findViewById(R.id.txtConsignee);
        txtAwbNo = findViewById(R.id.txtAwbNo);
        txtCodAmount = findViewById(R.id.txtCodAmount);
        txtAddress = findViewById(R.id.txtAddress);
        txtPhone = findViewById(R.id.txtPhone);
        txtRunsheetNo = findViewById(R.id.txtRunsheetNo);
        txtRunSheetDate = findViewById(R.id.txtRunSheetDate);
    }
}
