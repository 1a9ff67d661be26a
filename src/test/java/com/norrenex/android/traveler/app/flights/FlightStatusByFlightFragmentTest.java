/*
 * Robolectric tests of the By Flight tab (pager index 0) against the stub server. The search
 * helper enters a flight number, taps search, runs the started CommandService synchronously, and
 * idles the main looper so the answer reaches the screen. A flight the stub knows opens the
 * overview with its data in the content bundle. An unknown flight shows a dialog instead. Empty
 * fields show their own dialogs before any service is started.
 */
package com.norrenex.android.traveler.app.flights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norrenex.android.traveler.Preferences;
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

@RunWith(RobolectricTestRunner.class)
public class FlightStatusByFlightFragmentTest {

    /**
     * One stub server is shared by both tests in the class.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    /** Taps search, then runs the started command service as the OS would. */
    private static void search(MainSearchActivity activity, View form, String flightNumber) {
        ((TextView) form.findViewById(R.id.flight_number)).setText(flightNumber);
        form.findViewById(R.id.search_by_flight_btn).performClick();
        // Fails with a null intent if the tap started no service, for example when a validation
        // dialog stopped the search.
        Intent command = shadowOf(activity.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(CommandService.class, command).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchOpensTheOverviewOrTheFlightNotFoundDialog() {
        MainSearchActivity activity = Robolectric.buildActivity(MainSearchActivity.class).setup().get();
        View form = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView();
        ((TextView) form.findViewById(R.id.airline_code)).setText("AS");
        ((TextView) form.findViewById(R.id.airline_field)).setText("Alaska Airlines");

        // AS 100 flies two legs every day: the overview opens with the flight in the content bundle.
        search(activity, form, "100");
        Intent overview = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlightStatusOverviewActivity.class.getName(), overview.getComponent().getClassName());
        // The segment count is stored as a double; two legs give 2.0, and the delta 0 demands an
        // exact match.
        assertEquals(2.0, Utils.getContentBundle(activity.getContentResolver()).getDouble("numOfSegments"), 0);
        // The searched flight number is saved in preferences for the next visit.
        assertEquals("100", Preferences.getSearchFsByFlightLastFlightNumber(activity));
        assertEquals(View.GONE, form.findViewById(R.id.progress_layout).getVisibility());

        // AS 999 does not fly: the flight-not-found dialog, no new screen.
        search(activity, form, "999");
        // Null means no activity was started after the overview intent that was already consumed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("FlightStatusByFlightFragment_flightNotFound");
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void emptyAirlineOrFlightNumberShowsItsDialogAndSendsNothing() {
        MainSearchActivity activity = Robolectric.buildActivity(MainSearchActivity.class).setup().get();
        View form = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView();
        ((TextView) form.findViewById(R.id.flight_number)).setText("100");
        // No airline is set yet, so the tap shows the no-airline dialog.
        form.findViewById(R.id.search_by_flight_btn).performClick();
        // Dialog fragment commits are posted, so the tag can only be found after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("FlightStatusByFlightFragment_noAirlineSelected"));

        ((TextView) form.findViewById(R.id.airline_code)).setText("AS");
        ((TextView) form.findViewById(R.id.airline_field)).setText("Alaska Airlines");
        ((TextView) form.findViewById(R.id.flight_number)).setText("");
        form.findViewById(R.id.search_by_flight_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("FlightStatusByFlightFragment_noFlightNumber"));
        // Neither invalid tap started the command service.
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
    }
}
