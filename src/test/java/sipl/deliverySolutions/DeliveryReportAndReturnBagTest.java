/*
 * Robolectric tests of the delivery report and return bag screens against the service's data. The
 * report test picks dates through the real date dialog, waits on the total or the no-records view,
 * then switches to scripted replies. The return bag tests cover destination suggestions, field
 * checks in order, server refusals, scanning a bag ID and resetting the form.
 */
package sipl.deliverySolutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.fentevo.deliverySolutions.R;

import sipl.deliverySolutions.newActivities.DeliveryReportActivity;
import sipl.deliverySolutions.newActivities.ReturnBagActivity;

public class DeliveryReportAndReturnBagTest extends AppTestSupport {

    /**
     * Opens the field's own picker, so the test follows the same path as a tap; picker months are
     * zero-based, so 11 is December.
     */
    private static void pickDate(DeliveryReportActivity report, int year, int month, int day) {
        click(report, R.id.txtDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        press(picker, DatePickerDialog.BUTTON_POSITIVE);
    }

    @Test
    public void reportListsTheDaysDeliveriesOrNoRecords() throws Exception {
        loggedIn();
        DeliveryReportActivity report = Robolectric.buildActivity(DeliveryReportActivity.class,
                new Intent().putExtra("UserID", "ravi")).setup().get();
        assertEquals("Ravi Kumar-ravi", text(report, R.id.tvUserID));
        // The service data holds two deliveries on this date, so the total reads 2 and AWB1003 is
        // the first row.
        pickDate(report, 2026, 11, 15);
        assertEquals("15/12/2026", text(report, R.id.txtDate));
        click(report, R.id.btnSearch);
        // await is needed because the reply arrives off the main thread; the total text shows that
        // the rows are bound.
        await(() -> text(report, R.id.txtTotal).equals("2"));
        RecyclerView rows = report.findViewById(R.id.recylerAwbList);
        assertEquals("AWB1003", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.txAwbNo)).getText().toString());
        assertEquals("Security Guard", ((android.widget.TextView) rows.getChildAt(1).findViewById(R.id.txRcName)).getText().toString());

        // There are no deliveries on 1 January 2026, so the list hides and the no-records panel
        // shows.
        pickDate(report, 2026, 0, 1);
        click(report, R.id.btnSearch);
        await(() -> report.findViewById(R.id.llNoRecords).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rows.getVisibility());

        // a reply that isn't a report leaves no rows of the search before; an empty one ends the wait
        pickDate(report, 2026, 11, 15);
        click(report, R.id.btnSearch);
        // Searching the same date again restores the rows, so the scripted replies start from a
        // visible list.
        await(() -> rows.getVisibility() == View.VISIBLE);
        // From here the first search gets "Server Error" and every later one gets an empty body.
        replyWith("Server Error", "");
        click(report, R.id.btnSearch);
        await(() -> rows.getVisibility() == View.GONE);
        click(report, R.id.btnSearch);
        awaitReply();
    }

    @Test
    public void datePickerOpensOnTheFieldsDate() {
        loggedIn();
        DeliveryReportActivity report = Robolectric.buildActivity(DeliveryReportActivity.class,
                new Intent().putExtra("UserID", "ravi")).setup().get();
        // Typed as day/month/year: 03/02/2025 means 3 February, which the picker holds as month 1.
        type(report, R.id.txtDate, "03/02/2025");
        click(report, R.id.txtDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(2025, picker.getDatePicker().getYear());
        assertEquals(1, picker.getDatePicker().getMonth());
        assertEquals(3, picker.getDatePicker().getDayOfMonth());
    }

    @Test
    public void returnBagSuggestsSavesResetsAndScans() {
        loggedIn();
        ReturnBagActivity bag = Robolectric.buildActivity(ReturnBagActivity.class).setup().get();
        assertEquals("Ravi Kumar-ravi", text(bag, R.id.tvUserID));
        AutoCompleteTextView destination = bag.findViewById(R.id.editDestination);
        destination.setText("del");
        // Suggestions come from the service as the text changes, and "del" matches two
        // destinations.
        await(() -> destination.getAdapter() != null && destination.getAdapter().getCount() == 2);
        ListAdapter suggestions = destination.getAdapter();
        assertEquals("DEL02 Delhi South Hub", suggestions.getItem(1));

        destination.setText("DEL02 Delhi South Hub");
        type(bag, R.id.editBagId, "BG-77");
        type(bag, R.id.editWeight, "4.5");
        click(bag, R.id.btnSave);
        press(awaitAlert("Bag ID BG-77 saved."), AlertDialog.BUTTON_POSITIVE);
        assertEquals("", text(bag, R.id.editBagId));
        assertEquals("", text(bag, R.id.editDepature));

        click(bag, R.id.imgAwbNo);
        Intent scan = started(bag);
        // KeyScanner tells the scanner screen which screen asked; the scanned code then lands in
        // the bag ID field and the scanner finishes.
        assertEquals("return", scan.getStringExtra("KeyScanner"));
        assertTrue(scanInto(scan, "BG-77").isFinishing());
        assertEquals("BG-77", text(bag, R.id.editBagId));

        click(bag, R.id.btnReset);
        assertEquals("", text(bag, R.id.editWeight));
    }

    @Test
    public void returnBagChecksFieldsAndShowsRefusals() {
        loggedIn();
        ReturnBagActivity bag = Robolectric.buildActivity(ReturnBagActivity.class).setup().get();
        // Clearing departure makes it the first failing check; each later click fills one more
        // field to reach the next toast.
        type(bag, R.id.editDepature, "");
        click(bag, R.id.btnSave);
        assertEquals("Please Enter Depature Date.", toast());
        type(bag, R.id.editDepature, "16/12/2026");
        click(bag, R.id.btnSave);
        assertEquals("Please Enter Bag ID.", toast());
        type(bag, R.id.editBagId, "BG-1");
        click(bag, R.id.btnSave);
        assertEquals("Please Enter Weight.", toast());
        type(bag, R.id.editWeight, "2");
        click(bag, R.id.btnSave);
        assertEquals("Please Enter Destination.", toast());

        type(bag, R.id.editDestination, "XYZ Nowhere");
        click(bag, R.id.btnSave);
        // The refusal arrives as an alert after a round trip, hence awaitAlert instead of a toast
        // check.
        awaitAlert("Invalid Destination.");
        type(bag, R.id.editDestination, "BOM01 Mumbai Central");
        click(bag, R.id.btnSave);
        press(awaitAlert("Bag ID BG-1 saved."), AlertDialog.BUTTON_NEGATIVE);
        // Lower-case "bg-1" is refused as the same bag and the alert names it in upper case, so
        // bag IDs are matched regardless of case.
        type(bag, R.id.editBagId, "bg-1");
        click(bag, R.id.btnSave);
        awaitAlert("Bag ID BG-1 is already returned.");
    }
}
