/*
 * Robolectric tests of the login screen and the options menu. The login test walks the local
 * checks in order, then sends a wrong password that the service refuses. The options test clicks
 * each menu button in turn, checks the activity it starts and builds that activity from the same
 * intent.
 */
package sipl.deliverySolutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.fentevo.deliverySolutions.R;

import sipl.deliverySolutions.SharedPreferenceManager.SharedPreferenceManager;
import sipl.deliverySolutions.base.PickUpActivity;
import sipl.deliverySolutions.base.PodUploadActivity;
import sipl.deliverySolutions.newActivities.DeliveryReportActivity;
import sipl.deliverySolutions.newActivities.NewMainActivity;
import sipl.deliverySolutions.newActivities.NewOptionsActivity;
import sipl.deliverySolutions.newActivities.ReturnBagActivity;
import sipl.deliverySolutions.newActivities.SearchByAwbNoActivity;
import sipl.deliverySolutions.newActivities.UnBookShipmentActivity;

public class LoginAndOptionsTest extends AppTestSupport {

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        NewMainActivity login = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        click(login, R.id.btnLogin);
        assertEquals("Please Enter User ID.", toast());
        type(login, R.id.txtUserID, "ravi");
        click(login, R.id.btnLogin);
        assertEquals("Please Enter Password.", toast());

        // With both fields filled the request reaches the service, whose refusal shows as an alert
        // while the screen stays open and nothing is stored.
        type(login, R.id.txtPassword, "wrong");
        click(login, R.id.btnLogin);
        awaitAlert("Invalid User ID or Password.");
        assertFalse(login.isFinishing());
        // An empty string, not null, shows that no login result was saved.
        assertEquals("", SharedPreferenceManager.getResult(app()));
    }

    @Test
    public void optionsShowTheUserAndOpenEachScreen() {
        loggedIn();
        NewOptionsActivity options = Robolectric.buildActivity(NewOptionsActivity.class).setup().get();
        assertEquals("Ravi Kumar-ravi", text(options, R.id.tvUserID));
        int[] buttons = {R.id.btnDeiveryReport, R.id.btnReturnBag, R.id.btnUnBookShipment, R.id.btnSearchAwbNo,
                R.id.btnPODUpdate, R.id.btnPickup};
        // Listed in the same order as buttons, so index i pairs each button with the screen it
        // should open.
        List<Class<? extends android.app.Activity>> screens = java.util.Arrays.asList(DeliveryReportActivity.class, ReturnBagActivity.class, UnBookShipmentActivity.class,
                SearchByAwbNoActivity.class, PodUploadActivity.class, PickUpActivity.class);
        for (int i = 0; i < buttons.length; i++) {
            click(options, buttons[i]);
            Intent intent = started(options);
            assertEquals(screens.get(i).getName(), intent.getComponent().getClassName());
            // each screen starts from the intent the options hand it
            Robolectric.buildActivity(screens.get(i), intent).setup();
        }
        // Each started intent was taken off the queue inside the loop, so none is left once all
        // six have been checked.
        assertNull(started(options));
    }
}
