/*
 * Takes one decoded code from the ZXing scanner view inherited from ScannerActivity, copies its
 * text into a static field of the screen named by the KeyScanner extra, and finishes. The camera
 * runs only while the activity is resumed: onResume registers this class as the handler and starts
 * the camera, and onPause stops it.
 */
package sipl.deliverySolutions.base;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;
import sipl.deliverySolutions.newActivities.ReturnBagActivity;
import sipl.deliverySolutions.newActivities.ScannerActivity;
import sipl.deliverySolutions.newActivities.SearchByAwbNoActivity;
import sipl.deliverySolutions.newActivities.UnBookShipmentActivity;

/**
 * The scanner screen that writes the scanned code into the field of the screen that opened it,
 * named by the "KeyScanner" extra, and closes.
 */
public class ScanCodeActivity extends ScannerActivity implements ZXingScannerView.ResultHandler {

    @Override
    protected void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        String key = getIntent().getStringExtra("KeyScanner");
        // An unknown or missing key matches no branch, so the scan is dropped and the screen still
        // closes.
        if ("return".equals(key)) {
            ReturnBagActivity.editBagId.setText(result.getText());
        } else if ("UnBooked".equals(key)) {
            UnBookShipmentActivity.txtSearchAwbNo.setText(result.getText());
        } else if ("PODUpdate".equals(key)) {
            PodUploadActivity.txtAwbNo.setText(result.getText());
        } else if ("search".equals(key)) {
            SearchByAwbNoActivity.txtSearchAwbNo.setText(result.getText());
        }
        finish();
    }
}
