/*
 * Fills the search form from the last saved search, or from today's date. It wires the pickers and
 * the search button only while resumed and checks that an airline and a flight number are given.
 * It then starts a FlightStatusByFlightCommand and handles a successful answer in
 * performSuccessAction. The form is written back to Preferences only in performSuccessAction, and
 * that happens even when no flight is found. Two text views hold the date:
 * mDateValuesFieldTextView keeps the numeric value that is split into year, month and day, and
 * mDateFieldTextView shows the localized form.
 */
package com.norrenex.android.traveler.app.flights;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.norrenex.android.traveler.FlightStatsApplication;
import com.norrenex.android.traveler.Preferences;
import com.norrenex.android.traveler.R;
import com.norrenex.android.traveler.app.webapps.FlightStatusOverviewActivity;
import com.norrenex.android.traveler.utils.AlertDialogFragment;
import com.norrenex.android.traveler.utils.AutoCompleteFieldActivity;
import com.norrenex.android.traveler.utils.Keys;
import com.norrenex.android.traveler.utils.RightDrawableOnTouchListener;
import com.norrenex.android.traveler.utils.Utils;
import com.norrenex.android.traveler.utils.dateutils.DateListener;
import com.norrenex.android.traveler.webservices.commands.FlightStatusByFlightCommand;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Search form for flight status by flight (airline, flight number, date). It restores the last
 * successful search from Preferences; a found flight opens the flight overview, none shows the
 * flight-not-found dialog.
 */
public class FlightStatusByFlightFragment extends BaseFragment {
    private Button mSearchButton;
    private TextView mAirlineCodeTextView;
    private TextView mAirlineNameTextView;
    private TextView mFlightNumberTextView;
    private TextView mDateFieldTextView;
    private TextView mDateValuesFieldTextView;
    /**
     * Built once in onCreate and reused on every tap that needs them; each is shown under its own
     * fragment tag.
     */
    private AlertDialogFragment mFlightNotFoundDialog;
    private AlertDialogFragment mNoAirlineDialog;
    private AlertDialogFragment mNoFlightNumberDialog;

    public static FlightStatusByFlightFragment getInstance() {
        return new FlightStatusByFlightFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFlightNotFoundDialog = AlertDialogFragment.newInstance(getString(R.string.dialog_title_flight_not_found),
                getString(R.string.dialog_msg_flight_not_found), Boolean.FALSE);
        mNoAirlineDialog = AlertDialogFragment.newInstance(getString(R.string.dialog_title_no_airline_selected),
                getString(R.string.dialog_msg_no_airline_selected), Boolean.FALSE);
        mNoFlightNumberDialog = AlertDialogFragment.newInstance(getString(R.string.dialog_title_no_flight_number),
                getString(R.string.dialog_msg_no_flight_number), Boolean.FALSE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.search_by_flight, container, false);

        mAirlineCodeTextView = view.findViewById(R.id.airline_code);
        // The airline and flight number fields come straight from Preferences, so they show
        // whatever the last successful search stored.
        mAirlineCodeTextView.setText(Preferences.getSearchFsByFlightLastCarrierCode(getActivity()));
        mAirlineNameTextView = view.findViewById(R.id.airline_field);
        mAirlineNameTextView.setText(Preferences.getSearchFsByFlightLastCarrierCodeName(getActivity()));
        mFlightNumberTextView = view.findViewById(R.id.flight_number);
        mFlightNumberTextView.setText(Preferences.getSearchFsByFlightLastFlightNumber(getActivity()));

        mDateValuesFieldTextView = view.findViewById(R.id.date_values);
        mDateFieldTextView = view.findViewById(R.id.date_field);
        String lastDateValue = Preferences.getSearchFsByFlightLastDateValues(getActivity());
        String lastDate = Preferences.getSearchFsByFlightLastDate(getActivity());
        // Both fields default to today together, as in the other search forms.
        if (TextUtils.isEmpty(lastDateValue) || TextUtils.isEmpty(lastDate)) {
            // The value field uses yyyy-MM-dd in Locale.US, so DateListener.getDateAsParts can
            // split it into year, month (1-12) and day. The shown field uses the device locale, so
            // its month abbreviation is localized.
            lastDateValue = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
            lastDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime());
        }
        mDateValuesFieldTextView.setText(lastDateValue);
        mDateFieldTextView.setText(lastDate);

        mSearchButton = view.findViewById(R.id.search_by_flight_btn);
        mViewGroup = view.findViewById(R.id.progress_layout);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listeners are attached here and removed in onPause, so the form reacts to taps only
        // while the fragment is resumed.
        mAirlineNameTextView.setOnClickListener(mAirlineAutoCompleteListener);
        mAirlineNameTextView.setOnTouchListener(new RightDrawableOnTouchListener(mAirlineNameTextView) {
            @Override
            public boolean onDrawableTouch(final MotionEvent event) {
                // The clear icon empties both the code and the name. Both must go, because
                // validateRequest accepts an airline when either one has text.
                mAirlineCodeTextView.setText("");
                mAirlineNameTextView.setText("");
                return true;
            }
        });
        mDateFieldTextView.setOnClickListener(new DateListener(getActivity(), mDateFieldTextView, mDateValuesFieldTextView));
        mSearchButton.setOnClickListener(mSearchButtonListener);

        hideKeyboard();
    }

    @Override
    public void onPause() {
        super.onPause();

        mSearchButton.setOnClickListener(null);
        mDateFieldTextView.setOnClickListener(null);
        mAirlineNameTextView.setOnTouchListener(null);
        mAirlineNameTextView.setOnClickListener(null);
    }

    private View.OnClickListener mAirlineAutoCompleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent requestIntent = new Intent(mContext, AutoCompleteFieldActivity.class);
            // Request code 4 routes the result to the airline fields in onActivityResult.
            requestIntent.putExtra("autoCompleteRequestType", Keys.AUTO_COMPLETE_AIRLINE);
            startActivityForResult(requestIntent, Keys.AUTO_COMPLETE_AIRLINE);
        }
    };

    private View.OnClickListener mSearchButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!validateRequest()) {
                return;
            }
            // parts[0], parts[1] and parts[2] are year, month and day, in the order that
            // trackFBSearch and the command take them. trackFBSearch runs Integer.parseInt on
            // each, so they must be numeric strings.
            String parts[] = DateListener.getDateAsParts(mDateValuesFieldTextView.getText().toString());
            String airlineCode = mAirlineCodeTextView.getText().toString();
            String flightNumber = mFlightNumberTextView.getText().toString();

            // The analytics bundle carries the airline and flight number; trackFBSearch adds the
            // search type and whether the date is today, past or future.
            Bundle params = new Bundle();
            params.putString("airline_code", airlineCode);
            params.putString("flight_number", flightNumber);
            FlightStatsApplication.trackFBSearch("flight", params, parts[0], parts[1], parts[2]);

            // The overlay stays up until performSuccessAction dismisses it.
            showProgressLayout();

            // No departure airport is known for a search by flight.
            FlightStatusByFlightCommand flightStatusByFlightCommand = new FlightStatusByFlightCommand(airlineCode, flightNumber,
                    parts[0], parts[1], parts[2], "");
            // The command's answer goes to mWebServiceResultsReceiver, a field inherited from the
            // base fragment.
            flightStatusByFlightCommand.start(mContext, mWebServiceResultsReceiver);
        }

        // As in the other search forms, an airline counts as chosen if its code or its name text is
        // non-empty. The airline is checked first, so at most one dialog is shown per tap.
        private Boolean validateRequest() {
            if (TextUtils.isEmpty(mAirlineCodeTextView.getText()) && TextUtils.isEmpty(mAirlineNameTextView.getText())) {
                mNoAirlineDialog.show(getFragmentManager(), "FlightStatusByFlightFragment_noAirlineSelected");
                return false;
            } else if (TextUtils.isEmpty(mFlightNumberTextView.getText())) {
                mNoFlightNumberDialog.show(getFragmentManager(), "FlightStatusByFlightFragment_noFlightNumber");
                return false;
            }
            return true;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null intent leaves the fields as they were. resultCode is not checked, so any result
        // that carries data for this request code is applied.
        if (intent != null && requestCode == Keys.AUTO_COMPLETE_AIRLINE) {
            mAirlineCodeTextView.setText(intent.getStringExtra("carrierFsCode"));
            mAirlineNameTextView.setText(intent.getStringExtra("carrierName"));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The work fragment, as in the other search tabs, under the tag of tab 0.
        FragmentManager fm = getFragmentManager();
        // The tag follows the naming a ViewPager fragment adapter gives the page at index 0. When
        // no fragment has that tag, a new instance is added under it with this fragment as its
        // target, so later lookups find it.
        mWorkFragment = (FlightStatusByFlightFragment) fm.findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        if (mWorkFragment == null) {
            mWorkFragment = new FlightStatusByFlightFragment();
            mWorkFragment.setTargetFragment(this, 0);
            fm.beginTransaction().add(mWorkFragment, "android:switcher:" + R.id.view_pager + ":0").commit();
        }

        // Replay a result that arrived while the fragment was not added.
        if (mPendingData != null) {
            // A null error code counts as success; any code other than Keys.REQUEST_SUCCESSFUL
            // goes to performFailedAction.
            if (mPendingErrorCode != null && mPendingErrorCode.intValue() != Keys.REQUEST_SUCCESSFUL) {
                performFailedAction(mPendingErrorCode, mPendingData);
            } else {
                performSuccessAction(mPendingData);
            }
            // Clearing both fields makes each pending result replay only once.
            mPendingErrorCode = null;
            mPendingData = null;
        }
    }

    /**
     * Every Preferences call here uses the work fragment's activity as its context.
     */
    @Override
    protected void performSuccessAction(Bundle data) {
        // The form is saved only after a successful search.
        Preferences.setSearchFsByFlightLastCarrierCode(mWorkFragment.getActivity(), mAirlineCodeTextView.getText().toString());
        Preferences.setSearchFsByFlightLastCarrierCodeName(mWorkFragment.getActivity(), mAirlineNameTextView.getText().toString());
        Preferences.setSearchFsByFlightLastFlightNumber(mWorkFragment.getActivity(), mFlightNumberTextView.getText().toString());
        Preferences.setSearchFsByFlightLastDateValues(mWorkFragment.getActivity(), mDateValuesFieldTextView.getText().toString());
        Preferences.setSearchFsByFlightLastDate(mWorkFragment.getActivity(), mDateFieldTextView.getText().toString());

        // Saving happens before the segment check, so a search that finds no flight still becomes
        // the restored form.
        dismissProgressLayout();
        // Bundle.getInt returns 0 when numOfSegments is absent, so a missing count also shows the
        // not-found dialog.
        if (data.getInt("numOfSegments") == 0) {
            mFlightNotFoundDialog.show(getFragmentManager(), "FlightStatusByFlightFragment_flightNotFound");
        } else {
            // The overview reads the flight from the content bundle; the intent carries no extras.
            Utils.insertOrUpdateContentBundle(mContext.getContentResolver(), data);
            // Started from the work fragment's activity, the same one used as the Preferences
            // context above.
            mWorkFragment.getActivity().startActivity(new Intent(mWorkFragment.getActivity(), FlightStatusOverviewActivity.class));
        }
    }
}
