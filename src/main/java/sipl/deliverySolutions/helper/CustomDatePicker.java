package sipl.deliverySolutions.helper;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates as the app and the service write them, such as 16/12/2026.
 */
public class CustomDatePicker {
    public static final String DATE_FORMAT = "dd/MM/yyyy";
    private Context context;

    public CustomDatePicker() {
    }

    public CustomDatePicker(Context context) {
        this.context = context;
    }

    public String getCurrentDate() {
        return format(Calendar.getInstance());
    }

    private static String format(Calendar calendar) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(calendar.getTime());
    }

    /**
     * Opens a date picker on the field's date (today when it holds none) and writes the picked
     * date into the field.
     */
    public void getCurrentDatePickDialog(final EditText editText) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(editText.getText().toString()));
        } catch (ParseException e) {
            // not a date: start on today
        }
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                editText.setText(format(picked));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
