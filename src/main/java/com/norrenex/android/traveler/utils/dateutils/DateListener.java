package com.norrenex.android.traveler.utils.dateutils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Opens a date picker on the date shown in the hidden values field ("yyyy-MM-dd") and writes the
 * picked date to both fields: "dd-MMM-yyyy" to the visible one, "yyyy-MM-dd" to the values one.
 */
public class DateListener implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private final Activity mActivity;
    private final TextView mDateField;
    private final TextView mDateValuesField;

    public DateListener(Activity activity, TextView dateField, TextView dateValuesField) {
        mActivity = activity;
        mDateField = dateField;
        mDateValuesField = dateValuesField;
    }

    /**
     * Splits a "yyyy-MM-dd" date into {year, month, day}; the month stays 1-based.
     */
    public static String[] getDateAsParts(String date) {
        return date.split("-");
    }

    @Override
    public void onClick(View v) {
        String[] parts = getDateAsParts(mDateValuesField.getText().toString());
        new DatePickerDialog(mActivity, this, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1,
                Integer.parseInt(parts[2])).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        mDateValuesField.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime()));
        mDateField.setText(new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(calendar.getTime()));
    }
}
