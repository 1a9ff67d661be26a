/*
 * Robolectric tests of the airport search: from the airport tab of the main screen to the results
 * list, the time-span picker, the overview screen, deep links, sharing, and empty input. Searches
 * do not call the network from the activity; they start the CommandService. runCommand pops the
 * recorded service intent, runs it synchronously against the stub server, and idles the main
 * looper so the answer reaches the screen. The route and flight tests in this package reuse
 * runCommand and rowText.
 */
package com.norrenex.android.traveler.app.flights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.DialogFragment;

import com.example.analytics.Analytics;
import com.norrenex.android.traveler.R;
import com.norrenex.android.traveler.StubServerRule;
import com.norrenex.android.traveler.app.webapps.FlightStatusOverviewActivity;
import com.norrenex.android.traveler.utils.Utils;
import com.norrenex.android.traveler.webservices.CommandService;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FlightStatusByAirportResultsActivityTest {

    /**
     * One stub server serves the whole class; the request paths asserted below are read back from
     * it.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    /** Runs the started command service as the OS would and delivers its answer. */
    static void runCommand() {
        // Each call consumes one recorded service start, so every search needs exactly one
        // runCommand.
        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // handleIntent runs the command on the test thread, so the HTTP exchange with the stub has
        // finished when it returns.
        Robolectric.buildIntentService(CommandService.class, command).create().handleIntent();
        // The command's result is delivered through posts to the main thread, which run only when
        // the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String rowText(ListView list, int position, int id) {
        // Passing a null convertView makes the adapter build a fresh row, so the text comes from
        // the adapter's data whether or not the list has laid out any rows.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void searchChangeTimeSpanAndOpenOverview() {
        MainSearchActivity main = Robolectric.buildActivity(MainSearchActivity.class).setup().get();
        // FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<index>; index 1 is
        // the By Airport tab.
        View form = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView();
        ((TextView) form.findViewById(R.id.airport_code)).setText("PDX");
        ((TextView) form.findViewById(R.id.airport_classifiction)).setText("1");
        ((TextView) form.findViewById(R.id.arrival_airport_field)).setText("(PDX) Portland International Airport");
        ((TextView) form.findViewById(R.id.date_values)).setText("2024-05-01");
        ((TextView) form.findViewById(R.id.date_field)).setText("01-May-2024");
        // Tapping departures starts the command service; no results screen appears until
        // runCommand has run it.
        form.findViewById(R.id.search_by_airport_departures).performClick();
        runCommand();

        Intent intent = shadowOf(main).getNextStartedActivity();
        FlightStatusByAirportResultsActivity activity = Robolectric.buildActivity(FlightStatusByAirportResultsActivity.class,
                intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // PDX is a class 1 airport: 2-hour spans; 12:00-14:00 on a Wednesday holds AA 2290 and UA 512.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("(AA) American Airlines 2290", rowText(list, 1, R.id.flight_name));
        assertEquals("To (ORD) - Chicago", rowText(list, 1, R.id.flight_airport));
        assertEquals("12:20 PM", rowText(list, 1, R.id.flight_time));

        Button timeSpan = (Button) activity.findViewById(R.id.date_ranges);
        assertEquals("12:00 PM - 2:00 PM", timeSpan.getText().toString());
        timeSpan.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // 24 hours split into 2-hour spans gives 12 choices.
        assertEquals(12, dialog.getListView().getCount());
        // Item 3 is the span starting at 3 × 2 = 6, which is why the next request ends in /6 and
        // the button reads 6:00 AM - 8:00 AM.
        shadowOf(dialog).clickOnItem(3);
        runCommand();
        // The path carries the direction, airport, date as yyyy/MM/dd, and the span's starting
        // hour.
        assertEquals("/v2/api/airport/flights/dep/PDX/2024/05/01/6", server.lastRequest("airport/flights").path);
        assertEquals("6:00 AM - 8:00 AM", timeSpan.getText().toString());
        assertEquals("(AA) American Airlines 1420", rowText(list, 1, R.id.flight_name));
        assertEquals("(AS) Alaska Airlines 100", rowText(list, 2, R.id.flight_name));

        // Row 2 is AS 100; opening it writes that flight's data into the content bundle that the
        // overview reads.
        shadowOf(list).performItemClick(2);
        assertEquals(FlightStatusOverviewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("100", Utils.getContentBundle(activity.getContentResolver()).getString("flightNumber"));
    }

    @Test
    @Config(qualifiers = "ar-rEG")
    public void searchWithoutStoredDateAsksForTodayInPlainDigits() {
        MainSearchActivity main = Robolectric.buildActivity(MainSearchActivity.class).setup().get();
        View form = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView();
        ((TextView) form.findViewById(R.id.airport_code)).setText("PDX");
        ((TextView) form.findViewById(R.id.arrival_airport_field)).setText("(PDX) Portland International Airport");
        form.findViewById(R.id.search_by_airport_departures).performClick();
        runCommand();
        // With no stored date the search uses today's date, formatted the way the request path is
        // expected to carry it.
        String today = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date());
        assertTrue(server.lastRequest("airport/flights").path.startsWith("/v2/api/airport/flights/dep/PDX/" + today + "/"));
    }

    @Test
    public void deepLinkOpensAirportResults() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.airtrack.example/v2/flight-tracker/departures/PDX"));
        // Setting the class sends the link straight to the results activity, without intent
        // resolution.
        link.setClass(RuntimeEnvironment.getApplication(), FlightStatusByAirportResultsActivity.class);
        FlightStatusByAirportResultsActivity activity = Robolectric.buildActivity(FlightStatusByAirportResultsActivity.class,
                link).setup().get();
        runCommand();

        assertTrue(server.lastRequest("airport/flights").path.startsWith("/v2/api/airport/flights/dep/PDX/"));
        // The link carries no hour, and the request asks for hour 12.
        assertTrue(server.lastRequest("airport/flights").path.endsWith("/12"));
        assertEquals("Departures", activity.getSupportActionBar().getSubtitle());
        ListView list = (ListView) activity.findViewById(R.id.list);
        // An airport missing from the local table gets 6-hour spans: 12:00-18:00 ends with WN 781.
        int count = list.getAdapter().getCount();
        assertTrue(count >= 3);
        assertEquals("To (LAX) - Los Angeles", rowText(list, count - 1, R.id.flight_airport));
    }

    @Test
    public void shareSendsAirportArrivalsLink() throws Exception {
        // One app on the device takes shared text.
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        // Registers one fake app that takes text/plain sends, so the share submenu lists it as
        // item 0.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, filter);

        // dep false selects arrivals, which is why the shared link points to arrivals/PDX.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightStatusByAirportResultsActivity.class)
                .putExtra("dep", false).putExtra("airportCode", "PDX").putExtra("airportCodeName", "PDX")
                .putExtra("requestedDate", "2024-05-01").putExtra("requestedHour", "12");
        FlightStatusByAirportResultsActivity activity = Robolectric.buildActivity(FlightStatusByAirportResultsActivity.class,
                intent).setup().get();
        // The options menu as the action bar asks the screen for it; the user shares to the app.
        MenuBuilder menu = new MenuBuilder(activity);
        // Builds the options menu on a MenuBuilder made by the test, because no action bar
        // inflates it here.
        activity.onCreateOptionsMenu(menu);
        MenuItem share = menu.findItem(R.id.menu_item_share);
        // The item's action provider fills the submenu with the apps that can take the share
        // intent; without this call the submenu stays empty.
        MenuItemCompat.getActionProvider(share).onPrepareSubMenu(share.getSubMenu());
        share.getSubMenu().performIdentifierAction(share.getSubMenu().getItem(0).getItemId(), 0);

        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.mail.Compose", sent.getComponent().getClassName());
        assertEquals("https://www.airtrack.example/v2/flight-tracker/arrivals/PDX", sent.getStringExtra(Intent.EXTRA_TEXT));
        // A share also sets the analytics user property shared to "1".
        assertEquals("1", Analytics.getUserProperties().get("shared"));
    }

    @Test
    public void emptyAirportShowsDialog() {
        MainSearchActivity main = Robolectric.buildActivity(MainSearchActivity.class).setup().get();
        View form = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView();
        ((TextView) form.findViewById(R.id.airport_code)).setText("");
        ((TextView) form.findViewById(R.id.arrival_airport_field)).setText("");
        form.findViewById(R.id.search_by_airport_arrivals).performClick();
        // Idling lets the dialog fragment's commit take effect before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("FlightStatusByAirportFragment_noAirportSelected");
        assertTrue(dialog.getDialog().isShowing());
        // With no airport entered, no command service was started.
        assertEquals(null, shadowOf(main.getApplication()).getNextStartedService());
    }
}
