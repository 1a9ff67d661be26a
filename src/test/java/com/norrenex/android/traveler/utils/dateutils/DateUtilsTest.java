package com.norrenex.android.traveler.utils.dateutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void staleAndSeventyTwoHourBoundaries() {
        // MyFlightsActivity: a flight that landed more than 24 h ago is stale.
        String now = "2024-05-02T12:00:00.000Z";
        assertFalse(CalendarUtils.datesDiffExceedBoundary(2, now, "2024-05-01T12:00:00.000Z", 24));
        assertTrue(CalendarUtils.datesDiffExceedBoundary(2, now, "2024-05-01T11:59:59.999Z", 24));
        // A saved future flight more than 72 h away has no status yet.
        assertFalse(CalendarUtils.datesDiffExceedBoundary(2, "2024-05-05T12:00:00.000Z", now, 72));
        assertTrue(CalendarUtils.datesDiffExceedBoundary(2, "2024-05-05T12:00:00.001Z", now, 72));
        assertFalse(CalendarUtils.datesDiffExceedBoundary(2, "2024-05-01T12:00:00.000Z", now, 72));
        // Index 1 is the pattern with an offset: 14:00+0200 is 12:00 UTC.
        assertFalse(CalendarUtils.datesDiffExceedBoundary(1, "2024-05-02T12:00:00.000+0000", "2024-05-01T14:00:00.000+0200", 24));
        assertFalse(CalendarUtils.datesDiffExceedBoundary(2, "not a date", now, 24));
        assertEquals(now, CalendarUtils.DATE_FORMAT_UTC.format(new java.util.Date(1714651200000L)));
    }

    @Test
    public void datePickerWritesBothFields() {
        assertArrayEquals(new String[]{"2024", "03", "05"}, DateListener.getDateAsParts("2024-03-05"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView dateField = new TextView(activity);
        TextView dateValues = new TextView(activity);
        dateValues.setText("2024-03-05");
        new DateListener(activity, dateField, dateValues).onClick(dateField);

        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, dialog.getDatePicker().getMonth());
        dialog.updateDate(2024, 11, 31);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024-12-31", dateValues.getText().toString());
        assertEquals("31-Dec-2024", dateField.getText().toString());
    }

    @Test
    public void timeSpanFollowsAirportClassification() {
        assertEquals("2", AirportTimeSpanUtils.getAirportTimeSpan("1"));
        assertEquals("4", AirportTimeSpanUtils.getAirportTimeSpan("3.0"));
        assertEquals("6", AirportTimeSpanUtils.getAirportTimeSpan(""));
    }
}
