package com.norrenex.android.traveler.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.norrenex.android.traveler.FlightStatsApplication;
import com.norrenex.android.traveler.Preferences;
import com.norrenex.android.traveler.StubServerRule;
import com.norrenex.android.traveler.app.SplashScreenActivity;
import com.norrenex.android.traveler.app.flights.MainSearchActivity;
import com.norrenex.android.traveler.db.Schema;
import com.norrenex.android.traveler.utils.Keys;
import com.norrenex.android.traveler.webservices.commands.BaseCommand;
import com.norrenex.android.traveler.webservices.commands.FlightStatusByAirportCommand;
import com.norrenex.android.traveler.webservices.commands.FlightStatusByFlightCommand;
import com.norrenex.android.traveler.webservices.commands.FlightStatusByRouteCommand;
import com.norrenex.android.traveler.webservices.commands.GetAirlinesCommand;
import com.norrenex.android.traveler.webservices.commands.GetAirportsCommand;
import com.norrenex.android.traveler.webservices.commands.UserDataAccumulatorCommand;

import org.json.JSONArray;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebServicesTest {

    @ClassRule
    public static StubServerRule server = new StubServerRule();

    // A Wednesday: every schedule row runs.
    private static final String[] DATE = {"2030", "1", "9"};

    private final Application mContext = RuntimeEnvironment.getApplication();
    private int mCode;
    private Bundle mBundle;

    /** Starts the command as the screens do, then runs the started service as the OS would. */
    private Bundle run(BaseCommand command) {
        mBundle = null;
        WebServiceResultsReceiver receiver = new WebServiceResultsReceiver(new Handler(Looper.getMainLooper()));
        receiver.setReceiver(new WebServiceResultsReceiver.ReceiverCallbacks() {
            public void requestHasSucceeded(Bundle resultData) {
                mCode = Keys.REQUEST_SUCCESSFUL;
                mBundle = resultData;
            }

            public void requestHasFailed(int statusCode, Bundle data) {
                mCode = statusCode;
                mBundle = data;
            }
        });
        command.start(mContext, receiver);
        drive(shadowOf(mContext).getNextStartedService());
        assertNotNull(mBundle);
        return mBundle;
    }

    private static void drive(Intent intent) {
        Robolectric.buildIntentService(CommandService.class, intent).create().get().onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int count(android.net.Uri uri, String selection) {
        try (Cursor c = mContext.getContentResolver().query(uri, null, selection, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void splashRefreshFillsBothReferenceTables() {
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        drive(shadowOf(mContext).getNextStartedService());
        drive(shadowOf(mContext).getNextStartedService());

        assertEquals(9, count(Schema.Airports.CONTENT_URI, null));
        assertEquals(1, count(Schema.Airports.CONTENT_URI, "code = 'PDX' and city = 'Portland' and classification = 1"));
        assertEquals(6, count(Schema.Airlines.CONTENT_URI, null));
        assertEquals(1, count(Schema.Airlines.CONTENT_URI, "code = 'AA' and iatacode = 'AA' and icaocode = 'AAL'"));
        assertTrue(Preferences.areAirportsLoaded(mContext));
        assertTrue(Preferences.areAirlinesLoaded(mContext));
        assertEquals(MainSearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void flightSearchGivesTheSegmentsAndTheFlightLeavingTheAirport() throws Exception {
        Bundle b = run(new FlightStatusByFlightCommand("AS", "100", DATE[0], DATE[1], DATE[2], "SFO"));

        assertEquals(Keys.REQUEST_SUCCESSFUL, mCode);
        assertEquals(2, b.getInt("numOfSegments"));
        assertEquals("PDX", new JSONArray(b.getString("flightSegmentsJson")).getJSONObject(0)
                .getString("departureAirportFsCode"));
        assertEquals("SFO", b.getString("departureAirportFsCode"));
        assertEquals("LAX", b.getString("arrivalAirportFsCode"));
        assertEquals("Alaska Airlines", b.getString("carrierName"));
        assertNotNull(b.getString("flightId"));
    }

    @Test
    public void wafTokenIsKeptAndSentWithRequests() throws Exception {
        Preferences.setWAFToken(mContext, null);
        FlightStatsApplication.getWAFToken(mContext);
        for (int i = 0; i < 100 && Preferences.getWAFToken(mContext).isEmpty(); i++) {
            Thread.sleep(50);
        }
        String token = Preferences.getWAFToken(mContext);
        assertEquals(server.server().wafTokens().get(server.server().wafTokens().size() - 1), token);

        run(new GetAirlinesCommand());
        assertEquals(token, server.lastRequest("reference/airlines").header(BaseCommand.WAF_TOKEN_HEADER));

        // The location fix posted by BackgroundLocationService's command carries it too.
        new UserDataAccumulatorCommand("Traveler", "Android", "15", "uuid-1", "1.0", "45.5", "-122.6",
                null, "5", null, 1700000000000L).start(mContext, null);
        drive(shadowOf(mContext).getNextStartedService());
        assertEquals(token, server.lastRequest("UserData/accumulator").header(BaseCommand.WAF_TOKEN_HEADER));
    }

    @Test
    public void airlineFilterAndEmptyResults() {
        Bundle b = run(new FlightStatusByAirportCommand("dep", "PDX", DATE[0], DATE[1], DATE[2], "12", "AA", "2", "true"));
        assertEquals(1, b.getInt("numOfFlights"));
        assertTrue(b.getString("flightStatusesJson").contains("\"carrierFsCode\":\"AA\""));

        b = run(new FlightStatusByRouteCommand("PDX", "LHR", DATE[0], DATE[1], DATE[2], ""));
        assertEquals(Keys.REQUEST_SUCCESSFUL, mCode);
        assertEquals(0, b.getInt("numOfFlights"));

        b = run(new FlightStatusByFlightCommand("AS", "999", DATE[0], DATE[1], DATE[2], "PDX"));
        assertEquals(Keys.REQUEST_SUCCESSFUL, mCode);
        assertEquals(0, b.getInt("numOfSegments"));
    }

    @Test
    public void failuresReportTheirCodes() throws Exception {
        // The server refuses an airport it does not know.
        Bundle b = run(new FlightStatusByAirportCommand("arr", "XXX", DATE[0], DATE[1], DATE[2], "12", "", "2", "true"));
        assertEquals(Keys.BAD_REQUEST, mCode);
        assertEquals(400, b.getInt(Keys.WEB_SERVICE_ERROR_CODE));

        // No answer at all: a failure, and the reference commands still say they were tried.
        server.server().stop();
        try {
            b = run(new GetAirlinesCommand());
            assertEquals(Keys.REQUEST_FAILED, mCode);
            assertTrue(b.containsKey("airlinesRefTried"));
        } finally {
            server.restart();
        }

        // No connectivity: -1.
        shadowOf((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        b = run(new GetAirportsCommand());
        assertEquals(Keys.NETWORK_IS_NOT_AVAILABLE, mCode);
        assertTrue(b.containsKey("airportsRefTried"));
    }
}
