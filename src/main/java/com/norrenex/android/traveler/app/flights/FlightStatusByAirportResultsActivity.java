/*
 * Shows the departures or arrivals of one airport as a list, opened either with intent extras or
 * from a link whose last two path segments give the direction and the airport code. onCreate fills
 * in extras for a link, builds the header and fills the adapter from the stored
 * "flightStatusesJson" results. onResumeFragments creates the results receiver, fetches fresh data
 * for a link, and sends analytics and ad requests. Picking a time span calls getFIDS, which starts
 * a FlightStatusByAirportCommand whose outcome comes back through requestHasSucceeded or
 * requestHasFailed. The activity's own intent extras ("dep", "airportCode", "requestedDate",
 * "requestedHour", "airlineCode") are the shared state every step reads.
 */
package com.norrenex.android.traveler.app.flights;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.norrenex.android.traveler.FlightStatsApplication;
import com.norrenex.android.traveler.Preferences;
import com.norrenex.android.traveler.R;
import com.norrenex.android.traveler.app.BaseTableViewActivity;
import com.norrenex.android.traveler.app.webapps.FlightStatusOverviewActivity;
import com.norrenex.android.traveler.utils.AlertDialogFragment;
import com.norrenex.android.traveler.utils.Utils;
import com.norrenex.android.traveler.utils.dateutils.AirportTimeSpanListener;
import com.norrenex.android.traveler.utils.dateutils.AirportTimeSpanUtils;
import com.norrenex.android.traveler.utils.dateutils.DateListener;
import com.norrenex.android.traveler.webservices.WebServiceResultsReceiver;
import com.norrenex.android.traveler.webservices.commands.FlightStatusByAirportCommand;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class FlightStatusByAirportResultsActivity extends BaseTableViewActivity implements AirportTimeSpanListener.AirportTimeSpanActions, 
    WebServiceResultsReceiver.ReceiverCallbacks {

    /**
     * Rows come from FlightStatusResultsListAdapter.prepareResultsArray, both at creation and
     * after each successful request.
     */
    private FlightStatusResultsListAdapter mResultsAdapter;
    /**
     * Holds the hour of the last request, so onTimeSpanSelected can skip a request for the hour
     * already shown.
     */
    private String mCurrentRequestedHour;
    /**
     * Created in onResumeFragments and set to null in onPause, so a new one is made on every
     * resume.
     */
    private WebServiceResultsReceiver mWebServiceResultsReceiver;
    /**
     * Key/value targeting passed to loadAdInView, filled by loadAdFields.
     */
    private HashMap<String, String> mAdFields = new HashMap<String, String>();
    private ListView mListView;
    /**
     * Built once by createShareURL and reused on later menu creations.
     */
    private Intent mShareIntent;
    /**
     * Static, so every instance of this activity shares the one Calendar; initializeHeader
     * overwrites its year, month and day.
     */
    private static Calendar mRequestedDate = Calendar.getInstance();
    private Button mTimeSpanButton;
    /**
     * True only between a link launch and the first resume, which fetches data and then clears it.
     */
    private Boolean mDeepLinked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        final Uri data = intent.getData();
        // A link such as ".../departures/XYZ" yields airport "XYZ" with dep true; any other
        // second-to-last segment gives dep false. The path needs at least two segments.
        if (data != null) {
            List<String> segments = data.getPathSegments();

            mDeepLinked =  true;
            String airportCode = segments.get(segments.size() - 1);
            Boolean dep = segments.get(segments.size() - 2).equals("departures");
            // Airport details from Utils are merged into this intent, so later code reads them the
            // same way as for a normal launch.
            Bundle airportExtras = Utils.getAirportWithCode(FlightStatusByAirportResultsActivity.this, airportCode);
            getIntent().putExtras(airportExtras);
            getIntent().putExtra("dep", dep);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // A link always asks for today's date (yyyy-MM-dd in the US locale) at hour "12".
            getIntent().putExtra("requestedDate", dateFormat.format(Calendar.getInstance().getTime()));
            getIntent().putExtra("requestedHour", "12");
        }

        // A missing "dep" extra counts as departures here and everywhere else in the class.
        if (getIntent().getBooleanExtra("dep", true)) {
            mActionBar.setSubtitle(getString(R.string.screen_flight_status_departure_title));
        } else {
            mActionBar.setSubtitle(getString(R.string.screen_airport_status_arrival_title));
        }

        mListView = findViewById(R.id.list);

        mCurrentRequestedHour = getIntent().getStringExtra("requestedHour");

        initializeHeader();

        // The header must be added before setAdapter, which is why initializeHeader runs first.
        mResultsAdapter = new FlightStatusResultsListAdapter(this, FlightStatusResultsListAdapter.prepareResultsArray(this, 
                "flightStatusesJson", getIntent().getStringExtra("airlineCode")), true, getIntent().getBooleanExtra("dep", true));
        mListView.setAdapter(mResultsAdapter);

        loadAdFields();
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();

        // onPause nulls the receiver, so this rebuilds it after each pause before any request can
        // be started.
        if (mWebServiceResultsReceiver == null) {
            mWebServiceResultsReceiver = new WebServiceResultsReceiver(new Handler()); 
            mWebServiceResultsReceiver.setReceiver(this);
        }

        // Reattached here because onPause removes it.
        mListView.setOnItemClickListener(mOnItemClickListener);

        final Bundle extras = getIntent().getExtras();

        // A link fetches hour "12" with warmCache true; clearing the flag stops later resumes from
        // fetching again.
        if (mDeepLinked) {
            getFIDS("12", true);

            Bundle bundle = new Bundle();
            bundle.putString("airport_code", extras.getString("airportCode"));
            if (getIntent().getBooleanExtra("dep", true)) {
                bundle.putString("link_type", "departures");
            } else {
                bundle.putString("link_type", "arrivals");
            }
            FlightStatsApplication.trackFBDeepLink(bundle, "fscom");
            mDeepLinked =  false;
        } else {
            final Bundle contentValues = Utils.getContentBundle(getContentResolver());
            // The stored count is read as a double; a stored value of zero shows the no-flights
            // dialog, while a missing key shows nothing.
            if (contentValues.containsKey("numOfFlights") && contentValues.getDouble("numOfFlights") == 0.0) {
                AlertDialogFragment.newInstance(getString(R.string.dialog_title_no_flights_found),
                        getString(R.string.dialog_msg_no_flights_were_found_at_all_airport), false).show(getSupportFragmentManager(),
                                "FlightStatusByAirportResultsActivity_noFlightsFound");
            }
        }

        FlightStatsApplication.passTrackPage(FlightStatusByAirportResultsActivity.this, "FlightStatusByAirportResults");
        if (getIntent().getBooleanExtra("dep", true)) {
            FlightStatsApplication.trackFBAirport(extras.getString("airportCode"), "departure");
            FlightStatsApplication.indexAirportDepartures(getApplicationContext(), extras);
        } else {
            FlightStatsApplication.trackFBAirport(extras.getString("airportCode"), "arrival");
            FlightStatsApplication.indexAirportArrivals(getApplicationContext(), extras);
        }

        // Reloads the ad fields if the map was dropped, before they are sent with the ad request.
        if (mAdFields == null) {
            loadAdFields();
        }
        loadAdInView(findViewById(R.id.adView), mAdFields);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Detaching the listener and the receiver stops clicks and stops a new command from
        // getting a receiver while paused.
        mListView.setOnItemClickListener(null);
        mWebServiceResultsReceiver = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Boolean result = super.onCreateOptionsMenu(menu);
        // The share intent is built or reused each time the options menu is created.
        createShareURL();
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back; any other item closes the activity.
        switch (item.getItemId()) {
        case android.R.id.home:
            onBackPressed();
            break;
        default:
            finish();
            break;
        }
        return true;
    }

    @Override
    public void onTimeSpanSelected(String value) {
        // The value is trimmed before comparing: with current hour "12", " 12 " sends nothing,
        // while "18" fetches with warmCache false.
        if ((value != null) && (!value.trim().equals(mCurrentRequestedHour))) {
            getFIDS(value, false);
        }
    }

    private void getFIDS(String hour, Boolean warmCache) {
        // Recorded before the request starts, so a repeat pick of the same hour is ignored even
        // while it is loading.
        mCurrentRequestedHour = hour;

        // Parts are used as year, month and day of month, in that order.
        String[] currentDate = DateListener.getDateAsParts(getIntent().getStringExtra("requestedDate"));
        FlightStatusByAirportCommand command;

        showProgressLayout();

        final Intent intent = getIntent();
        // The command takes "arr" or "dep" rather than the boolean.
        final String direction = !intent.getBooleanExtra("dep", true) ? "arr" : "dep";
        final String airportCode = intent.getStringExtra("airportCode");
        // With no airline filter an empty string is sent.
        final String airlineCode = intent.hasExtra("airlineCode") ? intent.getStringExtra("airlineCode") : "";
        final String airportClassification = intent.getStringExtra("airportClassification");

        command = new FlightStatusByAirportCommand(direction,
                airportCode,
                currentDate[0],  // year
                currentDate[1],  // month
                currentDate[2],  // day of month
                hour,
                airlineCode,
                AirportTimeSpanUtils.getAirportTimeSpan(airportClassification),
                warmCache.toString()); // sent as the string "true" or "false"
        // The result arrives through mWebServiceResultsReceiver, which calls requestHasSucceeded
        // or requestHasFailed on this activity.
        command.start(FlightStatusByAirportResultsActivity.this, mWebServiceResultsReceiver);
    }

    @Override
    public void requestHasSucceeded(Bundle resultData) {
        // The list is emptied first, so a zero-flight result leaves it blank behind the dialog.
        mResultsAdapter.clear();

        if (resultData.getInt("numOfFlights") == 0) {
            dismissProgressLayout();

            AlertDialogFragment.newInstance(getString(R.string.dialog_title_no_flights_found),
                    getString(R.string.dialog_msg_no_flights_were_found_at_all_airport), false).show(getSupportFragmentManager(),
                            "FlightStatusByAirportFragment_noFlightsFound");
        } else {
            dismissProgressLayout();
            // The result is stored before the rows are rebuilt from prepareResultsArray below.
            Utils.insertOrUpdateContentBundle(getContentResolver(), resultData);
            // Keeps the hour the service reports, not only the hour that was asked for.
            getIntent().putExtra("requestedHour", resultData.getString("requestedHour"));
            for (Bundle item : FlightStatusResultsListAdapter.prepareResultsArray(this, "flightStatusesJson", getIntent().getStringExtra("airlineCode"))) {
                mResultsAdapter.add(item);
            }
        }
        // The time-span label is refreshed whatever the outcome.
        AirportTimeSpanUtils.setTimeSpanButtonText(mTimeSpanButton, null, this);
    }

    @Override
    public void requestHasFailed(int actionCode, Bundle resultData) {
        // A failed request also empties the list and hides the progress view.
        mResultsAdapter.clear();
        dismissProgressLayout();
        AlertDialogFragment.newInstance(getString(R.string.dialog_title_request_failed),
                getString(R.string.dialog_msg_request_failed), false).show(getSupportFragmentManager(),
                        "FlightStatusByAirportResultsActivity_requestFailed");
    }

    private void initializeHeader() {
        View header = View.inflate(this, R.layout.flight_status_header_by_airport, null);
        ((TextView) header.findViewById(R.id.airport_title)).setText(getIntent().getStringExtra("airportCodeName").toUpperCase().replace("INTERNATIONAL", "INTL"));
        String[] currentDate = DateListener.getDateAsParts(getIntent().getStringExtra("requestedDate"));
        mRequestedDate.set(Calendar.YEAR, Integer.valueOf(currentDate[0]));
        // Calendar months count from zero, so a month part of "3" is stored as 2.
        mRequestedDate.set(Calendar.MONTH, Integer.valueOf(currentDate[1]) - 1);
        mRequestedDate.set(Calendar.DAY_OF_MONTH, Integer.valueOf(currentDate[2]));
        ((TextView) header.findViewById(R.id.airport_date)).setText(DateFormat.format("dd-MMM-yyyy", mRequestedDate));

        mTimeSpanButton = header.findViewById(R.id.date_ranges);
        AirportTimeSpanUtils.setTimeSpanButtonText(mTimeSpanButton, null, this);
        // The listener gets this activity as its AirportTimeSpanActions target, so a choice lands
        // in onTimeSpanSelected.
        mTimeSpanButton.setOnClickListener(new AirportTimeSpanListener(this, mTimeSpanButton));

        // With a header the ListView wraps the adapter, and the header's item is null, so the
        // click check below ignores taps on it.
        mListView.addHeaderView(header);
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Null checks skip the header row and any empty position.
            if ((parent != null) && (parent.getAdapter() != null) && (parent.getAdapter().getItem(position) != null)) {
                final Bundle bundle = (Bundle) parent.getAdapter().getItem(position);
                final Intent intent = new Intent(FlightStatusByAirportResultsActivity.this, FlightStatusOverviewActivity.class);

                // The selected flight is stored in the content provider, and the overview activity
                // starts with no extras.
                Utils.insertOrUpdateContentBundle(getContentResolver(), bundle);
                startActivity(intent);
            }

        }
    };

    private void loadAdFields() {
        final String airportCode = getIntent().getStringExtra("airportCode");
        // Builds paths such as "flight-tracker/departures/XYZ".
        String contentURL = "flight-tracker/";

        mAdFields.put("airCode", airportCode);
        contentURL += (getIntent().getBooleanExtra("dep", true)) ? "departures/" : "arrivals/";
        contentURL += airportCode;
        mAdFields.put("contentURL", contentURL);
        if (getIntent().getStringExtra("airlineCode") != null) {
            mAdFields.put("airline", getIntent().getStringExtra("airlineCode"));
        }
        // Reports whether the location services preference is on.
        mAdFields.put("geoInfo", Preferences.useLocationServices(this) ? "on" : "off");
    }

    @Override
    protected void createShareURL() {
        Intent intent = null;
        String shareType = null;

        // Once built, the same intent is handed over again instead of being rebuilt.
        if (mShareIntent != null) {
            setShareIntent(mShareIntent);
        } else {
            intent = new Intent(Intent.ACTION_SEND);
            if (getIntent().getBooleanExtra("dep", true)) {
                intent.putExtra("shared_content", "share_fids_departures");
                shareType = "departures";
            } else {
                intent.putExtra("shared_content", "share_fids_arrivals");
                shareType = "arrivals";
            }

            final String airportCode = getIntent().getStringExtra("airportCode");
            // The link and subject both use the direction word and the airport code.
            final String text = "https://www.airtrack.example/v2/flight-tracker/" + shareType + "/" + airportCode;
            final String subject = "Track " + airportCode + " " + shareType + " on the Example Flight Tracker";

            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);

            mShareIntent = intent;
            setShareIntent(mShareIntent);
        }
    }

    @Override
    protected void recordShare() {
        // Logs a direction-specific share event, then marks the user as having shared.
        if (getIntent().getBooleanExtra("dep", true)) {
            FlightStatsApplication.trackFBButtonPress("fids_flight_departures_share");
        } else {
            FlightStatsApplication.trackFBButtonPress("fids_flight_arrivals_share");
        }
        FlightStatsApplication.setFBUserProperty("shared", "1");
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
