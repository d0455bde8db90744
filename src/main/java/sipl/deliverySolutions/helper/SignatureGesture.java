/*
 * Collects a hand-drawn signature and returns it to the activity that started this one for a
 * result. onCreate inflates the layout, fills the view fields and wires the two buttons. Saving
 * turns the drawn gesture into an image the size of the overlay, encodes it as PNG and finishes
 * with RESULT_OK. An empty overlay only raises a toast and keeps the screen open.
 */
package sipl.deliverySolutions.helper;

import android.app.Activity;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fentevo.deliverySolutions.R;

import java.io.ByteArrayOutputStream;

/**
 * The user signs on the overlay. Save hands the signature back as PNG bytes in "draw", with
 * "status" = "done"; cancel hands back RESULT_CANCELED.
 */
public class SignatureGesture extends Activity {
    GestureOverlayView gestures;
    Button getsign, cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signature_gestureoverlaypopup);
        // Must run before the listener calls below, which dereference the button fields it fills.
        getControls();
        getsign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSignature();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private void getControls() {
        gestures = findViewById(R.id.gestures);
        getsign = findViewById(R.id.getsign);
        cancel = findViewById(R.id.cancel);
    }

    private void saveSignature() {
        // A null gesture means nothing has been drawn yet; both cases return without setting a
        // result, so the screen stays open.
        if (gestures.getGesture() == null || gestures.getGesture().getStrokesCount() == 0) {
            Toast.makeText(this, "Please Sign.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The bitmap matches the overlay's current on-screen size, so a larger view yields a
        // larger image; 10 is the inset in pixels and strokes are drawn in black.
        Bitmap signature = gestures.getGesture().toBitmap(gestures.getWidth(), gestures.getHeight(), 10, Color.BLACK);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        signature.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        Intent intent = new Intent();
        intent.putExtra("status", "done");
        intent.putExtra("draw", bytes.toByteArray());
        setResult(RESULT_OK, intent);
        finish();
    }
}
