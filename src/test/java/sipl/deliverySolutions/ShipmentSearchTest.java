/*
 * Covers the unbook screen and the AWB search screen against the service's replies, in which
 * AWB1001 and AWB1002 are booked, AWB2001 and AWB2002 unbooked, AWB1003 and AWB1004 delivered and
 * NOPE1 unknown. The multi-AWB list accepts only AWBs of the same kind as the first one added,
 * refuses duplicates and passes all rows to delivery entry; a single search instead shows one card
 * with call and delivery-entry buttons. add is the common synchronisation point, and replyWith
 * swaps in canned replies to test empty, failed and error bodies.
 */
package sipl.deliverySolutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.fentevo.deliverySolutions.R;

import sipl.deliverySolutions.base.EntryForm;
import sipl.deliverySolutions.newActivities.SearchByAwbNoActivity;
import sipl.deliverySolutions.newActivities.UnBookShipmentActivity;

public class ShipmentSearchTest extends AppTestSupport {

    /**
     * Reads a bound row's text; callers use it only after add or await, once the rows have been
     * laid out.
     */
    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void unBookOpensTheEntryFormForAnUnbookedShipment() {
        loggedIn();
        UnBookShipmentActivity unBook = Robolectric.buildActivity(UnBookShipmentActivity.class).setup().get();
        // The subtitle shows the logged-in user's name and id.
        assertEquals("Ravi Kumar - ravi", unBook.getSupportActionBar().getSubtitle());
        click(unBook, R.id.btnSearchAwbNo);
        Intent scan = started(unBook);
        assertEquals("UnBooked", scan.getStringExtra("KeyScanner"));
        scanInto(scan, "AWB2001");
        assertEquals("AWB2001", text(unBook, R.id.txtSearchAwbNo));

        // Unbooking an unbooked AWB opens EntryForm with that AWB and a COD amount of 0; the start
        // happens after a reply, hence the wait.
        click(unBook, R.id.btnUnBookShipment);
        await(() -> shadowOf(unBook).peekNextStartedActivity() != null);
        Intent entry = started(unBook);
        assertEquals(EntryForm.class.getName(), entry.getComponent().getClassName());
        EntryForm form = Robolectric.buildActivity(EntryForm.class, entry).setup().get();
        assertEquals("AWB2001", text(form, R.id.txtAwbNo));
        assertEquals("0", text(form, R.id.txtCodAmount));
    }

    @Test
    public void unBookShowsNoRecordsOrStaysForOthers() {
        loggedIn();
        UnBookShipmentActivity unBook = Robolectric.buildActivity(UnBookShipmentActivity.class).setup().get();
        click(unBook, R.id.btnUnBookShipment);
        assertEquals("Please enter AWBNo .", toast());
        type(unBook, R.id.txtSearchAwbNo, "AWB1001");
        // A booked AWB starts nothing; awaitReply lets that call finish before the next one.
        click(unBook, R.id.btnUnBookShipment);
        awaitReply();
        type(unBook, R.id.txtSearchAwbNo, "NOPE1");
        click(unBook, R.id.btnUnBookShipment);
        await(() -> unBook.findViewById(R.id.llNoRecords).getVisibility() == View.VISIBLE);
        // NOPE1 only shows the no-records panel, and no activity was started for either AWB.
        assertNull(started(unBook));
    }

    private static SearchByAwbNoActivity add(SearchByAwbNoActivity search, String awb) {
        // Clearing old toasts makes toast() != null reflect this add only; otherwise a previous
        // toast would end the wait at once.
        org.robolectric.shadows.ShadowToast.reset();
        type(search, R.id.txtSearchAwbNo, awb);
        click(search, R.id.btnAdd);
        // The wait ends when the field is cleared (row accepted), a toast appears (refused) or a
        // real alert shows (for example a delivered AWB).
        await(() -> text(search, R.id.txtSearchAwbNo).isEmpty() || toast() != null || alertShowing());
        return search;
    }

    private static boolean alertShowing() {
        AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog is an AlertDialog subclass shown while a request runs, so it is excluded
        // or the wait would stop on the spinner.
        return dialog != null && dialog.isShowing() && !(dialog instanceof android.app.ProgressDialog);
    }

    @Test
    public void severalBookedAwbsAreDeliveredTogether() {
        loggedIn();
        SearchByAwbNoActivity search = Robolectric.buildActivity(SearchByAwbNoActivity.class).setup().get();
        add(search, "AWB1001");
        add(search, "AWB1002");
        RecyclerView details = search.findViewById(R.id.recycleDetail);
        assertEquals(2, details.getAdapter().getItemCount());
        assertEquals("AWB1002", rowText(details, 1, R.id.tv_AwbNo));
        // Booked rows show "Yes" in the scanned column, while unbooked rows show "No".
        assertEquals("Yes", rowText(details, 1, R.id.tv_IsScanned));
        add(search, "AWB1001");
        assertEquals("This AWB No Already Added.", toast());
        assertEquals(2, details.getAdapter().getItemCount());

        // Delivery passes the rows' AWBs joined by commas in add order, FromPage "Multiple" and
        // the consignee name.
        click(search, R.id.btndelivery);
        Intent entry = started(search);
        assertEquals("AWB1001,AWB1002", entry.getStringExtra("AwbNo"));
        assertEquals("Multiple", entry.getStringExtra("FromPage"));
        assertEquals("Farhan Ali", entry.getStringExtra("ConsigneeName"));

        // The list still holds booked rows after delivery starts, so an unbooked AWB is refused.
        add(search, "AWB2001");
        assertEquals("Previous AWBNo Is booked You Can Add Only booked AWB No.", toast());
        details.getChildAt(0).findViewById(R.id.img_delete).performClick();
        press(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, details.getAdapter().getItemCount());
    }

    @Test
    public void unbookedAwbsRefuseDuplicatesBookedAndDelivered() {
        loggedIn();
        SearchByAwbNoActivity search = Robolectric.buildActivity(SearchByAwbNoActivity.class).setup().get();
        // An empty field is refused with a toast before any request.
        click(search, R.id.btnAdd);
        assertEquals("Please Enter AwbNo.", toast());
        add(search, "AWB2001");
        add(search, "AWB2002");
        RecyclerView details = search.findViewById(R.id.recycleDetail);
        assertEquals(2, details.getAdapter().getItemCount());
        assertEquals("No", rowText(details, 0, R.id.tv_IsScanned));
        add(search, "AWB2001");
        assertEquals("This AWB No Already Added.", toast());
        add(search, "AWB1001");
        assertEquals("Previous AWBNo Is Unbooked You Can Add Only Unbooked AWB No.", toast());
        // An unknown AWB shows the no-records panel but leaves the existing rows in place.
        type(search, R.id.txtSearchAwbNo, "NOPE1");
        click(search, R.id.btnAdd);
        await(() -> search.findViewById(R.id.llNoRecords).getVisibility() == View.VISIBLE);
        assertEquals(2, details.getAdapter().getItemCount());
    }

    @Test
    public void deliveredAwbIsRefusedWhenAdded() {
        loggedIn();
        SearchByAwbNoActivity search = Robolectric.buildActivity(SearchByAwbNoActivity.class).setup().get();
        add(search, "AWB1003");
        awaitAlert("AWBNo [ AWB1003 ] is Already DELIVERED.");
    }

    /**
     * Canned lookup reply used by replyWith below; the second argument of each replyWith call sets
     * what the follow-up request returns.
     */
    private static final String UNBOOKED = "{\"Table\":[{\"Status\":\"1\",\"AwbNo\":\"X\"}]}";

    @Test
    public void addAndSearchCopeWithEmptyFailedAndErrorReplies() throws Exception {
        loggedIn();
        deviceLocation(18.52, 73.85);
        SearchByAwbNoActivity search = Robolectric.buildActivity(SearchByAwbNoActivity.class).setup().get();
        // An empty reply to the lookup is treated as no records.
        replyWith("");
        type(search, R.id.txtSearchAwbNo, "X1");
        click(search, R.id.btnAdd);
        await(() -> search.findViewById(R.id.llNoRecords).getVisibility() == View.VISIBLE);
        awaitReply();

        // An empty follow-up body still adds X1, a null body brings up a volley error alert and
        // adds nothing, and an Error body still adds X3, which is why delivery receives X1,X3.
        replyWith(UNBOOKED, "");
        add(search, "X1");
        awaitReply();
        replyWith(UNBOOKED, null);
        add(search, "X2");
        press(awaitAlert("volley"), AlertDialog.BUTTON_POSITIVE);
        awaitReply();
        replyWith(UNBOOKED, "{\"Table\":[{\"Error\":\"AWB No. not found.\"}]}");
        add(search, "X3");
        click(search, R.id.btndelivery);
        assertEquals("X1,X3", started(search).getStringExtra("AwbNo"));

        // The single search also shows the volley alert when its second reply fails.
        replyWith(UNBOOKED, null);
        type(search, R.id.txtSearchAwbNo, "X4");
        click(search, R.id.btnSearch);
        awaitAlert("volley");
        awaitReply();
    }

    @Test
    public void oneAwbShowsItsCardCallAndDeliveryEntry() throws Exception {
        loggedIn();
        SearchByAwbNoActivity search = Robolectric.buildActivity(SearchByAwbNoActivity.class).setup().get();
        click(search, R.id.btnSearchAwbNo);
        Intent scan = started(search);
        assertEquals("search", scan.getStringExtra("KeyScanner"));
        scanInto(scan, "AWB1001");

        // Without a device location the search does nothing, so the card list keeps no adapter.
        click(search, R.id.btnSearch);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull("no search without the device's location", ((RecyclerView) search.findViewById(R.id.recylerAwbList)).getAdapter());

        deviceLocation(18.52, 73.85);
        click(search, R.id.btnSearch);
        RecyclerView cards = search.findViewById(R.id.recylerAwbList);
        // With a location set, the screen stores the coordinates and shows one card for the AWB.
        await(() -> cards.getAdapter() != null && cards.getChildCount() == 1);
        assertEquals(18.52, field(search, "latitude"), 1e-9);
        assertEquals(73.85, field(search, "longitude"), 1e-9);
        assertEquals("Anita Rao", rowText(cards, 0, R.id.tvConsignee));
        assertEquals("12 MG Road, Pune", rowText(cards, 0, R.id.tvAddress));

        // The first tap requests CALL_PHONE and the started intent is the permission request;
        // after the grant the same tap starts ACTION_CALL with a tel: URI.
        cards.getChildAt(0).findViewById(R.id.tvPhone).performClick();
        assertEquals(android.Manifest.permission.CALL_PHONE, shadowOf(search).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started(search).getAction());
        grant(android.Manifest.permission.CALL_PHONE);
        cards.getChildAt(0).findViewById(R.id.tvPhone).performClick();
        Intent call = started(search);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9876543210", call.getDataString());

        // Delivery entry from the card carries the AWB, consignee, COD amount and runsheet number
        // into EntryForm.
        cards.getChildAt(0).findViewById(R.id.btnDeliveryEntry).performClick();
        Intent entry = started(search);
        EntryForm form = Robolectric.buildActivity(EntryForm.class, entry).setup().get();
        assertEquals("AWB1001", text(form, R.id.txtAwbNo));
        assertEquals("Anita Rao", text(form, R.id.txtConsignee));
        assertEquals("1500.00", text(form, R.id.txtCodAmount));
        assertEquals("RS501", text(form, R.id.txtRunsheetNo));
    }

    @Test
    public void oneAwbRefusesShortPhonesAndDeliveredShipments() {
        loggedIn();
        deviceLocation(18.52, 73.85);
        SearchByAwbNoActivity search = Robolectric.buildActivity(SearchByAwbNoActivity.class).setup().get();
        // An empty field is refused before any request.
        click(search, R.id.btnSearch);
        assertEquals("Please Enter AWB No.", toast());
        type(search, R.id.txtSearchAwbNo, "AWB1002");
        click(search, R.id.btnSearch);
        RecyclerView cards = search.findViewById(R.id.recylerAwbList);
        await(() -> cards.getAdapter() != null && cards.getChildCount() == 1);
        // AWB1002's phone number is refused as invalid to call, so no call or permission request
        // follows.
        cards.getChildAt(0).findViewById(R.id.tvPhone).performClick();
        assertEquals("Invalid Phone No To Call...", toast());

        type(search, R.id.txtSearchAwbNo, "AWB1004");
        click(search, R.id.btnSearch);
        // A delivered AWB gets an alert instead of a card.
        awaitAlert("AWBNo [ AWB1004 ] is Already DELIVERED.");
    }
}
