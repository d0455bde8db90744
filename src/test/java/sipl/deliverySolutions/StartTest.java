/*
 * Tests the launch path: NewSplash requests permissions, checks connectivity and asks the service
 * about version and access key, then starts the login screen or, once a login is stored, the
 * options screen. restartServiceWith rewrites one line of the service's tab-separated data into a
 * temp copy so the splash meets a different version or key. The last test calls the splash's reply
 * handlers directly to check what they store in the local database.
 */
package sipl.deliverySolutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import com.fentevo.deliverySolutions.R;

import sipl.deliverySolutions.configuration.ApplicationConfiguration;
import sipl.deliverySolutions.databseOperation.DataBaseHandlerSelect;
import sipl.deliverySolutions.newActivities.NewMainActivity;
import sipl.deliverySolutions.newActivities.NewOptionsActivity;
import sipl.deliverySolutions.newActivities.NewSplash;
import stub.DeliveryService;

public class StartTest extends AppTestSupport {
    /**
     * Holds the location permissions and CAMERA; granting these first keeps the splash from
     * stopping on its permission request, and the same array is used as the request's permission
     * list in the denial test.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};

    /** The launcher run: splash, version check, then where the saved login leads. */
    private static Intent launch() {
        // Waits until the splash starts its next screen, then prints that screen's short class
        // name to the test output.
        NewSplash splash = Robolectric.buildActivity(NewSplash.class).setup().get();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = started(splash);
        System.out.println("Start run: NewSplash -> " + next.getComponent().getShortClassName());
        return next;
    }

    @Test
    public void splashOpensLoginThenOptionsOnceLoggedIn() {
        grant(LOCATION);
        Intent next = launch();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());

        NewMainActivity login = Robolectric.buildActivity(NewMainActivity.class, next).setup().get();
        // A successful login finishes the login screen, opens the options screen and stores the
        // user's name, which is read back from the database.
        type(login, R.id.txtUserID, "ravi");
        type(login, R.id.txtPassword, "ravi@123");
        click(login, R.id.btnLogin);
        await(login::isFinishing);
        assertEquals(NewOptionsActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals("Ravi Kumar", new DataBaseHandlerSelect(app()).GetUserName());

        // A second launch with the login stored goes straight to the options screen.
        assertEquals(NewOptionsActivity.class.getName(), launch().getComponent().getClassName());
    }

    private void restartServiceWith(String from, String to) throws Exception {
        // The running service is stopped first so the new one can bind the same port, taken from
        // ApplicationConfiguration.SERVER, which keeps the app's URLs pointing at it; if from is
        // not found the copy is unchanged.
        service.stop();
        Path data = Files.createTempFile("delivery", ".tsv");
        Files.writeString(data, Files.readString(DATA).replace(from, to));
        service = DeliveryService.start(new URL(ApplicationConfiguration.SERVER).getPort(), data);
    }

    @Test
    public void anotherVersionAsksForAnUpdate() throws Exception {
        // A version in the data that differs from the app's brings up the update dialog.
        restartServiceWith("version\t1.0", "version\t1.1");
        grant(LOCATION);
        Robolectric.buildActivity(NewSplash.class).setup();
        AlertDialog dialog = awaitAlert("New Version of App is available");
        assertEquals("Update App!", shadowOf(dialog).getTitle());
    }

    @Test
    public void aRefusalShowsTheServiceMessage() throws Exception {
        // Changing the stored key makes the service refuse the app, and confirming the message
        // closes the splash.
        restartServiceWith("key\tDS-7Q4K-2M9X", "key\tOTHER");
        grant(LOCATION);
        NewSplash splash = Robolectric.buildActivity(NewSplash.class).setup().get();
        press(awaitAlert("Invalid Access Key."), AlertDialog.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineShowsTheConnectionError() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network makes the splash show a Connection Error dialog.
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.buildActivity(NewSplash.class).setup();
        assertEquals("Connection Error.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void locationPermissionDeniedOrNeverAsk() {
        NewSplash splash = Robolectric.buildActivity(NewSplash.class).setup().get();
        // The splash requests permissions with request code 0; denying them without a rationale
        // flag gives the never-ask-again message.
        assertEquals(0, shadowOf(splash).getLastRequestedPermission().requestCode);
        answerPermissions(splash, false);
        assertEquals("Location permission denied with never ask again.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        for (String permission : LOCATION) {
            shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        // With the rationale flag set for every permission, a denied result shows a toast and
        // finishes the splash.
        splash.onRequestPermissionsResult(0, LOCATION, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("For Continue You need To give Permission to App.", toast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storesWhatPasswordAndValidationRepliesSay() {
        loggedIn();
        // Only create() runs, and the reply handlers are then called directly with hand-written
        // JSON.
        NewSplash splash = Robolectric.buildActivity(NewSplash.class).create().get();
        DataBaseHandlerSelect select = new DataBaseHandlerSelect(app());
        // "Same" keeps the stored password, while "change" replaces it with NewPassword.
        splash.funcChangePassword("[{\"PasswordStatus\":\"Same\",\"NewPassword\":\"x\"}]");
        assertEquals("ravi@123", select.GetPassword());
        splash.funcChangePassword("[{\"PasswordStatus\":\"change\",\"NewPassword\":\"new@456\"}]");
        assertEquals("new@456", select.GetPassword());

        splash.insertIntoValidationField("[{\"ValidationField\":\"Photo\",\"IsValidationRequired\":true},"
                + "{\"ValidationField\":\"Sign\",\"IsValidationRequired\":false}]");
        // After both calls the table holds exactly two rows: Photo stored as 1 and the other row
        // as 0, so the second call neither duplicated Photo nor removed the other row.
        splash.insertIntoValidationField("[{\"ValidationField\":\"Photo\",\"IsValidationRequired\":true},{\"broken\":1}]");
        android.database.sqlite.SQLiteDatabase db = app().openOrCreateDatabase("DeliverySolutions.db", 0, null);
        android.database.Cursor rows = db.rawQuery("SELECT ValidationField, IsValidationRequired FROM ValidationMaster ORDER BY ValidationField", null);
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        assertEquals("Photo", rows.getString(0));
        assertEquals(1, rows.getInt(1));
        rows.moveToNext();
        assertEquals(0, rows.getInt(1));
        rows.close();
        db.close();
    }
}
