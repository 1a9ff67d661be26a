/*
 * Robolectric tests of helpers in Utils: the content bundle stored as a single provider row, the
 * home and favourite airport flags, and the airport look-up by code. insertAirport is shared with
 * the autocomplete tests and fills every airport column those tests rely on.
 */
package com.norrenex.android.traveler.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.norrenex.android.traveler.db.Schema;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Package-private so AutoCompleteFieldActivityTest, in the same package, can seed airports;
     * position and country are the same for every row.
     */
    static void insertAirport(ContentResolver resolver, String code, String name, String city,
                              int classification) {
        ContentValues values = new ContentValues();
        values.put(Schema.Airports.KEY_CODE, code);
        values.put(Schema.Airports.KEY_NAME, name);
        values.put(Schema.Airports.KEY_CLASSIFICATION, classification);
        values.put(Schema.Airports.KEY_LATITUDE, 45.5);
        values.put(Schema.Airports.KEY_LONGITUDE, -122.6);
        values.put(Schema.Airports.KEY_CITY, city);
        values.put(Schema.Airports.KEY_STATE_CODE, "");
        values.put(Schema.Airports.KEY_COUNTRY_CODE, "US");
        resolver.insert(Schema.Airports.CONTENT_URI, values);
    }

    @Test
    public void contentBundleRoundTrip() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Bundle first = new Bundle();
        first.putString("flightStatusesJson", "[{\"flightId\":1}]");
        // The first bundle, whose key the second must not carry over.
        Utils.insertOrUpdateContentBundle(resolver, first);

        Bundle bundle = new Bundle();
        bundle.putInt("numOfFlights", 3);
        bundle.putString("requestedHour", "12");
        bundle.putBoolean("dep", true);
        Utils.insertOrUpdateContentBundle(resolver, bundle);

        Bundle read = Utils.getContentBundle(resolver);
        // The int written comes back only as a double, 3 read as 3.0, so numbers are read with
        // getDouble.
        assertEquals(3.0, read.getDouble("numOfFlights"), 0.0);
        assertEquals("12", read.getString("requestedHour"));
        assertTrue(read.getBoolean("dep"));
        // The second bundle replaced the first: one row, none of the first bundle's keys.
        assertFalse(read.containsKey("flightStatusesJson"));
        Cursor cursor = resolver.query(Schema.AppBundle.CONTENT_URI, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.close();
    }

    @Test
    public void homeAndFavouriteFlagsMove() {
        Context context = RuntimeEnvironment.getApplication();
        insertAirport(context.getContentResolver(), "PDX", "Portland International", "Portland", 1);
        insertAirport(context.getContentResolver(), "SEA", "Seattle Tacoma International", "Seattle", 1);

        // true sets the home airport, false the favourite.
        Utils.setHomeFavoriteAirport(context, true, "PDX");
        // PDX is now both home and favourite, so one airport may hold both flags.
        Utils.setHomeFavoriteAirport(context, false, "PDX");
        assertEquals("PDX", flagged(context, Schema.Airports.KEY_IS_HOME));
        Utils.setHomeFavoriteAirport(context, true, "SEA");
        // Home moves: only SEA holds it now, while PDX keeps the favourite flag.
        assertEquals("SEA", flagged(context, Schema.Airports.KEY_IS_HOME));
        assertEquals("PDX", flagged(context, Schema.Airports.KEY_IS_FAV));
        // A null code clears the favourite flag and leaves home alone.
        Utils.setHomeFavoriteAirport(context, false, null);
        assertEquals("", flagged(context, Schema.Airports.KEY_IS_FAV));
        assertEquals("SEA", flagged(context, Schema.Airports.KEY_IS_HOME));
    }

    /**
     * Concatenates the codes of rows with the column set to 1, with no separator, so an empty
     * result means none and two holders would give e.g. PDXSEA.
     */
    private static String flagged(Context context, String column) {
        Cursor cursor = context.getContentResolver().query(Schema.Airports.CONTENT_URI,
                new String[]{Schema.Airports.KEY_CODE}, column + " = 1", null, null);
        StringBuilder codes = new StringBuilder();
        while (cursor.moveToNext()) {
            codes.append(cursor.getString(0));
        }
        cursor.close();
        return codes.toString();
    }

    @Test
    public void airportWithCodeGivesTheDeepLinkExtras() {
        Context context = RuntimeEnvironment.getApplication();
        insertAirport(context.getContentResolver(), "PDX", "Portland International", "Portland", 1);

        // Lowercase input still finds the row, so the code match ignores case, and the code comes
        // back in upper case.
        Bundle known = Utils.getAirportWithCode(context, "pdx");
        assertEquals("PDX", known.getString("airportCode"));
        assertEquals("(PDX) Portland International", known.getString("airportCodeName"));
        assertEquals("1", known.getString("airportClassification"));

        // An unknown code still gives a bundle, with the code as both code and name.
        Bundle unknown = Utils.getAirportWithCode(context, "XYZ");
        assertEquals("XYZ", unknown.getString("airportCode"));
        assertEquals("XYZ", unknown.getString("airportCodeName"));
    }
}
