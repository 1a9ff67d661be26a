/*
 * Lists the user's saved flights and lets them open, look up or delete them. Each resume queries
 * all saved rows. onQueryComplete deletes the rows whose arrival passes a time boundary, the
 * loader fills the adapter, and appLoaderCallback switches between the list and the empty view.
 * Tapping a row with a negative flight id starts a flight status web request whose answer arrives
 * through WebServiceResultsReceiver; tapping any other row opens the overview from its saved
 * values. Long press starts a contextual selection whose delete goes through the same
 * kickOffDelete path. Bundles for FlightStatusOverviewActivity are passed through
 * insertOrUpdateContentBundle, not as intent extras.
 */
package com.norrenex.android.traveler.app.flights;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.norrenex.android.traveler.FlightStatsApplication;
import com.norrenex.android.traveler.Preferences;
import com.norrenex.android.traveler.R;
import com.norrenex.android.traveler.app.BaseActivity;
import com.norrenex.android.traveler.app.webapps.FlightStatusOverviewActivity;
import com.norrenex.android.traveler.db.AppAsyncQueryHandler;
import com.norrenex.android.traveler.db.AppLoaderCallbacks;
import com.norrenex.android.traveler.db.Schema;
import com.norrenex.android.traveler.db.adapters.MyFlightsAdapter;
import com.norrenex.android.traveler.utils.AlertDialogConfirmCancelFragment;
import com.norrenex.android.traveler.utils.AlertDialogFragment;
import com.norrenex.android.traveler.utils.Keys;
import com.norrenex.android.traveler.utils.Utils;
import com.norrenex.android.traveler.utils.dateutils.CalendarUtils;
import com.norrenex.android.traveler.webservices.WebServiceResultsReceiver;
import com.norrenex.android.traveler.webservices.commands.FlightStatusByFlightCommand;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class MyFlightsActivity extends BaseActivity implements AppAsyncQueryHandler.QueryListener,
        WebServiceResultsReceiver.ReceiverCallbacks {

    /**
     * Created in onResumeFragments when null and set to null in onPause, so each resume gets a new
     * receiver, and a flight status command uses whichever receiver exists when it starts.
     */
    private WebServiceResultsReceiver mWebServiceResultsReceiver;
    private MyFlightsAdapter mMyFlightsAdapter;
    private AppLoaderCallbacks mAppLoaderCallbacks;
    private AppAsyncQueryHandler mAppAsyncQueryHandler;
    /**
     * Non-null only while the contextual delete bar is shown; the click listener checks it to
     * choose between opening a row and toggling its selection.
     */
    private ActionMode mActionMode;

    private ListView mListView;
    private View mNoMyFlightsView;
    private HashMap<String, String> mAdFields = new HashMap<>();
    /**
     * Scheduled flight id of the row whose lookup is running; performSuccessAction puts it into
     * the result bundle.
     */
    private Integer mPendingScheduledFlightId = null;
    /**
     * Set to true only by the contextual delete, so onDeleteComplete refreshes the adapter once;
     * the startup cleanup delete leaves it false.
     */
    private Boolean mNotifyAdapterDataSetUpdated = Boolean.FALSE;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //********  Actionbar config ********//
        mActionBar.setSubtitle(getString(R.string.screen_my_flights_title));
        mActionBar.setDisplayHomeAsUpEnabled(false);

        //pushes the ad view wrapper down on API levels above 34
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout addViewWrapper = findViewById(R.id.add_view_wrapper);
            if (addViewWrapper != null) {
                float scale = getResources().getDisplayMetrics().density;
                // 65 dp in pixels, for example 195 px at a density of 3.0.
                int topMargin = (int) (65 * scale);

                ViewGroup parent = (ViewGroup) addViewWrapper.getParent();
                if (parent instanceof LinearLayout) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) addViewWrapper.getLayoutParams();
                    params.topMargin = topMargin;
                    addViewWrapper.setLayoutParams(params);
                } else if (parent instanceof RelativeLayout) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) addViewWrapper.getLayoutParams();
                    params.topMargin = topMargin;
                    addViewWrapper.setLayoutParams(params);
                }
            }
        }

        //********  Set view instance ********//
        mNoMyFlightsView = findViewById(R.id.no_my_flights);

        mListView = findViewById(R.id.list);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        mAppAsyncQueryHandler = new AppAsyncQueryHandler(this, this);
        // The adapter starts with no cursor; rows arrive later through the loader callbacks.
        mMyFlightsAdapter = new MyFlightsAdapter(this, R.layout.my_flight_item, null);
        mAppLoaderCallbacks = new AppLoaderCallbacks(mMyFlightsAdapter, this, null, null, "dep_time_utc,arr_time_utc");

    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();

        //********  Initialize  ********//
        if (mWebServiceResultsReceiver == null) {
            // new Handler() binds to the looper of the calling thread, here the main thread, so
            // receiver callbacks run where views can be touched.
            mWebServiceResultsReceiver = new WebServiceResultsReceiver(new Handler());
            mWebServiceResultsReceiver.setReceiver(this);
        }


        // The progress layout stays up until appLoaderCallback or a request result dismisses it.
        showProgressLayout();

        // The adapter and listeners are attached again on every resume because onPause detaches
        // them.
        mListView.setAdapter(mMyFlightsAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mListView.setOnItemLongClickListener(mOnItemLongClickListener);
        // The query result is used to delete flights that are no longer relevant
        mAppAsyncQueryHandler.startQuery(0, null, Schema.MyFlights.CONTENT_URI, null, null, null, null);

        // Reported on every resume, not only on the first creation.
        FlightStatsApplication.passTrackPage(this, "MyFlights");

        //********  Load ads ******//
        mAdFields.put("geoInfo", Preferences.useLocationServices(this) ? "on" : "off");
        loadAdInView(findViewById(R.id.adView), mAdFields);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Release MyFlightsActivity listeners
        mListView.setOnItemLongClickListener(null);
        mListView.setOnItemClickListener(null);
        mListView.setAdapter(null);
        mWebServiceResultsReceiver = null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.my_flights_layout;
    }

    @Override
    protected int getNavigationMenuItemId() {
        return R.id.tab_navigation_my_flights;
    }

    /**
     * Collects the _id of each row for which datesDiffExceedBoundary(2, now, arrival, 24) is true,
     * then deletes those rows in one statement. The do-while moves the cursor before each read and
     * stops once the last row has been read: for three rows it reads positions 0, 1 and 2, then
     * isLast ends the loop. An empty or null cursor skips the scan. The loader starts either way,
     * and onDeleteComplete starts it again after a delete.
     */
    @Override
    public void onQueryComplete(Cursor cursor) {
        if (cursor != null && cursor.getCount() > 0) {
            ArrayList<Integer> _ids = null;
            String now = CalendarUtils.DATE_FORMAT_UTC.format(new Date());
            do {

                cursor.moveToNext();
                if (CalendarUtils.datesDiffExceedBoundary(2, now, cursor.getString(cursor.getColumnIndex("arr_time_utc")), 24)) {
                    if (_ids == null) {
                        _ids = new ArrayList<Integer>();
                    }
                    _ids.add(cursor.getInt(cursor.getColumnIndex("_id")));
                }
            } while (!cursor.isLast());
            if (_ids != null && _ids.size() > 0) {
                kickOffDelete(_ids);
            }
        }
        // Runs even while a delete is pending, so the list may show rows that are about to be
        // removed until the delete completes and the loader is started again.
        kickOffLoader();
    }

    @Override
    public void onDeleteComplete() {
        // Only the contextual delete sets this flag; it is cleared after one refresh so the next
        // delete does not trigger another.
        if (mNotifyAdapterDataSetUpdated) {
            mMyFlightsAdapter.notifyDataSetChanged();
            mNotifyAdapterDataSetUpdated = Boolean.FALSE;
        }
        kickOffLoader();
    }

    @Override
    public void appLoaderCallback(Integer count) {
        // A null count and a zero count both show the empty view and hide the list.
        if (count == null || count == 0) {
            mNoMyFlightsView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mNoMyFlightsView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
        dismissProgressLayout();
    }

    @Override
    public void requestHasSucceeded(Bundle data) {
        performSuccessAction(data);

    }

    @Override
    public void requestHasFailed(int statusCode, Bundle data) {
        performFailedAction(statusCode, data);

    }

    //********  Custom Functions  ********//
    public void flightStatusForFutureFlight(Integer scheduledFlightId, String carrierCode, String flightNumber, String year, String month, String day, String airportCode) {
        mPendingScheduledFlightId = scheduledFlightId;
        showProgressLayout();
        FlightStatusByFlightCommand flightStatusByFlightCommand = new FlightStatusByFlightCommand(carrierCode, flightNumber, year, month, day, airportCode);
        flightStatusByFlightCommand.start(this, mWebServiceResultsReceiver);
    }

    /**
     * Builds a single IN clause from the ids: [4, 7, 9] gives "_id IN (4, 7, 9)". The ids are
     * ints, so only digits, commas and spaces enter the clause. Both callers pass a non-empty
     * list.
     */
    private void kickOffDelete(ArrayList<Integer> _ids) {
        StringBuilder selection = new StringBuilder();
        int i = 0;
        selection.append("_id IN (");
        for (int id : _ids) {
            // The first id gets no leading separator; each later id is preceded by ", ".
            selection.append((i == 0) ? "" : ", ")
                    .append(id);
            i++;
        }
        selection.append(")");
        mAppAsyncQueryHandler.startDelete(0, null, Schema.MyFlights.CONTENT_URI, selection.toString(), null);
    }

    private void kickOffLoader() {
        // initLoader reuses an existing loader with the MY_FLIGHTS id instead of restarting it, so
        // repeated calls do not create duplicates.
        getSupportLoaderManager().initLoader(AppLoaderCallbacks.MY_FLIGHTS, null, mAppLoaderCallbacks);
    }

    private void performSuccessAction(Bundle data) {
        // getInt returns 0 for a missing key, so a bundle without numOfSegments also shows the
        // not-found alert.
        if (data.getInt("numOfSegments") == 0) { //No flight segments found
            dismissProgressLayout();
            AlertDialogFragment alert = AlertDialogFragment.newInstance(
                    getString(R.string.dialog_title_flight_not_found),
                    getString(R.string.dialog_msg_flight_not_found),
                    Boolean.FALSE);
            alert.show(getSupportFragmentManager(), "MyFlightsActivity_flightNotFound");
        } else {
            dismissProgressLayout();
            Intent intent = new Intent(MyFlightsActivity.this, FlightStatusOverviewActivity.class);
            // The bundle reaches FlightStatusOverviewActivity only through
            // insertOrUpdateContentBundle; the intent itself carries no extras. overwriteMyFlight
            // and scheduledFlightId tie the result to the saved row that started the lookup.
            data.putBoolean("overwriteMyFlight", true);
            data.putInt("scheduledFlightId", mPendingScheduledFlightId);
            Utils.insertOrUpdateContentBundle(getContentResolver(), data);
            startActivity(intent);
        }
    }

    private void performFailedAction(int statusCode, Bundle data) {
        dismissProgressLayout();
        // Only a network-unavailable status gets the confirm/cancel dialog; every other status
        // code shows the generic request-failed alert under the same tag.
        switch (statusCode) {
            case Keys.NETWORK_IS_NOT_AVAILABLE: //Network unavailable broadcast
                AlertDialogConfirmCancelFragment dialog = AlertDialogConfirmCancelFragment.newInstance(getString(R.string.dialog_msg_no_network_connection), null, AlertDialogConfirmCancelFragment.TYPE_NETWORK_UNAVAILABLE);
                dialog.show(getSupportFragmentManager(), "MyFlightsActivity_requestHasFailed");
                break;
            default: //Request failed
                AlertDialogFragment alert = AlertDialogFragment.newInstance(
                        getString(R.string.dialog_title_request_failed),
                        getString(R.string.dialog_msg_request_failed),
                        Boolean.FALSE);
                alert.show(getSupportFragmentManager(), "MyFlightsActivity_requestHasFailed");
        }
    }


    //********  Inner Classes  ********//
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Outside action mode a tap opens the flight or looks it up; inside action mode it
            // toggles the row's selection instead.
            if (mActionMode == null) {

                MyFlightsAdapter.MyFlightsViewHolder holder = (MyFlightsAdapter.MyFlightsViewHolder) view.getTag();
                // A negative flight id sends the tap down the lookup path; any other id opens the
                // overview directly from the saved row values.
                if (Integer.parseInt(holder.getFlightId()) < 0) {
                    //Get flight status
                    //If the departure is past the boundary, return "non-available data" alert
                    if (CalendarUtils.datesDiffExceedBoundary(2, holder.getDepTimeUtc(), CalendarUtils.DATE_FORMAT_UTC.format(new Date()), 72)) {
                        AlertDialogFragment alert = AlertDialogFragment.newInstance(
                                getString(R.string.dialog_title_flight_status_unavailable),
                                getString(R.string.dialog_msg_flight_status_unavailable),
                                Boolean.FALSE);
                        alert.show(getSupportFragmentManager(), "MyFlightsActivity_noFlightStatusAvailable");
                    } else {
                        try {
                            Calendar date = Calendar.getInstance();
                            // The local departure time is parsed with Keys.DATE_FORMAT in the US
                            // locale. Calendar.MONTH is zero-based, so March parses as 2 and is
                            // sent as "3". A parse failure lands in the catch and shows the
                            // request-failed alert.
                            date.setTime(new SimpleDateFormat(Keys.DATE_FORMAT, Locale.US).parse(holder.getDepTime()));
                            flightStatusForFutureFlight(Integer.parseInt(holder.getFlightId()), holder.getCarrierCode(), holder.getFlightNumber(), String.valueOf(date.get(Calendar.YEAR)), String.valueOf((date.get(Calendar.MONTH) + 1)), String.valueOf(date.get(Calendar.DAY_OF_MONTH)), holder.getDepAirportCode());
                        } catch (Exception e) {
                            AlertDialogFragment alert = AlertDialogFragment.newInstance(
                                    getString(R.string.dialog_title_request_failed),
                                    getString(R.string.dialog_msg_request_failed),
                                    Boolean.FALSE);
                            alert.show(getSupportFragmentManager(), "MyFlightsActivity_requestHasFailed");
                        }
                    }
                } else {

                    // Connectivity is checked before storing the bundle; without it, the network
                    // dialog shows and nothing is stored.
                    if (FlightStatsApplication.deviceHasConnectivity(MyFlightsActivity.this)) {
                        //Open flight status with the saved flight's values
                        Bundle args = new Bundle();
                        // These keys are stored through insertOrUpdateContentBundle before the
                        // overview screen starts, as in performSuccessAction.
                        args.putString("flightId", holder.getFlightId());
                        args.putString("carrierFsCode", holder.getCarrierCode());
                        args.putString("carrierName", holder.getCarrierName());
                        args.putString("flightNumber", holder.getFlightNumber());
                        args.putString("departureTime", holder.getDepTime());
                        args.putString("departureTimeUTC", holder.getDepTimeUtc());
                        args.putString("arrivalTime", holder.getArrTime());
                        args.putString("arrivalTimeUTC", holder.getArrTimeUtc());
                        args.putString("departureAirportFsCode", holder.getDepAirportCode());
                        args.putString("arrivalAirportFsCode", holder.getArrAirportCode());
                        args.putString("TargetedFlightState", holder.getTargetedFlightState());
                        Intent intent = new Intent(MyFlightsActivity.this, FlightStatusOverviewActivity.class);
                        Utils.insertOrUpdateContentBundle(getContentResolver(), args);
                        startActivity(intent);

                    } else {
                        AlertDialogConfirmCancelFragment dialog = AlertDialogConfirmCancelFragment.newInstance(getString(R.string.dialog_msg_no_network_connection), null, AlertDialogConfirmCancelFragment.TYPE_NETWORK_UNAVAILABLE);
                        dialog.show(getSupportFragmentManager(), "MyFlightsAdapter_networkUnavailable");
                    }
                }

            } else {
                // While action mode is active, taps change the selection instead of opening
                // flights.
                onListItemSelect(position);
            }
        }

    };

    private AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                       long id) {
            onListItemSelect(position);
            // Returning true consumes the long press, so the same touch does not also deliver a
            // click.
            return true;
        }

    };

    /**
     * Shows the contextual delete menu. Delete turns the selected positions into row ids and
     * starts a delete that refreshes the adapter; destroying the mode clears the selection and
     * resets mActionMode, so taps open flights again.
     */
    private class ActionModeCallback implements ActionMode.Callback {

        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.my_flights_context_menu, menu);
            return true;
        }

        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false; // Return false if nothing is done
        }

        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            switch (item.getItemId()) {
                case R.id.menu_delete:

                    SparseBooleanArray selected = mMyFlightsAdapter
                            .getSelectedIds();
                    ArrayList<Integer> _ids = new ArrayList<Integer>();

                    // Only entries whose value is true count, since the array can hold deselected
                    // positions. Each row's _id is read from the holder tag of a view built fresh
                    // by getView.
                    for (int i = (selected.size() - 1); i >= 0; i--) {
                        if (selected.valueAt(i)) {
                            MyFlightsAdapter.MyFlightsViewHolder holder = (MyFlightsAdapter.MyFlightsViewHolder) mMyFlightsAdapter
                                    .getView(selected.keyAt(i), null, null)
                                    .getTag();
                            _ids.add(Integer.parseInt(holder.getId()));
                        }
                    }

                    if (_ids.size() > 0) {
                        showProgressLayout();
                        // Set before the delete starts, so onDeleteComplete calls
                        // notifyDataSetChanged.
                        mNotifyAdapterDataSetUpdated = Boolean.TRUE;
                        kickOffDelete(_ids);
                    }
                    // Return to mainView
                    mode.finish();
                    return true;
                default:
                    return false;
            }
        }

        public void onDestroyActionMode(ActionMode mode) {
            mMyFlightsAdapter.removeSelection();
            mActionMode = null;
        }
    }

    /**
     * Toggles one row. Action mode starts when the first row is selected and finishes when the
     * count drops to zero. While the mode exists, its title shows the count: two selected rows
     * give "2 selected".
     */
    private void onListItemSelect(int position) {
        mMyFlightsAdapter.toggleSelection(position);
        boolean hasCheckedItems = mMyFlightsAdapter.getSelectedCount() > 0;

        if (hasCheckedItems && mActionMode == null) {
            // Start the CAB using the ActionMode.Callback defined above
            mActionMode = startActionMode(new ActionModeCallback());
        } else if (!hasCheckedItems && mActionMode != null) {
            // Finish action mode when no items are selected
            mActionMode.finish();
        }

        if (mActionMode != null) {
            mActionMode.setTitle(mMyFlightsAdapter.getSelectedCount() + " selected");
        }
    }
}
