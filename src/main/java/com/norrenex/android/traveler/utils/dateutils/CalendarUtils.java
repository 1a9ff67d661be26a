package com.norrenex.android.traveler.utils.dateutils;

import com.norrenex.android.traveler.utils.Keys;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers for the flight times the app keeps as text.
 */
public class CalendarUtils {

    /** Formats and parses Keys.DATE_FORMAT_UTC in UTC. */
    public static final SimpleDateFormat DATE_FORMAT_UTC = new SimpleDateFormat(Keys.DATE_FORMAT_UTC, Locale.US);

    /** The patterns datesDiffExceedBoundary picks from by index. */
    private static final String[] FORMATS = {Keys.DATE_FORMAT, Keys.DATE_FORMAT_LOCAL_SET, Keys.DATE_FORMAT_UTC};

    static {
        DATE_FORMAT_UTC.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Whether later is more than the given hours after earlier, both parsed with the pattern at
     * formatIndex (0 DATE_FORMAT, 1 DATE_FORMAT_LOCAL_SET, 2 DATE_FORMAT_UTC). A date that does not
     * parse gives false.
     */
    public static boolean datesDiffExceedBoundary(int formatIndex, String later, String earlier, int hours) {
        SimpleDateFormat format = new SimpleDateFormat(FORMATS[formatIndex], Locale.US);
        if (formatIndex == 2) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        try {
            long diff = format.parse(later).getTime() - format.parse(earlier).getTime();
            return diff > hours * 3600000L;
        } catch (ParseException e) {
            return false;
        }
    }
}
