/*
 * Hosts a ZXing barcode capture view. onCreate configures a CaptureManager from the launching
 * intent and starts decoding. Each lifecycle callback, and the permission result, is then passed
 * on to that manager so the camera opens, pauses and is released along with the activity. The
 * manager, not this class, hands the scan back as the activity result.
 */
package sipl.deliverySolutions.base;

import android.app.Activity;
import android.os.Bundle;

import com.fentevo.deliverySolutions.R;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * PickUpEntry's capture screen: the scan comes back to it as IntentIntegrator's result.
 */
public class CustomerScannerActivity extends Activity {
    /**
     * Set in onCreate; every later callback calls it without a null check.
     */
    private CaptureManager capture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_scanner);
        DecoratedBarcodeView barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
