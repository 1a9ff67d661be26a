/*
 * Robolectric tests of the By Route tab (pager index 2) and of the results adapter's airline
 * filter. The route searches fill the form, tap search, and reuse runCommand from the airport test
 * to run the command service against the stub. A route with flights opens the results screen, and
 * an empty route shows a dialog on the main screen. Missing airports are caught before any service
 * starts. The filter test writes JSON straight into the content bundle and calls
 * prepareResultsArray without the server.
 */
package com.norrenex.android.traveler.app.flights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norrenex.android.traveler.R;
import com.norrenex.android.traveler.StubServerRule;
import com.norrenex.android.traveler.app.webapps.FlightStatusOverviewActivity;
import com.norrenex.android.traveler.utils.Utils;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FlightStatusByRouteResultsActivityTest {

    @ClassRule
    public static StubServerRule server = new StubServerRule();

    private static View routeForm(MainSearchActivity main) {
        // Index 2 in the pager's fragment tag is the By Route tab.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2").getView();
    }

    /**
     * Fills both the code field and the display field for each airport and fixes the date at
     * 2024-05-01; an empty code triggers that airport's dialog.
     */
    private static void setRoute(View form, String dep, String arr) {
        ((TextView) form.findViewById(R.id.dep_airport_code)).setText(dep);
        ((TextView) form.findViewById(R.id.departure_airport_field)).setText(dep);
        ((TextView) form.findViewById(R.id.arr_airport_code)).setText(arr);
        ((TextView) form.findViewById(R.id.arrival_airport_field)).setText(arr);
        ((TextView) form.findViewById(R.id.date_values)).setText("2024-05-01");
        ((TextView) form.findViewById(R.id.date_field)).setText("01-May-2024");
    }

    private static DialogFragment dialog(MainSearchActivity main, String tag) {
        // Idles first so a dialog fragment shown by the last tap has been committed.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void routeSearchOpensResultsOrNoFlightsDialog() {
        MainSearchActivity main = Robolectric.buildActivity(MainSearchActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View form = routeForm(main);
        setRoute(form, "PDX", "SFO");
        form.findViewById(R.id.search_by_route_btn).performClick();
        FlightStatusByAirportResultsActivityTest.runCommand();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FlightStatusByRouteResultsActivity.class.getName(), intent.getComponent().getClassName());
        FlightStatusByRouteResultsActivity activity = Robolectric.buildActivity(FlightStatusByRouteResultsActivity.class,
                intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // AS 100 and UA 512 fly PDX-SFO daily; the header row comes first.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("(UA) United Airlines 512", FlightStatusByAirportResultsActivityTest.rowText(list, 2, R.id.flight_name));
        assertEquals("PDX - SFO", FlightStatusByAirportResultsActivityTest.rowText(list, 2, R.id.flight_airport));
        shadowOf(list).performItemClick(2);
        assertEquals(FlightStatusOverviewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("512", Utils.getContentBundle(activity.getContentResolver()).getString("flightNumber"));

        // Nothing flies SEA-SFO.
        setRoute(form, "SEA", "SFO");
        form.findViewById(R.id.search_by_route_btn).performClick();
        FlightStatusByAirportResultsActivityTest.runCommand();
        // No results screen was started for the empty route.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(dialog(main, "FlightStatusByRouteFragment_noFlightsWereFound").getDialog().isShowing());
    }

    @Test
    public void emptyRouteFieldsShowDialogs() {
        MainSearchActivity main = Robolectric.buildActivity(MainSearchActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View form = routeForm(main);
        setRoute(form, "", "SFO");
        form.findViewById(R.id.search_by_route_btn).performClick();
        assertTrue(dialog(main, "FlightStatusByRouteFragment_noDepartingAirportSelected").getDialog().isShowing());
        setRoute(form, "PDX", "");
        form.findViewById(R.id.search_by_route_btn).performClick();
        assertTrue(dialog(main, "FlightStatusByRouteFragment_noArrivingAirportSelected").getDialog().isShowing());
        // Neither empty-field tap started the command service.
        assertNull(shadowOf(main.getApplication()).getNextStartedService());
    }

    @Test
    public void resultsFilteredByAirline() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle content = new Bundle();
        content.putString("flightStatusesJson", "[{\"flightId\":1,\"carrierFsCode\":\"AS\",\"codeshares\":[]},"
                + "{\"flightId\":2,\"carrierFsCode\":\"UA\"},{\"flightId\":3,\"carrierFsCode\":\"AS\"}]");
        // The JSON goes straight into the content bundle that prepareResultsArray reads under the
        // key it is given.
        Utils.insertOrUpdateContentBundle(context.getContentResolver(), content);

        // A null or empty airline keeps all three entries.
        assertEquals(3, FlightStatusResultsListAdapter.prepareResultsArray(context, "flightStatusesJson", null).size());
        assertEquals(3, FlightStatusResultsListAdapter.prepareResultsArray(context, "flightStatusesJson", "").size());
        // Only flights 1 and 3 have carrier AS. They stay in order, and flightId comes back as the
        // string "3".
        ArrayList<Bundle> as = FlightStatusResultsListAdapter.prepareResultsArray(context, "flightStatusesJson", "AS");
        assertEquals(2, as.size());
        assertEquals("3", as.get(1).getString("flightId"));
        // A key that is absent from the bundle gives an empty list.
        assertTrue(FlightStatusResultsListAdapter.prepareResultsArray(context, "flightSegmentsJson", "AS").isEmpty());
    }
}
