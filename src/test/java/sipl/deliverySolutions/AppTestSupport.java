/*
 * Base class for Robolectric tests of the app's screens. Every test gets a running HTTP service on
 * the port of the configured server URL, loaded from a data table, plus helpers that drive views,
 * dialogs, permissions and location as a user and the system would. startService and stopService
 * bracket each test, and replyWith swaps in a scripted server mid-test. Network replies arrive on
 * Volley threads and are posted to the main looper, so tests use await, awaitReply or awaitAlert.
 * These idle that looper until the expected state appears or ten seconds pass.
 */
package sipl.deliverySolutions;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sipl.deliverySolutions.SharedPreferenceManager.SharedPreferenceManager;
import sipl.deliverySolutions.base.ScanCodeActivity;
import sipl.deliverySolutions.configuration.ApplicationConfiguration;
import sipl.deliverySolutions.databseOperation.DataBaseHandlerInsert;
import sipl.deliverySolutions.helper.CustomDatePicker;
import stub.DeliveryService;

/**
 * Runs each test against a fresh stand-in delivery service on the port the app's settings name.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    /**
     * Relative path, resolved against the working directory the tests run in.
     */
    protected static final Path DATA = Paths.get("stubs/delivery-data.tsv");
    protected DeliveryService service;
    /**
     * Set only by replyWith; stopService checks it for null before stopping it.
     */
    private com.sun.net.httpserver.HttpServer replacement;

    @Before
    public void startService() throws IOException {
        // The port is read from the configured server URL, so the screens need no other address
        // during a test.
        service = DeliveryService.start(new URL(ApplicationConfiguration.SERVER).getPort(), DATA);
    }

    @After
    public void stopService() {
        // Also called from replyWith before the replacement is created.
        service.stop();
        if (replacement != null) {
            // stop(0) closes at once without waiting for exchanges still in progress.
            replacement.stop(0);
        }
    }

    /**
     * Stops the service (and any earlier replacement); the n-th request from then on gets
     * replies[n] (past the end, the last one), where a null reply closes the connection unanswered.
     */
    protected void replyWith(String... replies) throws IOException {
        stopService();
        java.util.concurrent.atomic.AtomicInteger count = new java.util.concurrent.atomic.AtomicInteger();
        replacement = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1",
                new URL(ApplicationConfiguration.SERVER).getPort()), 0);
        replacement.createContext("/", exchange -> {
            // Worked example: with replies ("Server Error", ""), the first request uses index 0,
            // the second index 1, and every later one stays at index 1, the last reply.
            String reply = replies[Math.min(count.getAndIncrement(), replies.length - 1)];
            // Drains the posted form, so the request is fully consumed before any reply is sent.
            exchange.getRequestBody().readAllBytes();
            if (reply != null) {
                byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                // A length of -1 tells HttpServer there is no body, so "" yields a 200 with an
                // empty body; any other string is sent with its exact UTF-8 byte length.
                exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
                exchange.getResponseBody().write(bytes);
            }
            // For a null reply no headers were sent, so closing here drops the connection and the
            // client gets no HTTP response at all.
            exchange.close();
        });
        replacement.start();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until done holds, as the app waits for the service's reply. */
    protected static void await(BooleanSupplier done) {
        // The ten-second limit bounds every wait; each pass runs the due main-looper tasks, checks
        // done, then sleeps 10 ms so network threads can post their replies.
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** What logging in as ravi stores. */
    protected static void loggedIn() {
        // Writes the same database row and preferences that a successful login does, so screens
        // that read the logged-in user can be started directly.
        new DataBaseHandlerInsert(app()).addLoginDetail("ravi", "Ravi Kumar", "E1001", "ravi@123",
                new CustomDatePicker().getCurrentDate());
        SharedPreferenceManager.setUserCode(app(), "UC01");
        SharedPreferenceManager.setResult(app(), "INS");
    }

    protected static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    /** A last known fix on the device's GPS provider. */
    protected static void deviceLocation(double latitude, double longitude) {
        // Both location permissions are granted first, so screens that read the fix are not
        // refused.
        grant(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
    }

    /** The system's answer to the activity's last permission request. */
    protected static void answerPermissions(Activity activity, boolean granted) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, granted ? android.content.pm.PackageManager.PERMISSION_GRANTED
                : android.content.pm.PackageManager.PERMISSION_DENIED);
        // Granting on the application as well keeps later permission checks in line with the
        // answer delivered below.
        if (granted) {
            grant(request.requestedPermissions);
        }
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Delivers the answer through the activity-result route that Activity.requestPermissions
        // uses, so onRequestPermissionsResult receives these names and results.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, answer);
    }

    /** A coordinate a screen keeps for its requests. */
    protected static double field(Object target, String name) throws Exception {
        // getDeclaredField skips superclasses, so the field must be declared on the target's own
        // class, and getDouble needs a primitive type that widens to double.
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getDouble(target);
    }

    /** A code scanned on the scanner screen that the intent opens. */
    protected static ScanCodeActivity scanInto(Intent scan, String code) {
        // setup runs the scanner through create, start and resume; the code is then passed
        // straight to handleResult without any camera frame.
        ScanCodeActivity scanner = Robolectric.buildActivity(ScanCodeActivity.class, scan).setup().get();
        scanner.handleResult(new com.google.zxing.Result(code, null, null, com.google.zxing.BarcodeFormat.CODE_128));
        return scanner;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits until no progress dialog of a request is showing. */
    protected static void awaitReply() {
        // Relies on the screen dismissing its progress dialog when a reply or an error arrives, as
        // the login screen does.
        await(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .noneMatch(dialog -> dialog instanceof android.app.ProgressDialog && dialog.isShowing()));
    }

    /** Waits for an alert whose message contains part, and returns it. */
    protected static AlertDialog awaitAlert(String part) {
        await(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // String.valueOf keeps a dialog that has no message from throwing here.
            return dialog != null && dialog.isShowing() && String.valueOf(shadowOf(dialog).getMessage()).contains(part);
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses a button of a dialog, as the user does. */
    protected static void press(AlertDialog dialog, int which) {
        // Idling afterwards runs the work the button posted to the main looper, so the dialog's
        // effects are visible when this returns.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Posts a call to the service as the app does, for what a screen saved. */
    protected static String post(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream completes the request; a non-2xx status makes getInputStream
        // throw IOException.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
