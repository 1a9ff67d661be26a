/*
 * Robolectric tests for the flight-status overview screen, which reads its flight from the
 * provider-backed content bundle rather than from its intent. One test checks the page URL built
 * from that bundle, and that the page's JavaScript interface saves the flight to the saved-flights
 * table. The other checks that a bundle marked for overwrite replaces an existing saved row in
 * place instead of adding one.
 */
package com.norrenex.android.traveler.app.webapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.norrenex.android.traveler.R;
import com.norrenex.android.traveler.db.Schema;
import com.norrenex.android.traveler.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlightStatusOverviewActivityTest {

    private final ContentResolver mResolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Builds a flight bundle under the keys the overview reads; its UTC times end up in the
     * saved-flights UTC columns, as the save test checks for arrival.
     */
    private static Bundle flight(String flightId) {
        Bundle flight = new Bundle();
        flight.putString("flightId", flightId);
        flight.putString("carrierFsCode", "AS");
        flight.putString("carrierName", "Alaska Airlines");
        flight.putString("flightNumber", "333");
        flight.putString("departureTime", "2024-05-01T08:15:00.000");
        flight.putString("departureTimeUTC", "2024-05-01T15:15:00.000Z");
        flight.putString("arrivalTime", "2024-05-01T09:10:00.000");
        flight.putString("arrivalTimeUTC", "2024-05-01T16:10:00.000Z");
        flight.putString("departureAirportFsCode", "PDX");
        flight.putString("arrivalAirportFsCode", "SEA");
        flight.putString("TargetedFlightState", "S");
        return flight;
    }

    /**
     * Reads every saved-flights row; callers close the cursor.
     */
    private Cursor myFlights() {
        return mResolver.query(Schema.MyFlights.CONTENT_URI, null, null, null, null);
    }

    @Test
    public void pageSavesShownFlightToMyFlights() throws Exception {
        // Stored before the activity is built, so the bundle is already there when setup runs.
        Utils.insertOrUpdateContentBundle(mResolver, flight("5001"));
        FlightStatusOverviewActivity activity = Robolectric.buildActivity(FlightStatusOverviewActivity.class).setup().get();

        WebView webView = (WebView) activity.findViewById(R.id.webview);
        // Robolectric's shadow keeps the last URL loaded into the WebView.
        Uri page = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        // The base address is compared with the query stripped and each parameter is read on its
        // own, so parameter order does not matter.
        assertEquals("https://www.travel-api.example/v2/api/flick/index.html", page.buildUpon().clearQuery().build().toString());
        assertEquals("333", page.getQueryParameter("flight"));
        assertEquals("AS", page.getQueryParameter("airline"));
        assertEquals("5001", page.getQueryParameter("id"));
        assertEquals("false", page.getQueryParameter("hours24"));

        // A WebView runs no script under Robolectric: call the page's interface as its script would.
        Object jsInterface = shadowOf(webView).getJavascriptInterface("AndroidJsInterface");
        // saveFlight is looked up by name on the registered object, the way the page's script
        // finds it.
        jsInterface.getClass().getMethod("saveFlight").invoke(jsInterface);

        Cursor cursor = myFlights();
        assertTrue(cursor.moveToFirst());
        assertEquals(1, cursor.getCount());
        // The bundle's flightId string is stored as a number in the flight id column.
        assertEquals(5001, cursor.getInt(cursor.getColumnIndex(Schema.MyFlights.KEY_FLIGHT_ID)));
        assertEquals("2024-05-01T16:10:00.000Z", cursor.getString(cursor.getColumnIndex(Schema.MyFlights.KEY_ARR_TIME_UTC)));
        assertEquals("S", cursor.getString(cursor.getColumnIndex(Schema.MyFlights.KEY_TARGETED_FLIGHT_STATE)));
        cursor.close();
    }

    @Test
    public void lookedUpFlightOverwritesSavedRow() {
        // A saved future flight without a status id, as MyFlightsActivity looks it up.
        ContentValues row = new ContentValues();
        // The saved row's id is -7, which the bundle below names as scheduledFlightId.
        row.put(Schema.MyFlights.KEY_FLIGHT_ID, -7);
        row.put(Schema.MyFlights.KEY_CARRIER_FS_CODE, "AS");
        row.put(Schema.MyFlights.KEY_CARRIER_NAME, "Alaska Airlines");
        row.put(Schema.MyFlights.KEY_FLIGHT_NUMBER, "333");
        row.put(Schema.MyFlights.KEY_DEP_TIME_LOCAL, "2024-05-01T08:15:00.000");
        row.put(Schema.MyFlights.KEY_DEP_TIME_UTC, "2024-05-01T15:15:00.000Z");
        row.put(Schema.MyFlights.KEY_ARR_TIME_LOCAL, "2024-05-01T09:10:00.000");
        row.put(Schema.MyFlights.KEY_ARR_TIME_UTC, "2024-05-01T16:10:00.000Z");
        row.put(Schema.MyFlights.KEY_DEP_AIRPORT_FS_CODE, "PDX");
        row.put(Schema.MyFlights.KEY_ARR_AIRPORT_FS_CODE, "SEA");
        row.put(Schema.MyFlights.KEY_TARGETED_FLIGHT_STATE, "");
        mResolver.insert(Schema.MyFlights.CONTENT_URI, row);

        Bundle lookedUp = flight("5002");
        lookedUp.putString("TargetedFlightState", "A");
        // overwriteMyFlight asks the overview to replace the row whose id is scheduledFlightId
        // rather than insert a new one.
        lookedUp.putBoolean("overwriteMyFlight", true);
        lookedUp.putInt("scheduledFlightId", -7);
        Utils.insertOrUpdateContentBundle(mResolver, lookedUp);
        // Only setup is needed: the overwrite happens as the activity starts, with no call from
        // the page.
        Robolectric.buildActivity(FlightStatusOverviewActivity.class).setup();

        Cursor cursor = myFlights();
        // Still one row, so the old row was replaced and not kept beside the new one.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(5002, cursor.getInt(cursor.getColumnIndex(Schema.MyFlights.KEY_FLIGHT_ID)));
        assertEquals("A", cursor.getString(cursor.getColumnIndex(Schema.MyFlights.KEY_TARGETED_FLIGHT_STATE)));
        cursor.close();
    }
}
