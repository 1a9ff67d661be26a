/*
 * Builds the list once in onCreate from the intent's airport codes, pretty names, formatted date
 * and optional airline code, with a header row on top. Ad targeting fields are collected at the
 * same time. While the screen is resumed, a tapped flight's bundle is copied into the content
 * bundle and FlightStatusOverviewActivity is opened. Each resume also reports the page view and
 * loads the ad. The share intent is built the first time the options menu is created.
 */
package com.norrenex.android.traveler.app.flights;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrenex.android.traveler.FlightStatsApplication;
import com.norrenex.android.traveler.Preferences;
import com.norrenex.android.traveler.R;
import com.norrenex.android.traveler.app.BaseTableViewActivity;
import com.norrenex.android.traveler.app.webapps.FlightStatusOverviewActivity;
import com.norrenex.android.traveler.utils.Keys;
import com.norrenex.android.traveler.utils.Utils;

import java.util.HashMap;

/**
 * Results of a search by route: the flights kept in the content bundle by the route search,
 * filtered by the optional airline; a tap opens the flight's overview.
 */
public class FlightStatusByRouteResultsActivity extends BaseTableViewActivity {

    private ListView mListView;
    /**
     * Ad targeting values: airport codes, route, content path, the location flag and, when given,
     * the airline code.
     */
    private HashMap<String, String> mAdFields = new HashMap<String, String>();
    private Intent mShareIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        final String depAirportCode = intent.getStringExtra(Keys.DEP_AIRPORT_CODE);
        final String arrAirportCode = intent.getStringExtra(Keys.ARR_AIRPORT_CODE);
        // E.g. codes AAA and BBB give the subtitle "AAA - BBB", the route keyword "AAA-BBB" and
        // the content path flight-tracker/route/AAA/BBB.
        mActionBar.setSubtitle(depAirportCode + " - " + arrAirportCode);

        mListView = findViewById(R.id.list);

        View header = View.inflate(this, R.layout.flight_status_header_by_route, null);
        ((TextView) header.findViewById(R.id.route_title)).setText(intent.getStringExtra(Keys.DEP_AIRPORT_CODE_AND_NAME_PRETTY)
                + " - " + intent.getStringExtra(Keys.ARR_AIRPORT_CODE_AND_NAME_PRETTY));
        ((TextView) header.findViewById(R.id.route_date)).setText(intent.getStringExtra(Keys.DEPARTURE_DATE_TIME_FORMATTED));
        // The header is added before setAdapter, so it takes position 0 and flight rows start at
        // position 1 in onItemClick.
        mListView.addHeaderView(header);

        mListView.setAdapter(new FlightStatusResultsListAdapter(this, FlightStatusResultsListAdapter.prepareResultsArray(this,
                Keys.FLIGHT_STATUSES_JSON, intent.getStringExtra(Keys.AIRLINE_CODE)), false, true));

        mAdFields.put(Keys.AD_KEYWORD_DEPARTURE_AIRPORT_CODE, depAirportCode);
        mAdFields.put(Keys.AD_KEYWORD_ARRIVAL_AIRPORT_CODE, arrAirportCode);
        mAdFields.put(Keys.AD_KEYWORD_ROUTE, depAirportCode + "-" + arrAirportCode);
        mAdFields.put(Keys.AD_KEYWORD_CONTENT_URL, "flight-tracker/route/" + depAirportCode + "/" + arrAirportCode);
        // The airline keyword is added only when the search named an airline. The same extra, null
        // or not, is also passed to prepareResultsArray.
        if (intent.getStringExtra(Keys.AIRLINE_CODE) != null) {
            mAdFields.put(Keys.AD_KEYWORD_AIRLINE_CODE, intent.getStringExtra(Keys.AIRLINE_CODE));
        }
        // Reflects the location-services preference when the screen is created; it is not read
        // again on resume.
        mAdFields.put(Keys.AD_KEYWORD_GEO_INFO, Preferences.useLocationServices(this) ? "on" : "off");
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        // Set on each resume and cleared in onPause, so taps open an overview only while the
        // screen is resumed.
        mListView.setOnItemClickListener(mOnItemClickListener);
        FlightStatsApplication.passTrackPage(this, Keys.PAGE_VIEW_FLIGHT_STATUS_BY_ROUTE_RESULTS);
        // An ad load is tried on every resume; loadAdInView skips it when ads are held off or the
        // user is subscribed.
        loadAdInView(findViewById(R.id.adView), mAdFields);
    }

    @Override
    public void onPause() {
        super.onPause();
        mListView.setOnItemClickListener(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // super inflates the share menu and sets the share action provider that setShareIntent
        // needs, so createShareURL must run after it.
        boolean result = super.onCreateOptionsMenu(menu);
        createShareURL();
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            finish();
        }
        return true;
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The header row gives a null item.
            final Bundle bundle = (Bundle) parent.getAdapter().getItem(position);
            if (bundle != null) {
                // The overview reads the flight from the content bundle, so the bundle is written
                // before the activity, which carries no extras, is started.
                Utils.insertOrUpdateContentBundle(getContentResolver(), bundle);
                startActivity(new Intent(FlightStatusByRouteResultsActivity.this, FlightStatusOverviewActivity.class));
            }
        }
    };

    @Override
    protected void createShareURL() {
        // Built on the first menu creation and reused when the menu is created again.
        if (mShareIntent == null) {
            final String depAirportCode = getIntent().getStringExtra(Keys.DEP_AIRPORT_CODE);
            final String arrAirportCode = getIntent().getStringExtra(Keys.ARR_AIRPORT_CODE);
            mShareIntent = new Intent(Intent.ACTION_SEND);
            mShareIntent.setType("text/plain");
            // The share content extra marks the intent as a route share, alongside the standard
            // text and subject.
            mShareIntent.putExtra(Keys.FB_EVENT_PARAM_SHARE_CONTENT, Keys.FB_EVENT_PARAM_SHARE_FLIGHT_ROUTE);
            mShareIntent.putExtra(Intent.EXTRA_TEXT, "https://www.airtrack.example/v2/flight-tracker/route/"
                    + depAirportCode + "/" + arrAirportCode);
            mShareIntent.putExtra(Intent.EXTRA_SUBJECT, "Track " + depAirportCode + " to " + arrAirportCode
                    + " flights on the Example Flight Tracker");
        }
        setShareIntent(mShareIntent);
    }

    @Override
    protected void recordShare() {
        // Logs the share as a button press and sets the shared user property to "1".
        FlightStatsApplication.trackFBButtonPress(Keys.FB_EVENT_PARAM_BUTTON_TITLE_SELECT_SHARE_FLIGHT_ROUTE);
        FlightStatsApplication.setFBUserProperty(Keys.FB_USER_PROPERTY_SHARED, "1");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.flight_status_layout;
    }

    @Override
    protected int getNavigationMenuItemId() {
        return R.id.tab_navigation_flights;
    }
}
