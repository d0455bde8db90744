/*
 * Tests the proof-of-delivery upload screen: an AWB is scanned or typed, a photo comes from the
 * camera or the gallery, and save uploads it, after which the test checks the server directly.
 * photo builds a small valid PNG, and takePhoto plays the camera app's part; PickupTest reuses
 * takePhoto with its own folder name. The gallery test also walks the permission refusal and retry
 * path, and it ends on an AWB the server already holds as delivered.
 */
package sipl.deliverySolutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import com.fentevo.deliverySolutions.R;

import sipl.deliverySolutions.base.PodUploadActivity;
import sipl.deliverySolutions.configuration.ApplicationConfiguration;

public class PodUploadTest extends AppTestSupport {

    /**
     * A 40x30 bitmap filled with one opaque colour is PNG-compressed (quality is ignored for
     * lossless PNG), so the bytes decode as a real image wherever the app reads them.
     */
    static byte[] photo() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    /** The camera app's part: it writes the photo where the app's FileProvider URI points, then answers OK. */
    static void takePhoto(Activity activity, String folder) throws Exception {
        // The last started intent must be the capture request the button just sent.
        Intent camera = started(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("sipl.deliverySolutions.provider", output.getAuthority());
        // The URI path is expected to equal the real file path under the activity's external
        // Pictures directory, folder/photo.jpg, so the test can write straight to it; PNG bytes
        // under a .jpg name still decode.
        assertEquals(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), folder + "/photo.jpg").getPath(), output.getPath());
        try (java.io.OutputStream out = new java.io.FileOutputStream(output.getPath())) {
            out.write(photo());
        }
        // Null result data matches a camera that saved to EXTRA_OUTPUT, so the activity must read
        // the file it chose rather than the result intent.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void uploadsACameraPhotoAndDeliversTheAwb() throws Exception {
        loggedIn();
        grant(Manifest.permission.CAMERA);
        PodUploadActivity pod = Robolectric.buildActivity(PodUploadActivity.class).setup().get();
        assertEquals("Ravi Kumar-ravi", text(pod, R.id.tvUserID));
        click(pod, R.id.btnSearchAwbNo);
        Intent scan = started(pod);
        // The scanner is told which screen it serves through KeyScanner; PODUpdate here, while the
        // search screens send their own keys.
        assertEquals("PODUpdate", scan.getStringExtra("KeyScanner"));
        scanInto(scan, "AWB1001");
        assertEquals("AWB1001", text(pod, R.id.txtAwbNo));

        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(pod, R.id.btnCapturePhotos);
        // The capture button offers a choice dialog; item 0 leads to the camera and item 1, used
        // in the next test, to the gallery chooser.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        takePhoto(pod, "PodUploadActivity");
        assertNotNull(((ImageView) pod.findViewById(R.id.ImgViews)).getDrawable());

        // After a successful upload the AWB field is cleared, and a CSearchAwbNo call for the same
        // AWB then returns Status 1.
        click(pod, R.id.tblSaveRecordCEF);
        press(awaitAlert("POD of AWB No. AWB1001 uploaded."), AlertDialog.BUTTON_POSITIVE);
        assertEquals("", text(pod, R.id.txtAwbNo));
        assertTrue(post(ApplicationConfiguration.Base_URL, "CallType=CSearchAwbNo&CommonID1=AWB1001&AccessKey="
                + ApplicationConfiguration.GetToken()).contains("\"Status\":\"1\""));
    }

    @Test
    public void galleryPhotoAfterThePermissionFlowAndRefusals() throws Exception {
        loggedIn();
        PodUploadActivity pod = Robolectric.buildActivity(PodUploadActivity.class).setup().get();
        // Save checks the AWB field before the image.
        click(pod, R.id.tblSaveRecordCEF);
        assertEquals("Please Enter AWB No.", toast());
        type(pod, R.id.txtAwbNo, "AWB1003");
        click(pod, R.id.tblSaveRecordCEF);
        assertEquals("Please Take a Image.", toast());

        click(pod, R.id.btnCapturePhotos);
        // The first request is denied; the next tap asks for CAMERA again, and granting it opens
        // the choice dialog.
        answerPermissions(pod, false);
        assertEquals("Camera and write permission denied.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        click(pod, R.id.btnCapturePhotos);
        assertEquals(Manifest.permission.CAMERA, shadowOf(pod).getLastRequestedPermission().requestedPermissions[0]);
        answerPermissions(pod, true);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent chooser = started(pod);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        Uri picked = Uri.parse("content://media/external/images/media/7.png");
        // The picked content URI is backed by the PNG bytes so the activity can decode the chosen
        // image.
        shadowOf(pod.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo()));
        shadowOf(pod).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertNotNull(((ImageView) pod.findViewById(R.id.ImgViews)).getDrawable());

        click(pod, R.id.tblSaveRecordCEF);
        awaitAlert("AWB No. AWB1003 is already delivered.");
    }
}
