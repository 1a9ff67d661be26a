/*
 * Robolectric tests for the saved-flights screen, driven through the app's content provider. Each
 * test inserts rows with saveFlight, builds the activity, and polls with idleUntil until the
 * list's background load settles before asserting. Together they cover listing and pruning of old
 * flights, the tap that opens the overview through the shared content bundle, and deletion showing
 * in the list. They also cover the look-up that a negative flight id starts against the server
 * rule, and deletion of several rows in selection mode. The look-up tests share
 * openAndLookUpTheSavedFlight, which runs the queued command by hand.
 */
package com.norrenex.android.traveler.app.flights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.ActionMode;
import android.view.View;
import android.widget.ListView;

import com.norrenex.android.traveler.R;
import com.norrenex.android.traveler.StubServerRule;
import com.norrenex.android.traveler.db.Schema;
import com.norrenex.android.traveler.db.adapters.MyFlightsAdapter;
import com.norrenex.android.traveler.app.webapps.FlightStatusOverviewActivity;
import com.norrenex.android.traveler.utils.Keys;
import com.norrenex.android.traveler.utils.Utils;
import com.norrenex.android.traveler.utils.dateutils.CalendarUtils;
import com.norrenex.android.traveler.webservices.commands.BaseCommand;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MyFlightsActivityTest {
    /**
     * Class-wide server rule that answers the look-up requests; the late-evening test reads the
     * last request it recorded to check the path.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    /**
     * Resolver of the Robolectric application, so rows go through the same provider the activity
     * loads from.
     */
    private final ContentResolver mResolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Inserts a flight arriving arrivalHoursFromNow hours from the present (negative for the past)
     * and returns its row URI; e.g. -30 gives an arrival 30 × 3,600,000 ms, that is 30 hours,
     * before now. Both UTC time columns get that same instant, while the local times are fixed
     * text.
     */
    private Uri saveFlight(long flightId, long arrivalHoursFromNow) {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // Formats in UTC so the literal Z at the end of the pattern is true of the text.
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        String arrival = utc.format(new Date(System.currentTimeMillis() + arrivalHoursFromNow * 3600000L));
        ContentValues values = new ContentValues();
        values.put(Schema.MyFlights.KEY_FLIGHT_ID, flightId);
        values.put(Schema.MyFlights.KEY_CARRIER_FS_CODE, "AS");
        values.put(Schema.MyFlights.KEY_CARRIER_NAME, "Alaska Airlines");
        values.put(Schema.MyFlights.KEY_FLIGHT_NUMBER, "100");
        values.put(Schema.MyFlights.KEY_DEP_TIME_LOCAL, "2030-01-01T08:00:00.000");
        values.put(Schema.MyFlights.KEY_DEP_TIME_UTC, arrival);
        values.put(Schema.MyFlights.KEY_ARR_TIME_LOCAL, "2030-01-01T10:00:00.000");
        values.put(Schema.MyFlights.KEY_ARR_TIME_UTC, arrival);
        values.put(Schema.MyFlights.KEY_DEP_AIRPORT_FS_CODE, "PDX");
        values.put(Schema.MyFlights.KEY_ARR_AIRPORT_FS_CODE, "SEA");
        values.put(Schema.MyFlights.KEY_TARGETED_FLIGHT_STATE, "S");
        return mResolver.insert(Schema.MyFlights.CONTENT_URI, values);
    }

    /**
     * Sleeps and drains the main looper up to 250 times, about 5 seconds, until the condition
     * holds; the sleep gives loader threads time and the idle delivers their results. On timeout
     * it returns quietly, so the assertion that follows reports the failure.
     */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens My Flights and taps its one saved flight, whose negative id starts a look-up; runs it. */
    private static MyFlightsActivity openAndLookUpTheSavedFlight() throws InterruptedException {
        // setup() takes the activity through create, start and resume, which starts its list load.
        MyFlightsActivity activity = Robolectric.buildActivity(MyFlightsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // A negative flight id is looked up by carrier, number and date first.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Run on the main thread, as Robolectric's ResultReceiver answers on the calling thread.
        Intent lookup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric records the started service without running it, so the command and receiver
        // are taken from the intent and executed here directly.
        BaseCommand command = lookup.getParcelableExtra(Keys.COMMAND);
        command.execute(activity, (ResultReceiver) lookup.getParcelableExtra(Keys.RECEIVER));
        return activity;
    }

    @Test
    public void savedFlightIsListedAndDeletedThroughTheProvider() throws InterruptedException {
        // Arrives five hours from now, so it stays listed.
        Uri saved = saveFlight(1001, 5);
        // Arrived 30 hours ago; the wait below for exactly one row shows it was pruned before
        // listing.
        saveFlight(1002, -30);

        MyFlightsActivity activity = Robolectric.buildActivity(MyFlightsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // The adapter keeps a view holder in each row view's tag, which exposes the values bound
        // to that row.
        MyFlightsAdapter.MyFlightsViewHolder holder =
                (MyFlightsAdapter.MyFlightsViewHolder) list.getAdapter().getView(0, null, list).getTag();
        assertEquals("1001", holder.getFlightId());
        assertEquals("PDX", holder.getDepAirportCode());
        // The flight that landed over 24 hours ago was dropped.
        Cursor rows = mResolver.query(Schema.MyFlights.CONTENT_URI, null, null, null, null);
        assertEquals(1, rows.getCount());
        rows.close();

        // A tap opens the saved flight's overview, with the flight in the content bundle.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Robolectric records the started activity rather than launching it.
        assertEquals(FlightStatusOverviewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The flight is handed over through the provider-backed content bundle, not through the
        // intent.
        assertEquals("1001", Utils.getContentBundle(mResolver).getString("flightId"));

        // Deleting through the provider must reach the list's cursor, so the list reloads to zero
        // rows and the empty view is shown.
        mResolver.delete(saved, null, null);
        View empty = activity.findViewById(R.id.no_my_flights);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void failedLookupOfASavedFutureFlightShowsTheNetworkDialogAndFreesTheList() throws Exception {
        // A negative id makes a tap start a look-up; arriving five hours ahead keeps the row from
        // being pruned.
        saveFlight(-5, 5);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the look-up command fails and its receiver gets the failure.
        shadowOf(cm).setActiveNetworkInfo(null);
        MyFlightsActivity activity = openAndLookUpTheSavedFlight();
        // The failure dialog is found by its fragment tag.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("MyFlightsActivity_requestHasFailed") != null);

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("MyFlightsActivity_requestHasFailed"));
        // The progress overlay shown during the look-up is hidden again, so the list can be used.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_layout).getVisibility());
    }

    @Test
    public void savedFutureFlightLeavingLateInTheEveningIsLookedUpOnItsOwnDate() throws Exception {
        // DL 2110 leaves PDX at 22:55 local time tomorrow, which is the day after in UTC.
        ZoneId portland = ZoneId.of("America/Los_Angeles");
        // Tomorrow in the departure's own zone, which is the date the request must carry.
        LocalDate day = LocalDate.now(portland).plusDays(1);
        // Saved 30 hours ahead so it is kept; its carrier, number and departure times are then
        // replaced below.
        Uri saved = saveFlight(-9, 30);
        ContentValues values = new ContentValues();
        values.put(Schema.MyFlights.KEY_CARRIER_FS_CODE, "DL");
        values.put(Schema.MyFlights.KEY_FLIGHT_NUMBER, "2110");
        values.put(Schema.MyFlights.KEY_DEP_TIME_LOCAL, day + "T22:55:00.000");
        // 22:55 in that zone is 05:55 or 06:55 UTC the next day, depending on daylight time, so a
        // date taken from the UTC text would be one day late.
        values.put(Schema.MyFlights.KEY_DEP_TIME_UTC,
                CalendarUtils.DATE_FORMAT_UTC.format(Date.from(day.atTime(22, 55).atZone(portland).toInstant())));
        mResolver.update(saved, values, null, null);
        MyFlightsActivity activity = openAndLookUpTheSavedFlight();
        // A successful look-up starts the overview activity; its recorded intent ends the wait.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // Month and day are unpadded ints, e.g. month 3 and day 7 end the path in /3/7.
        assertEquals("/v2/api/flight/segments/dep/DL/2110/" + day.getYear() + "/" + day.getMonthValue() + "/"
                + day.getDayOfMonth(), server.lastRequest("flight/segments").path);
        // The overview replaces the saved row with the flight found, on the same date.
        Robolectric.buildActivity(FlightStatusOverviewActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        Cursor rows = mResolver.query(Schema.MyFlights.CONTENT_URI, null, null, null, null);
        rows.moveToFirst();
        // The local departure time is unchanged, so the flight found is on the requested date.
        assertEquals(day + "T22:55:00.000", rows.getString(rows.getColumnIndex(Schema.MyFlights.KEY_DEP_TIME_LOCAL)));
        rows.close();
    }

    @Test
    public void adBannerShowsTheScreensTargeting() {
        MyFlightsActivity activity = Robolectric.buildActivity(MyFlightsActivity.class).setup().get();
        Canvas canvas = new Canvas();
        // Robolectric's shadow canvas records draw calls, so drawing the banner into a bare Canvas
        // lets the first text it drew be read back.
        activity.findViewById(R.id.adView).draw(canvas);
        assertEquals("Ad: {geoInfo=off}", shadowOf(canvas).getDrawnTextEvent(0).text);
    }

    @Test
    public void selectedFlightsAreDeletedTogether() throws Exception {
        // Arrivals 5, 6 and 7 hours out; the final check that 2002 remains means rows 0 and 2 held
        // 2001 and 2003.
        saveFlight(2001, 5);
        saveFlight(2002, 6);
        saveFlight(2003, 7);
        MyFlightsActivity activity = Robolectric.buildActivity(MyFlightsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        // A long press starts the selection; a tap adds a row to it.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        // The action mode is kept in a private field, read by reflection to check its title and
        // trigger its menu.
        Field field = MyFlightsActivity.class.getDeclaredField("mActionMode");
        field.setAccessible(true);
        ActionMode mode = (ActionMode) field.get(activity);
        assertEquals("2 selected", mode.getTitle().toString());
        // Delete acts on both selected rows at once; the list then reloads to a single row.
        mode.getMenu().performIdentifierAction(R.id.menu_delete, 0);
        idleUntil(() -> list.getAdapter().getCount() == 1);

        Cursor rows = mResolver.query(Schema.MyFlights.CONTENT_URI, null, null, null, null);
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals(2002, rows.getLong(rows.getColumnIndex(Schema.MyFlights.KEY_FLIGHT_ID)));
        rows.close();
    }
}
