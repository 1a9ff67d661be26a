package com.norrenex.android.traveler;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.amazonaws.waf.mobilesdk.publicmodel.SDKError;
import com.amazonaws.waf.mobilesdk.publicmodel.WAFToken;
import com.amazonaws.waf.mobilesdk.token.WAFConfiguration;
import com.amazonaws.waf.mobilesdk.token.WAFTokenProvider;
import com.amazonaws.waf.mobilesdk.token.WAFTokenResultCallback;
import com.example.analytics.Analytics;
import com.norrenex.android.traveler.buildtypes.BuildType;
import com.norrenex.android.traveler.buildtypes.DefaultType;
import com.norrenex.android.traveler.utils.Keys;
import com.norrenex.android.traveler.utils.Logger;

import org.json.JSONObject;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.util.Calendar;

/**
 * The Application: build type, connectivity checks, login state, the WAF token and tracking.
 */
public class FlightStatsApplication extends Application {
    public static final BuildType BUILD_TYPE = DefaultType.getBuildType();

    /**
     * The app's cookie store, the default cookie handler of its HttpURLConnection (Volley)
     * requests, so the session cookies of a login go with them.
     */
    private static CookieManager sCookieManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // The cookies saved at the last login come back for this start.
        sCookieManager = new CookieManager();
        for (HttpCookie cookie : FSCookieManager.Companion.getCookies(this)) {
            sCookieManager.getCookieStore().add(null, cookie);
        }
        CookieHandler.setDefault(sCookieManager);
    }

    public static boolean deviceHasConnectivity(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean deviceHasLocationConnectivity(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Asks the WAF token service (integration URL and domain from string resources) for a token
     * and keeps it with Preferences.setWAFToken; the web-service requests send the kept token.
     */
    public static void getWAFToken(Context context) {
        final Context appContext = context.getApplicationContext();
        WAFConfiguration configuration = WAFConfiguration.builder()
                .applicationIntegrationURL(context.getString(R.string.waf_integration_url))
                .domainName(context.getString(R.string.waf_domain_name))
                .build();
        new WAFTokenProvider(appContext, configuration).onTokenReady(
                new WAFTokenResultCallback() {
                    @Override
                    public void onTokenResult(WAFToken token, SDKError error) {
                        if (token != null) {
                            Preferences.setWAFToken(appContext, token.getValue());
                        } else {
                            Logger.getInstance().e("WAF token: " + error.getValue());
                        }
                    }
                });
    }

    /**
     * Keeps the user of a login answer and the session cookies the login left in the cookie store.
     */
    public static void loginUser(Context context, JSONObject response, String email) {
        FSUserManager.Companion.saveUser(context, response, email);
        FSCookieManager.Companion.saveCookies(context, sCookieManager.getCookieStore().getCookies());
    }

    public static void logoutUser(Context context) {
        FSUserManager.Companion.logoutUser(context);
        FSCookieManager.Companion.logoutUser(context);
        sCookieManager.getCookieStore().removeAll();
    }

    public static void passTrackPage(Context context, String page) {
        Analytics.trackPage(page);
    }

    public static void trackFBButtonPress(String buttonTitle) {
        Bundle params = new Bundle();
        params.putString(Keys.FB_EVENT_PARAM_BUTTON_TITLE, buttonTitle);
        Analytics.logEvent(Keys.FB_EVENT_NAME_BUTTON, params);
    }

    /**
     * year, month (1-12) and day are the searched date; search_date tells whether it is today,
     * in the past or in the future.
     */
    public static void trackFBSearch(String searchType, Bundle params, String year, String month, String day) {
        Calendar today = Calendar.getInstance();
        int searched = Integer.parseInt(year) * 10000 + Integer.parseInt(month) * 100 + Integer.parseInt(day);
        int now = today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH);
        params.putString(Keys.FB_EVENT_PARAM_SEARCH_TYPE, searchType);
        params.putString(Keys.FB_EVENT_PARAM_SEARCH_DATE, searched == now ? Keys.FB_EVENT_VALUE_DATE_TODAY
                : searched < now ? Keys.FB_EVENT_VALUE_DATE_PAST : Keys.FB_EVENT_VALUE_DATE_FUTURE);
        Analytics.logEvent(Keys.FB_EVENT_NAME_SEARCH, params);
    }

    public static void trackFBAirport(String airportCode, String airportType) {
        Bundle params = new Bundle();
        params.putString(Keys.FB_EVENT_PARAM_AIRPORT_CODE, airportCode);
        params.putString(Keys.FB_EVENT_PARAM_AIRPORT_TYPE, airportType);
        Analytics.logEvent(Keys.FB_EVENT_NAME_AIRPORT, params);
    }

    public static void trackFBDeepLink(Bundle params, String linkFrom) {
        params.putString(Keys.FB_EVENT_PARAM_DEEP_LINK_FROM, linkFrom);
        Analytics.logEvent(Keys.FB_EVENT_NAME_DEEP_LINK, params);
    }

    public static void setFBUserProperty(String name, String value) {
        Analytics.setUserProperty(name, value);
    }

    public static void indexAirportDepartures(Context context, Bundle extras) {
        indexAirport(extras, "departures", context.getString(R.string.screen_flight_status_departure_title));
    }

    public static void indexAirportArrivals(Context context, Bundle extras) {
        indexAirport(extras, "arrivals", context.getString(R.string.screen_airport_status_arrival_title));
    }

    /**
     * Indexes the airport's departures or arrivals page under its web address (the app's deep link).
     */
    private static void indexAirport(Bundle extras, String type, String title) {
        String airportCode = extras.getString(Keys.AIRPORT_CODE);
        Analytics.indexPage("https://www.airtrack.example/v2/flight-tracker/" + type + "/" + airportCode,
                airportCode + " " + title);
    }
}
