/*
 * Robolectric tests that check application rules against the real application object. They cover
 * which server answers produce a saved user, how saved session cookies are restored and dropped,
 * when the package-replaced receiver starts background location, which feature flags the build
 * type has, and how a search date is labelled for analytics. Each test calls the production entry
 * points directly and reads the outcome back from the stores the app uses.
 */
package com.norrenex.android.traveler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.example.analytics.Analytics;
import com.norrenex.android.traveler.buildtypes.AmazonType;
import com.norrenex.android.traveler.buildtypes.BuildType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.CookieHandler;
import java.net.HttpCookie;
import java.net.URI;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {
    /**
     * Saved users, cookies and preferences written through this application are what later calls
     * in the same test read back.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void userIsValidOnlyWhenTheAnswerHasTheRequestedEmail() throws Exception {
        JSONObject answer = new JSONObject().put("email", "crew@travel-api.example").put("id", 1002)
                .put("subscriptionActive", true).put("subscriptionStatus", "active").put("subscriptionLevel", 2);
        // The answer's email differs from the requested one, so nothing is saved and getUser
        // returns null.
        FSUserManager.Companion.saveUser(mApp, answer, "pilot@travel-api.example");
        assertNull(FSUserManager.Companion.getUser(mApp));

        FSUserManager.Companion.saveUser(mApp, answer, "crew@travel-api.example");
        User user = FSUserManager.Companion.getUser(mApp);
        assertEquals("crew@travel-api.example", user.getEmail());
        assertTrue(user.subscribedUser());
        assertTrue(FSUserManager.Companion.sameUser(mApp, answer));
        // put changes the same object and returns it, so after subscriptionLevel changes from 2 to
        // 1 the answer no longer matches the saved user.
        assertFalse(FSUserManager.Companion.sameUser(mApp, answer.put("subscriptionLevel", 1)));
    }

    @Test
    public void sessionCookiesComeBackOnTheNextStartAndGoAtLogout() throws Exception {
        HttpCookie session = new HttpCookie("session", "abc123");
        session.setDomain("www.travel-api.example");
        session.setPath("/");
        session.setVersion(0);
        FSCookieManager.Companion.saveCookies(mApp, Collections.singletonList(session));
        // The test expects onCreate to load the saved cookie into the default CookieHandler, which
        // the lookup below then sends for a URI on the cookie's domain and path.
        mApp.onCreate();

        URI api = new URI("https://www.travel-api.example/v2/api/auth/login");
        List<String> sent = CookieHandler.getDefault().get(api, Collections.emptyMap()).get("Cookie");
        assertTrue(sent.get(0).contains("session=abc123"));

        // After logout, both the saved cookie list and the handler must be empty for the same URI.
        FlightStatsApplication.logoutUser(mApp);
        assertTrue(FSCookieManager.Companion.getCookies(mApp).isEmpty());
        assertTrue(CookieHandler.getDefault().get(api, Collections.emptyMap()).get("Cookie").isEmpty());
    }

    @Test
    public void receiverStartsLocationServiceOnlyForThisAppWhenEnabled() {
        ServiceBroadcastReceiverManager receiver = new ServiceBroadcastReceiverManager();
        Intent otherApp = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.example.other"));
        Intent thisApp = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + mApp.getPackageName()));

        // This is checked before location services are turned on, so the app's own replace event
        // must start nothing.
        receiver.onReceive(mApp, thisApp);
        assertNull(shadowOf(mApp).getNextStartedService());

        Preferences.setUseLocationServices(mApp, true);
        // With the setting on, an event for another package still starts nothing; only the app's
        // own package name starts the location service.
        receiver.onReceive(mApp, otherApp);
        assertNull(shadowOf(mApp).getNextStartedService());
        receiver.onReceive(mApp, thisApp);
        assertEquals(BackgroundLocationService.class.getName(),
                shadowOf(mApp).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void buildTypeFlagsAreSharedByTheFirstType() {
        BuildType type = FlightStatsApplication.BUILD_TYPE;
        assertTrue(type.getAllowGoogleMaps() && type.getAllowEmailOuts() && type.getAllowLocationServices());
        assertFalse(type.getDisplayLocationServicesPromptDialog());
        // DefaultType came first, so AmazonType hands out the same instance with its flags.
        assertSame(type, AmazonType.getBuildType());
        assertTrue(AmazonType.getBuildType().getAllowLocationServices());
    }

    @Test
    public void searchDateIsTodayPastOrFuture() {
        Calendar day = Calendar.getInstance();
        String[] expected = {"today", "past", "future"};
        int[] shift = {0, -1, 2};
        // Shifts of 0, -1 and +2 days map to today, past and future. The month is Calendar.MONTH
        // plus one because that field counts from zero, and both month and day are zero-padded,
        // e.g. May 1 gives 05 and 01.
        for (int i = 0; i < 3; i++) {
            Calendar searched = (Calendar) day.clone();
            searched.add(Calendar.DAY_OF_MONTH, shift[i]);
            FlightStatsApplication.trackFBSearch("route", new Bundle(), String.valueOf(searched.get(Calendar.YEAR)),
                    String.format("%02d", searched.get(Calendar.MONTH) + 1), String.format("%02d", searched.get(Calendar.DAY_OF_MONTH)));
            List<Analytics.Event> events = Analytics.getEvents();
            Analytics.Event last = events.get(events.size() - 1);
            assertEquals("SEARCH", last.name);
            assertEquals(expected[i], last.params.getString("search_date"));
        }
    }
}
