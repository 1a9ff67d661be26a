/*
 * Robolectric tests of the main search screen, run without the stub server. They check the three
 * search tabs and the first page's fragment, whether the ad is targeted and shown depending on
 * consent and subscription, and that every search button fits on screen on each tab. They also
 * cover the first location prompt, up to starting the location service, and the bottom navigation.
 * Each test builds a fresh activity with open(), which runs it through resume.
 */
package com.norrenex.android.traveler.app.flights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.example.adnetwork.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.norrenex.android.traveler.BackgroundLocationService;
import com.norrenex.android.traveler.FSUserManager;
import com.norrenex.android.traveler.Preferences;
import com.norrenex.android.traveler.R;
import com.norrenex.android.traveler.app.PreferencesActivity;
import com.norrenex.android.traveler.utils.AlertDialogConfirmCancelFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainSearchActivityTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    private MainSearchActivity open() {
        return Robolectric.buildActivity(MainSearchActivity.class).setup().get();
    }

    @Test
    public void opensWithThreeSearchTabsAndAnAdOnceConsentStarted() {
        MainSearchActivity activity = open();

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("By Flight", tabs.getTabAt(0).getText().toString());
        assertEquals("By Airport", tabs.getTabAt(1).getText().toString());
        assertEquals("By Route", tabs.getTabAt(2).getText().toString());
        // Page 0 of the pager holds the flight-number search fragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0")
                instanceof FlightStatusByFlightFragment);

        AdView ad = activity.findViewById(R.id.adView);
        // The ad carries the search screen's content URL in its targeting.
        assertEquals("flight-tracker/search", ad.getTargeting().get("contentURL"));
        assertEquals(View.VISIBLE, ad.getVisibility());
    }

    @Test
    public void bottomBarAndEverySearchFormShowOnTheDefaultScreen() {
        MainSearchActivity activity = open();
        // The unchecked items' labels are dark: the bar behind them is light.
        MaterialShapeDrawable bar = (MaterialShapeDrawable) activity.findViewById(R.id.bottom_navigation).getBackground();
        // Color.luminance ranges from 0 to 1, so a value above 0.5 means the bar is light.
        assertTrue(bar.getFillColor() != null && Color.luminance(bar.getFillColor().getDefaultColor()) > 0.5f);

        ViewPager pager = activity.findViewById(R.id.pager);
        // Button ids per tab index: one for flights, two for airports, one for routes.
        int[][] buttons = {{R.id.search_by_flight_btn}, {R.id.search_by_airport_departures,
                R.id.search_by_airport_arrivals}, {R.id.search_by_route_btn}};
        for (int tab = 0; tab < 3; tab++) {
            // Switching without smooth scrolling, then idling, lays out the page before its
            // buttons are measured.
            pager.setCurrentItem(tab, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int id : buttons[tab]) {
                View button = activity.findViewById(id);
                // Each button keeps its full height and can be brought fully on screen.
                button.requestRectangleOnScreen(new Rect(0, 0, button.getWidth(), button.getHeight()), true);
                Rect shown = new Rect();
                // getLocalVisibleRect returns false when no part of the view shows; a visible
                // height equal to the full height means nothing is clipped.
                assertTrue(button.getHeight() >= button.getMinimumHeight() && button.getLocalVisibleRect(shown));
                assertEquals(button.getHeight(), shown.height());
            }
        }
    }

    @Test
    public void noAdWithoutConsentNorForASubscribedUser() throws Exception {
        // Consent cannot start without a network: no ad.
        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the test removes it.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Null targeting means the ad was never targeted, since consent could not start.
        assertNull(((AdView) open().findViewById(R.id.adView)).getTargeting());
        // The network is restored so that, in the next check, only the subscription keeps the ad
        // away.
        shadowOf(cm).setActiveNetworkInfo(network);

        // Saves a user whose subscription is active.
        FSUserManager.Companion.saveUser(mApp, new JSONObject("{\"email\":\"pat@example.com\",\"id\":7,"
                + "\"subscriptionActive\":true,\"subscriptionStatus\":\"active\",\"subscriptionLevel\":1}"), "pat@example.com");
        AdView ad = open().findViewById(R.id.adView);
        assertNull(ad.getTargeting());
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void allowingLocationAtTheFirstPromptStartsTheLocationService() {
        MainSearchActivity activity = open();
        AlertDialogConfirmCancelFragment prompt = (AlertDialogConfirmCancelFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("MainSearchActivity_useCurrentLocation");
        // Confirming turns the preference on, but the service waits for the location permission.
        prompt.getDialog().findViewById(R.id.spinner_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Preferences.useLocationServices(activity));
        assertNull(shadowOf(mApp).getNextStartedService());

        // The user grants the permission the prompt asked for.
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric does not answer permission requests itself, so the test calls the result
        // callback by hand with request code 5 and a granted result.
        activity.onRequestPermissionsResult(5, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(BackgroundLocationService.class.getName(),
                shadowOf(mApp).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void bottomNavigationOpensTheChosenScreen() {
        MainSearchActivity activity = open();
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        assertTrue(navigation.getMenu().findItem(R.id.tab_navigation_flights).isChecked());

        // Tapping the item view selects it, which starts the My Flights screen.
        navigation.findViewById(R.id.tab_navigation_my_flights).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyFlightsActivity.class.getName(), next.getComponent().getClassName());

        navigation.findViewById(R.id.tab_navigation_settings).performClick();
        assertEquals(PreferencesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The current screen's item opens nothing, and stays checked.
        navigation.findViewById(R.id.tab_navigation_flights).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(navigation.getMenu().findItem(R.id.tab_navigation_flights).isChecked());
    }
}
