package com.norrenex.android.traveler.utils.dateutils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import com.norrenex.android.traveler.Preferences;
import com.norrenex.android.traveler.utils.Keys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Time spans of the airport results: busier airports (lower classification) get shorter spans.
 * A span starts at a multiple of its length and the day is cut into such spans.
 */
public class AirportTimeSpanUtils {

    /**
     * Hours a request covers for an airport classification (1 busiest .. 5); an unknown or empty
     * classification gives 6.
     */
    public static String getAirportTimeSpan(String airportClassification) {
        int classification = TextUtils.isEmpty(airportClassification) ? 0 : (int) Double.parseDouble(airportClassification);
        switch (classification) {
        case 1:
            return "2";
        case 2:
            return "3";
        case 3:
            return "4";
        default:
            return "6";
        }
    }

    /** Start hours of the day's spans for the span length. */
    static int[] getStartHours(String timeSpan) {
        int span = Integer.parseInt(timeSpan);
        int[] hours = new int[24 / span];
        for (int i = 0; i < hours.length; i++) {
            hours[i] = i * span;
        }
        return hours;
    }

    /** "12:00 - 14:00", or "12:00 PM - 2:00 PM" when the 24-hour preference is off. */
    static String getTimeSpanLabel(Context context, int startHour, String timeSpan) {
        SimpleDateFormat format = new SimpleDateFormat(Preferences.showIn24Hrs(context) ? Keys.DATE_FORMAT_24HR
                : Keys.DATE_FORMAT_AMPM, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, startHour);
        calendar.set(Calendar.MINUTE, 0);
        String start = format.format(calendar.getTime());
        calendar.add(Calendar.HOUR_OF_DAY, Integer.parseInt(timeSpan));
        return start + " - " + format.format(calendar.getTime());
    }

    /**
     * Shows the span starting at hour on the button; a null hour means the activity's
     * "requestedHour" extra. The span length follows the "airportClassification" extra.
     */
    public static void setTimeSpanButtonText(Button button, String hour, Activity activity) {
        if (hour == null) {
            hour = activity.getIntent().getStringExtra(Keys.EDGE_REQUESTED_HOUR);
        }
        String timeSpan = getAirportTimeSpan(activity.getIntent().getStringExtra(Keys.AIRPORT_CLASSIFICATION));
        button.setText(getTimeSpanLabel(activity, Integer.parseInt(hour.trim()), timeSpan));
    }
}
