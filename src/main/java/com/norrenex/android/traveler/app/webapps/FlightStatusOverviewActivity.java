/*
 * Shows one flight in a WebView and lets the page save it to My Flights through the content
 * provider. onCreate reads the flight Bundle once into mFlight, may rewrite an existing saved row,
 * and then loads the page built from that Bundle. getMyFlightValues maps the same Bundle to table
 * columns for both the update and the insert the page's script starts, so the two writes store
 * identical values.
 */
package com.norrenex.android.traveler.app.webapps;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norrenex.android.traveler.FlightStatsApplication;
import com.norrenex.android.traveler.Preferences;
import com.norrenex.android.traveler.R;
import com.norrenex.android.traveler.app.BaseActivity;
import com.norrenex.android.traveler.db.Schema;
import com.norrenex.android.traveler.utils.Keys;
import com.norrenex.android.traveler.utils.Utils;

/**
 * Overview of the flight kept in the content bundle: a tapped result row, a saved flight, or a
 * by-flight look-up. The page (Keys.FLICK_PATH) shows it; its JS interface saves
 * it to My Flights. With overwriteMyFlight, the saved row scheduledFlightId is replaced by it.
 */
public class FlightStatusOverviewActivity extends BaseActivity {

    /**
     * Flight fields, read once in onCreate and used by the subtitle, the URL and both database
     * writes.
     */
    private Bundle mFlight;
    private WebView mWebView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFlight = Utils.getContentBundle(getContentResolver());
        mActionBar.setSubtitle(mFlight.getString(Keys.EDGE_CARRIER_FS_CODE) + " " + mFlight.getString(Keys.EDGE_FLIGHT_NUMBER));

        // The content bundle gives numbers back as double.
        if (mFlight.getBoolean(Keys.OVERWRITE_MY_FLIGHT)) {
            // getBoolean gives false when the flag is absent, so only flagged flights update a
            // row. The cast drops the fraction, so a stored 12345.0 becomes the argument "12345"
            // rather than "12345.0". The row also takes the new flight's id from
            // getMyFlightValues, so it is matched by the new id afterwards.
            getContentResolver().update(Schema.MyFlights.CONTENT_URI, getMyFlightValues(), Schema.MyFlights.KEY_FLIGHT_ID + " = ?",
                    new String[]{String.valueOf((int) mFlight.getDouble(Keys.SCHEDULED_FLIGHT_ID))});
        }

        mWebView = findViewById(R.id.webview);
        // Script must run for the page to call the interface added below.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link loads inside this WebView instead of handing them to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.addJavascriptInterface(new JsInterface(), Keys.JS_INTERFACE);
        mWebView.loadUrl(getPageUrl());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the foreground, so every resume counts as a page view.
        FlightStatsApplication.passTrackPage(this, Keys.PAGE_VIEW_FLIGHT_OVERVIEW);
    }

    /** The page on the edge host for the flight, in the user's 24-hour and metric preferences. */
    private String getPageUrl() {
        // appendQueryParameter encodes each value, and the two preferences are sent as "true" or
        // "false".
        return Uri.parse(getString(R.string.edge_prod_url) + Keys.FLICK_PATH).buildUpon()
                .appendQueryParameter(Keys.FLICK_FLIGHT_PARAM, mFlight.getString(Keys.EDGE_FLIGHT_NUMBER))
                .appendQueryParameter(Keys.FLICK_AIRLINE_PARAM, mFlight.getString(Keys.EDGE_CARRIER_FS_CODE))
                .appendQueryParameter(Keys.FLICK_ID_PARAM, mFlight.getString(Keys.EDGE_FLIGHT_ID))
                .appendQueryParameter(Keys.FLICK_v4_PARAM, "true")
                .appendQueryParameter(Keys.FLICK_HOURS24_PARAM, String.valueOf(Preferences.showIn24Hrs(this)))
                .appendQueryParameter(Keys.FLICK_METRIC_PARAM, String.valueOf(Preferences.showInMetrics(this)))
                .build().toString();
    }

    /** The shown flight as a My Flights row. */
    private ContentValues getMyFlightValues() {
        ContentValues values = new ContentValues();
        values.put(Schema.MyFlights.KEY_FLIGHT_ID, mFlight.getString(Keys.EDGE_FLIGHT_ID));
        values.put(Schema.MyFlights.KEY_CARRIER_FS_CODE, mFlight.getString(Keys.EDGE_CARRIER_FS_CODE));
        // Carrier name and targeted state fall back to an empty string when absent; the other
        // columns get null.
        values.put(Schema.MyFlights.KEY_CARRIER_NAME, mFlight.getString(Keys.EDGE_CARRIER_NAME, ""));
        values.put(Schema.MyFlights.KEY_FLIGHT_NUMBER, mFlight.getString(Keys.EDGE_FLIGHT_NUMBER));
        values.put(Schema.MyFlights.KEY_DEP_TIME_LOCAL, mFlight.getString(Keys.EDGE_DEPARTURE_TIME));
        values.put(Schema.MyFlights.KEY_DEP_TIME_UTC, mFlight.getString(Keys.EDGE_DEPARTURE_TIME_UTC));
        values.put(Schema.MyFlights.KEY_ARR_TIME_LOCAL, mFlight.getString(Keys.EDGE_ARRIVAL_TIME));
        values.put(Schema.MyFlights.KEY_ARR_TIME_UTC, mFlight.getString(Keys.EDGE_ARRIVAL_TIME_UTC));
        values.put(Schema.MyFlights.KEY_DEP_AIRPORT_FS_CODE, mFlight.getString(Keys.EDGE_DEPARTURE_AIRPORT_FS_CODE));
        values.put(Schema.MyFlights.KEY_ARR_AIRPORT_FS_CODE, mFlight.getString(Keys.EDGE_ARRIVAL_AIRPORT_FS_CODE));
        values.put(Schema.MyFlights.KEY_TARGETED_FLIGHT_STATE, mFlight.getString(Keys.EDGE_TARGETED_FLIGHT_STATE, ""));
        return values;
    }

    /** Called by the page's script as AndroidJsInterface.saveFlight(). */
    public class JsInterface {
        @JavascriptInterface
        public void saveFlight() {
            getContentResolver().insert(Schema.MyFlights.CONTENT_URI, getMyFlightValues());
            // WebView calls interface methods on a background thread, so the toast is posted to
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(FlightStatusOverviewActivity.this, R.string.overview_flight_saved, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.flight_status_overview;
    }

    @Override
    protected int getNavigationMenuItemId() {
        return R.id.tab_navigation_flights;
    }
}
