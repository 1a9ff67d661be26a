/*
 * Robolectric tests of the settings screens, with a local server rule answering the app's
 * requests. Helpers open PreferencesActivity and take its PreferencesFragment, look up preferences
 * by their string keys, and run CommandService starts synchronously. Results therefore reach the
 * UI only after runStartedCommands and a main looper idle. The tests cover picking the home
 * airport, refreshing reference data (also after the screen is gone), the location switch with its
 * permission request and the fix it posts, and the older settings activity.
 */
package com.norrenex.android.traveler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;

import com.norrenex.android.traveler.app.PreferencesActivity;
import com.norrenex.android.traveler.app.SettingsActivity;
import com.norrenex.android.traveler.utils.AutoCompleteFieldActivity;
import com.norrenex.android.traveler.webservices.CommandService;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class SettingsTest {
    /**
     * As a class rule, one server instance serves all tests in this class.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final ShadowApplication mShadowApp = shadowOf(mApp);

    /**
     * Polls at most 250 times with 20 ms sleeps, about 5 seconds, and idles the main looper each
     * round so posted results get delivered. It returns quietly on timeout, which is why each
     * caller asserts the condition again.
     */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the commands the app handed to CommandService, as the OS would. */
    private void runStartedCommands() {
        Intent intent;
        // Drains every queued start, including any queued while this loop runs, and fails if
        // anything other than CommandService was started. handleIntent runs each command on this
        // thread.
        while ((intent = mShadowApp.getNextStartedService()) != null) {
            assertEquals(CommandService.class.getName(), intent.getComponent().getClassName());
            Robolectric.buildIntentService(CommandService.class, intent).handleIntent();
        }
    }

    private PreferencesFragment openSettings() {
        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        return (PreferencesFragment) activity.getFragmentManager().findFragmentById(R.id.preferences_container);
    }

    private Preference pref(PreferencesFragment fragment, int keyId) {
        return fragment.findPreference(mApp.getString(keyId));
    }

    @Test
    public void homeAirportPickedInSettings() {
        PreferencesFragment fragment = openSettings();
        Preference home = pref(fragment, R.string.pref_keys_home_airport_code);
        home.getOnPreferenceClickListener().onPreferenceClick(home);

        Activity activity = fragment.getActivity();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AutoCompleteFieldActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is started for a result with request type 2. The test then hands back a
        // chosen airport as if the picker finished with RESULT_OK.
        assertEquals(2, picker.getIntExtra("autoCompleteRequestType", -1));

        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("airportFsCode", "PDX").putExtra("airportCodeName", "(PDX) Portland"));
        // Both the preference summary and the stored home airport name take the returned code
        // name.
        assertEquals("(PDX) Portland", home.getSummary());
        assertEquals("(PDX) Portland", Preferences.getHomeAirportCodeName(mApp));
    }

    @Test
    public void referenceDataRefreshedFromSettings() throws InterruptedException {
        PreferencesFragment fragment = openSettings();
        Preference refresh = pref(fragment, R.string.pref_keys_update_airports_airlines);
        refresh.getOnPreferenceClickListener().onPreferenceClick(refresh);
        View progress = fragment.getView().findViewById(R.id.progress);
        // Progress shows as soon as the click is handled, before any command has run.
        assertEquals(View.VISIBLE, progress.getVisibility());

        runStartedCommands();
        idleUntil(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.GONE, progress.getVisibility());
        assertNotNull(server.lastRequest("reference/airports"));
        assertNotNull(server.lastRequest("reference/airlines"));
        // One refresh must request both airport and airline reference data and record a positive
        // update time.
        assertTrue(Preferences.lastReferenceDataUpdate(mApp) > 0);

        // The user starts a refresh and leaves the screen before its results arrive.
        ActivityController<PreferencesActivity> left = Robolectric.buildActivity(PreferencesActivity.class).setup();
        fragment = (PreferencesFragment) left.get().getFragmentManager().findFragmentById(R.id.preferences_container);
        refresh = pref(fragment, R.string.pref_keys_update_airports_airlines);
        refresh.getOnPreferenceClickListener().onPreferenceClick(refresh);
        // Destroying the activity before the commands run checks that the refresh still completes
        // and stores its result with no screen left to receive it.
        left.pause().stop().destroy();
        long first = Preferences.lastReferenceDataUpdate(mApp);
        // The short sleep lets a later update time be strictly greater than first, which the
        // strict comparison below needs.
        Thread.sleep(5);
        runStartedCommands();
        idleUntil(() -> Preferences.lastReferenceDataUpdate(mApp) > first);
        assertTrue(Preferences.lastReferenceDataUpdate(mApp) > first);
    }

    @Test
    public void locationSwitchRunsServiceThatPostsFixes() throws Exception {
        PreferencesFragment fragment = openSettings();
        Preference location = pref(fragment, R.string.pref_keys_use_location_services);
        location.performClick(fragment.getPreferenceScreen());
        // The switch asks for the permission first; the answer reaches the fragment through its activity.
        ShadowActivity.PermissionsRequest request = shadowOf(fragment.getActivity()).getLastRequestedPermission();
        // Before the grant, the click must not have started any service.
        assertNull(mShadowApp.getNextStartedService());
        mShadowApp.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        fragment.getActivity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});

        Intent started = mShadowApp.getNextStartedService();
        assertEquals(BackgroundLocationService.class.getName(), started.getComponent().getClassName());
        // The service is created and started by hand, because Robolectric only records the start.
        Robolectric.buildService(BackgroundLocationService.class, started).create().startCommand(0, 1);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.59);
        fix.setLongitude(-122.6);
        fix.setTime(1700000000000L);
        // A GPS fix at 45.59, -122.6 with time 1700000000000 ms is fed to the location manager.
        // Idling the main looper delivers it to the registered listener.
        shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the server's record before running the queued commands leaves only the post
        // made for this fix, so exactly one entry is expected.
        server.server().clear();
        runStartedCommands();

        assertEquals(1, server.userData().size());
        // The stored entry is JSON whose payload field is itself a JSON string, hence the two
        // parses.
        JSONObject payload = new JSONObject(new JSONObject(server.userData().get(0)).getString("payload"));
        assertEquals("45.59", payload.getJSONObject("location").getString("latitude"));
        assertEquals(1700000000000L, payload.getLong("timestamp"));
        assertEquals(Preferences.getInstallationUUID(mApp), payload.getString("uuid"));

        // A second click turns the switch off and must stop the same service.
        location.performClick(fragment.getPreferenceScreen());
        assertEquals(BackgroundLocationService.class.getName(),
                mShadowApp.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void olderSettingsScreenOpens() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The older screen puts the settings title in the action bar subtitle and still holds the
        // home airport preference.
        assertEquals(mApp.getString(R.string.title_settings), activity.getSupportActionBar().getSubtitle());
        assertNotNull(activity.findPreference(mApp.getString(R.string.pref_keys_home_airport_code)));
    }
}
