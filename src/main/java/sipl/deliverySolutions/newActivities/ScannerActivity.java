/*
 * Activity whose whole content is a ZXing scanner view built in code rather than from a layout.
 * Back presses keep the default behaviour.
 */
package sipl.deliverySolutions.newActivities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerActivity extends AppCompatActivity {
    protected ZXingScannerView mScannerView;
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
        setContentView(mScannerView);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
