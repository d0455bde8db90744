/*
 * Exercises the pickup screens end to end in Robolectric. PickUpEntry collects scanned or typed
 * AWBs, ticks rows, takes a signature or photo and saves, and afterwards pickupAwbs asks the
 * server directly what is still left to pick up. The private helpers chain together: pickups
 * builds the list screen and waits for its first reply, rows idles the main looper so RecyclerView
 * children exist before they are read, addAwb fills the three fields and presses Add, and sign
 * drives the SignatureGesture screen and feeds its result back. Every test begins with loggedIn.
 */
package sipl.deliverySolutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import com.fentevo.deliverySolutions.R;

import sipl.deliverySolutions.FirebaseCloudMessaging.MyFirebaseMessagingService;
import sipl.deliverySolutions.base.CustomerScannerActivity;
import sipl.deliverySolutions.base.PickUpActivity;
import sipl.deliverySolutions.base.PickUpEntry;
import sipl.deliverySolutions.configuration.ApplicationConfiguration;
import sipl.deliverySolutions.helper.SignatureGesture;

public class PickupTest extends AppTestSupport {

    /**
     * Posts a CPickupWiseAwbNoDetails call for one request id with the current token and returns
     * the raw reply body; the first test compares that body verbatim, so field order and spacing
     * in the reply matter.
     */
    private static String pickupAwbs(String request) throws Exception {
        return post(ApplicationConfiguration.Base_URL, "CallType=CPickupWiseAwbNoDetails&CommonId1=" + request
                + "&AccessKey=" + ApplicationConfiguration.GetToken());
    }

    /**
     * setup() runs create through resume, and awaitReply then waits for the list's own server
     * call, so callers can read rows as soon as this returns.
     */
    private static PickUpActivity pickups(Intent intent) {
        PickUpActivity list = Robolectric.buildActivity(PickUpActivity.class, intent).setup().get();
        awaitReply();
        return list;
    }

    /**
     * The view is looked up before idling, but it is the same object; idling runs pending
     * main-thread layout so getChildAt returns bound rows instead of null.
     */
    private static RecyclerView rows(Activity activity, int id) {
        RecyclerView rows = activity.findViewById(id);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return rows;
    }

    /**
     * Fields are filled in the order AWB, pieces, weight before Add; callers pass "" for pieces to
     * show that pieces may be blank while weight may not.
     */
    private static void addAwb(PickUpEntry entry, String awb, String pieces, String weight) {
        type(entry, R.id.txtAwbNo, awb);
        type(entry, R.id.piecs, pieces);
        type(entry, R.id.weight, weight);
        click(entry, R.id.btnAdd);
    }

    /** The user signs with two strokes and saves; the signature screen's answer goes back to PickUpEntry. */
    private static void sign(PickUpEntry entry) {
        // started(entry) returns the request for SignatureGesture; the same intent is passed back
        // at the end so the result matches that request.
        click(entry, R.id.btnSignauture);
        Intent intent = started(entry);
        SignatureGesture signature = Robolectric.buildActivity(SignatureGesture.class, intent).setup().get();
        // Saving an untouched pad must be refused with a toast, which proves the empty-pad guard
        // before any drawing.
        click(signature, R.id.getsign);
        assertEquals("Please Sign.", toast());
        View pad = signature.findViewById(R.id.gestures);
        // Each stroke goes down at x=20, makes ten moves of 25px to x=270 while y zig-zags by 40,
        // and lifts 240ms later at x=270; stroke 0 sits at y=20 and stroke 1 at y=80, giving two
        // separate lines.
        for (int stroke = 0; stroke < 2; stroke++) {
            long down = SystemClock.uptimeMillis();
            pad.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 20 + stroke * 60, 0));
            for (int i = 1; i <= 10; i++) {
                pad.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE,
                        20 + i * 25, 20 + stroke * 60 + (i % 2) * 40, 0));
            }
            pad.dispatchTouchEvent(MotionEvent.obtain(down, down + 240, MotionEvent.ACTION_UP, 270, 20 + stroke * 60, 0));
        }
        click(signature, R.id.getsign);
        // With strokes present, saving finishes the screen with RESULT_OK.
        assertTrue(signature.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signature).getResultCode());
        // The result is not routed between the two separately built activities, so it is handed to
        // PickUpEntry by hand; the signature preview must then hold a drawable.
        shadowOf(entry).receiveResult(intent, Activity.RESULT_OK, shadowOf(signature).getResultIntent());
        assertNotNull(((ImageView) entry.findViewById(R.id.Imgsignature)).getDrawable());
    }

    @Test
    public void newPickupAddsTicksSignsAndSaves() throws Exception {
        loggedIn();
        // These coordinates are later read back from the entry's latitude and longitude fields
        // after saving.
        deviceLocation(19.07, 72.87);
        PickUpEntry entry = Robolectric.buildActivity(PickUpEntry.class).setup().get();
        assertEquals("Ravi Kumar - ravi", text(entry, R.id.txtUserId));
        AutoCompleteTextView client = entry.findViewById(R.id.txtClient);
        // The client suggestions arrive from the server asynchronously, so the test polls until
        // the adapter is set.
        await(() -> client.getAdapter() != null);
        assertEquals("C001 : Acme Traders", client.getAdapter().getItem(0));
        // The pickup status spinner stays disabled on a new pickup opened without a request.
        assertFalse(entry.findViewById(R.id.spnPickUpStatus).isEnabled());

        click(entry, R.id.btnScanAwbNo);
        Intent scan = started(entry);
        assertEquals(CustomerScannerActivity.class.getName(), scan.getComponent().getClassName());
        Robolectric.buildActivity(CustomerScannerActivity.class, scan).setup();
        // The scanner's SCAN_RESULT extra is written into the AWB field.
        shadowOf(entry).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "NP-1"));
        assertEquals("NP-1", text(entry, R.id.txtAwbNo));

        // addAwb retypes NP-1 even though the scan already filled it, then adds a second row.
        addAwb(entry, "NP-1", "1", "1.2");
        addAwb(entry, "NP-2", "2", "3");
        RecyclerView list = rows(entry, R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        // Rows keep add order, so NP-2 is at index 1; only the first row gets ticked below.
        assertEquals("NP-2", ((TextView) list.getChildAt(1).findViewById(R.id.tv_AwbNo)).getText().toString());
        ((CheckBox) list.getChildAt(0).findViewById(androidx.appcompat.R.id.checkbox)).setChecked(true);

        // The client must be typed in the same "code : name" form the suggestions use.
        client.setText("C001 : Acme Traders");
        // The first save warns about unticked rows; confirming then stops on the missing
        // signature.
        click(entry, R.id.linearSave);
        press(awaitAlert("some AwbNo are left unchecked"), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Please Take Signature.", toast());
        sign(entry);

        // The warning appears again because NP-2 is still unticked, and this time the save goes
        // through and a success alert follows.
        click(entry, R.id.linearSave);
        press(awaitAlert("some AwbNo are left unchecked"), AlertDialog.BUTTON_POSITIVE);
        press(awaitAlert("Sucessfully Saved and Uploaded .."), AlertDialog.BUTTON_POSITIVE);
        assertEquals(19.07, field(entry, "latitude"), 1e-9);
        assertEquals(72.87, field(entry, "longitude"), 1e-9);
        // After saving, the entry opens the pickup list and finishes itself.
        assertEquals(PickUpActivity.class.getName(), started(entry).getComponent().getClassName());
        assertTrue(entry.isFinishing());
        // the ticked AWB is picked up, the other one is still to pick up
        assertEquals("{\"Table\":[{\"AWBNo\":\"NP-2\",\"Pieces\":\"2\",\"TotalWeight\":\"3\"}]}", pickupAwbs("NEW4"));
    }

    @Test
    public void newPickupChecksRowsAndTheClientCode() throws Exception {
        loggedIn();
        deviceLocation(19.07, 72.87);
        PickUpEntry entry = Robolectric.buildActivity(PickUpEntry.class).setup().get();
        // Waits for the screen's startup request so later toasts are not mixed with its reply.
        awaitReply();
        // An AWB with no weight is refused before any row is added.
        type(entry, R.id.txtAwbNo, "NP-1");
        click(entry, R.id.btnAdd);
        assertEquals("Please Enter Weight.", toast());
        addAwb(entry, "NP-1", "", "1");
        // A lowercase copy of NP-1 is refused as a duplicate, so the check ignores case; three
        // adds therefore leave two rows, NP-1 and NP-3.
        addAwb(entry, "np-1", "", "1");
        assertEquals("AwbNo already exist. ", toast());
        addAwb(entry, "NP-3", "", "1");
        // Saving with no row ticked stops on the tick check, before signature or client checks.
        click(entry, R.id.linearSave);
        assertEquals("Please checked AWB No.", toast());

        // tick the first row and delete it: the row that moves up shows its own (unticked) state
        RecyclerView list = rows(entry, R.id.recycler);
        ((CheckBox) list.getChildAt(0).findViewById(androidx.appcompat.R.id.checkbox)).setChecked(true);
        // Deleting asks for confirmation first; the positive button removes the row.
        list.getChildAt(0).findViewById(R.id.img_delete).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, list.getAdapter().getItemCount());
        View moved = rows(entry, R.id.recycler).getChildAt(0);
        assertEquals("NP-3", ((TextView) moved.findViewById(R.id.tv_AwbNo)).getText().toString());
        assertFalse(((CheckBox) moved.findViewById(androidx.appcompat.R.id.checkbox)).isChecked());
        sign(entry);
        ((AutoCompleteTextView) entry.findViewById(R.id.txtClient)).setText("Z9 : Nobody");
        // This client code is unknown, but that is only reported by the server at the end, after
        // the local checks pass.
        click(entry, R.id.linearSave);
        // the deleted row's tick went with it
        assertEquals("Please checked AWB No.", toast());
        ((CheckBox) moved.findViewById(androidx.appcompat.R.id.checkbox)).setChecked(true);
        // With the service stopped, the save fails with a ConnectException alert; awaitReply lets
        // that failed call settle before the service is started again.
        stopService();
        click(entry, R.id.linearSave);
        press(awaitAlert("ConnectException"), AlertDialog.BUTTON_POSITIVE);
        awaitReply();
        startService();
        // With the service back, the unknown client code is refused by the reply.
        click(entry, R.id.linearSave);
        awaitAlert("Invalid Client Code.");
    }

    @Test
    public void listRowOpensTheRequestAndNotPickedUpNeedsPhotoAndReason() throws Exception {
        loggedIn();
        deviceLocation(19.07, 72.87);
        // An intent without a REQUESTID lists every open request, two here.
        PickUpActivity list = pickups(new Intent());
        assertEquals("Ravi Kumar-ravi", text(list, R.id.tvUserID));
        RecyclerView requests = rows(list, R.id.recPickupList);
        assertEquals(2, requests.getAdapter().getItemCount());
        // Tapping a row opens the entry with FromPage "List", the request's AWBs joined by commas
        // and the client text.
        requests.getChildAt(0).performClick();
        Intent open = started(list);
        assertEquals("List", open.getStringExtra("FromPage"));
        assertEquals("PAWB1,PAWB2", open.getStringExtra("AwbNo"));
        assertEquals("C001 : Acme Traders", open.getStringExtra("Client"));

        // Opened from the list, the entry shows the request and runsheet numbers and loads the
        // request's AWBs asynchronously.
        PickUpEntry entry = Robolectric.buildActivity(PickUpEntry.class, open).setup().get();
        assertEquals("REQ101", text(entry, R.id.txtRequestNo));
        assertEquals("PRS11", text(entry, R.id.txtRunsheetNo));
        await(() -> rows(entry, R.id.recycler).getAdapter() != null);
        assertEquals(2, rows(entry, R.id.recycler).getAdapter().getItemCount());

        ((Spinner) entry.findViewById(R.id.spnPickUpStatus)).setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, entry.findViewById(R.id.tblRemarks).getVisibility());
        assertEquals(View.GONE, entry.findViewById(R.id.llnEdit).getVisibility());
        // For this status, save checks for a photo first and for a reason only after a photo
        // exists.
        click(entry, R.id.linearSave);
        assertEquals("Please Take Image.", toast());

        // Mounted storage and a granted camera let the capture button launch the camera intent
        // that takePhoto answers.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        grant(Manifest.permission.CAMERA);
        click(entry, R.id.btnCapturePhotos);
        PodUploadTest.takePhoto(entry, "PickUpEntry");
        click(entry, R.id.linearSave);
        awaitAlert("Please give the reason.");
        type(entry, R.id.txtRemarks, "Shop closed");
        click(entry, R.id.linearSave);
        awaitAlert("Sucessfully Saved and Uploaded ..");
        // After the save, reopening the list shows one request, so the saved one is no longer
        // listed.
        assertEquals(1, rows(pickups(new Intent()), R.id.recPickupList).getAdapter().getItemCount());

        // With the service stopped, opening the same request again reports a ConnectException; the
        // service is not restarted in this test.
        stopService();
        Robolectric.buildActivity(PickUpEntry.class, open).setup();
        awaitAlert("ConnectException");
        awaitReply();
    }

    @Test
    public void cameraPermissionGrantedDeniedOrNeverAsk() {
        loggedIn();
        PickUpEntry entry = Robolectric.buildActivity(PickUpEntry.class).setup().get();
        awaitReply();
        click(entry, R.id.btnCapturePhotos);
        // Denied without a rationale flag gives the "requires" message, denied with the flag gives
        // the "denied" message, and a grant with mounted storage launches the capture intent.
        answerPermissions(entry, false);
        assertEquals("This functionality requires camera and write permission.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        shadowOf(entry.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        click(entry, R.id.btnCapturePhotos);
        answerPermissions(entry, false);
        assertEquals("Camera and write permission denied.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        click(entry, R.id.btnCapturePhotos);
        answerPermissions(entry, true);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, started(entry).getAction());
    }

    @Test
    public void notificationOpensTheNotifiedPickup() {
        loggedIn();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Bundle data = new Bundle();
        data.putString("initiatetitle", "New pickup");
        data.putString("initiatebody", "Pickup REQ102 from Sunrise Textiles");
        data.putString("initiateActivity", "REQ102");
        // The data keys initiatetitle, initiatebody and initiateActivity become the notification's
        // title, body and request id.
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New pickup", notification.extras.getString(Notification.EXTRA_TITLE));
        // The notification's channel must exist, since newer Android versions do not show
        // notifications on a missing channel.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));

        // The content intent carries initiateActivity as REQUESTID; opening the list with it
        // narrows the list to that one request.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("REQ102", open.getStringExtra("REQUESTID"));
        RecyclerView requests = rows(pickups(open), R.id.recPickupList);
        assertEquals(1, requests.getAdapter().getItemCount());
        assertEquals("REQ102", ((TextView) requests.getChildAt(0).findViewById(R.id.txtRequest)).getText().toString());
    }
}
