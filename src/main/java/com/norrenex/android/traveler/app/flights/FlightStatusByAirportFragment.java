/*
 * Search form for flight status by airport. onCreateView restores its fields from Preferences,
 * onResume attaches the listeners and onPause removes them. The airport, airline and date pickers
 * fill code fields alongside the name fields. A search button checks that an airport is chosen,
 * shows the progress overlay and starts a FlightStatusByAirportCommand, whose result comes back
 * through the inherited receiver callbacks. On success performSuccessAction saves every field back
 * to Preferences, stores the response bundle and opens FlightStatusByAirportResultsActivity;
 * failures go to the base class dialogs. onActivityCreated sets mWorkFragment and replays any
 * result that arrived while the fragment was not added.
 */
package com.norrenex.android.traveler.app.flights;

import android.content.Context;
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
import com.norrenex.android.traveler.utils.AlertDialogFragment;
import com.norrenex.android.traveler.utils.AutoCompleteFieldActivity;
import com.norrenex.android.traveler.utils.Keys;
import com.norrenex.android.traveler.utils.RightDrawableOnTouchListener;
import com.norrenex.android.traveler.utils.Utils;
import com.norrenex.android.traveler.utils.dateutils.AirportTimeSpanUtils;
import com.norrenex.android.traveler.utils.dateutils.DateListener;
import com.norrenex.android.traveler.webservices.commands.FlightStatusByAirportCommand;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FlightStatusByAirportFragment extends BaseFragment {

  public Context activityContext;

  private Button mArrivalsSearchButton;
  private TextView mAirlineCodeTextView;
  private TextView mAirlineNameTextView;
  private TextView mAirportClassificationTextView;
  private TextView mAirportCodeTextView;
  private TextView mAirportNameTextView;
  private AlertDialogFragment mNoAirportSelectedDialog;
  private TextView mDateValuesFieldTextView;
  private TextView mDateFieldTextView;
  private Button mDeparturesSearchButton;

  /**
   * Set to "Departing" or "Arriving" by the search button and passed to the results screen; null
   * until a search is started.
   */
  private String mDepOrArr;

  // request type 0: airport auto-complete
  private View.OnClickListener mAirportAutoCompleteListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      // The airport request type serves as both the extra and the request code, so
      // onActivityResult can tell which picker replied.
      Intent i = new Intent(mContext, AutoCompleteFieldActivity.class);
      i.putExtra("autoCompleteRequestType", Keys.AUTO_COMPLETE_DEP_AIRPORT);
      startActivityForResult(i, Keys.AUTO_COMPLETE_DEP_AIRPORT);
    }
  };

  // request type 4: airline auto-complete
  private View.OnClickListener mAirlineAutoCompleteListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Same flow as the airport picker but with the airline request code, so onActivityResult
      // fills the carrier fields.
      Intent i = new Intent(mContext, AutoCompleteFieldActivity.class);
      i.putExtra("autoCompleteRequestType", Keys.AUTO_COMPLETE_AIRLINE);
      startActivityForResult(i, Keys.AUTO_COMPLETE_AIRLINE);
    }
  };

  private View.OnClickListener mSearchButtonListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // When no airport is chosen nothing is sent and the overlay stays hidden.
      if (validateRequest()) {
        // The hour is fixed at 12 for every search.
        String requestHour = "12";
        String requestType = null;
        String departuresOrArrivals = null;

        // Both buttons share this listener and the view id picks the direction; for departures
        // requestType is "dep" and the tracking label is "departures".
        switch (v.getId()) {
          case R.id.search_by_airport_departures:
            mDepOrArr = "Departing";
            requestType = "dep";
            departuresOrArrivals = "departures";
            break;
          case R.id.search_by_airport_arrivals:
            mDepOrArr = "Arriving";
            requestType = "arr";
            departuresOrArrivals = "arrivals";
            break;
        }

        // The stored date value, written as yyyy-MM-dd when onCreateView defaults it, is split
        // into three parts that are used in the same order for tracking and for the command.
        String[] dateValues = DateListener.getDateAsParts(mDateValuesFieldTextView.getText()
            .toString());
        String airportCode = mAirportCodeTextView.getText().toString();
        String airlineCode = mAirlineCodeTextView.getText().toString();

        Bundle bundle = new Bundle();
        bundle.putString("airport_code", airportCode);
        // The airline is optional: the tracking bundle gets airline_code only when one is chosen,
        // while the command always receives the string, empty or not.
        if (!airlineCode.isEmpty())
          bundle.putString("airline_code", airlineCode);

        FlightStatsApplication.trackFBSearch(departuresOrArrivals, bundle, dateValues[0],
            dateValues[1], dateValues[2]);

        // The overlay blocks touches until performSuccessAction or performFailedAction dismisses
        // it.
        showProgressLayout();

        // The time span is derived from the airport's classification text, and the last argument
        // is the string "true".
        new FlightStatusByAirportCommand(requestType, airportCode, dateValues[0], dateValues[1],
            dateValues[2], requestHour, airlineCode, AirportTimeSpanUtils
                .getAirportTimeSpan(mAirportClassificationTextView.getText().toString()),
            Boolean.TRUE.toString()).start(mContext, mWebServiceResultsReceiver);
      }
    }

    /**
     * Validates the request before making the call to the web service. If the airport code and airport name fields are
     * both empty, shows a dialog telling the user that no airport is selected.
     * 
     * @return whether the request is valid
     */
    private Boolean validateRequest() {
      boolean result = false;
      String airportCode = mAirportCodeTextView.getText().toString();
      String airportName = mAirportNameTextView.getText().toString();

      // The request is valid when either the code or the name holds text; only when both are empty
      // is the dialog built in onCreate shown.
      if (TextUtils.isEmpty(airportCode) && TextUtils.isEmpty(airportName)) {
        mNoAirportSelectedDialog.show(getFragmentManager(),
            "FlightStatusByAirportFragment_noAirportSelected");
      } else {
        result = true;
      }

      return result;
    }
  };

  public static FlightStatusByAirportFragment getInstance() {
    return new FlightStatusByAirportFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Built once here and reused by validateRequest, so getString runs while the fragment is
    // attached.
    mNoAirportSelectedDialog = AlertDialogFragment.newInstance(
        getString(R.string.dialog_title_no_airport_selected),
        getString(R.string.dialog_msg_no_airport_selected), Boolean.FALSE);

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View rootView = inflater.inflate(R.layout.search_by_airport, container, false);

    mAirportCodeTextView = rootView.findViewById(R.id.airport_code);
    // Each field starts from the value saved by the last successful search.
    mAirportCodeTextView.setText(Preferences
        .getSearchFsByAirportLastAirportCode(getActivity()));

    mAirportClassificationTextView = (TextView) rootView
        .findViewById(R.id.airport_classifiction);
    mAirportClassificationTextView.setText(Preferences
        .getSearchFsByAirportLastAirportClassification(getActivity()));

    mAirportNameTextView = rootView.findViewById(R.id.arrival_airport_field);
    mAirportNameTextView.setText(Preferences
        .getSearchFsByAirportLastAirportCodeName(getActivity()));

    mDateValuesFieldTextView = rootView.findViewById(R.id.date_values);
    mDateFieldTextView = rootView.findViewById(R.id.date_field);
    String lastDateValue = Preferences.getSearchFsByAirportLastDateValues(getActivity());
    String lastDate = Preferences.getSearchFsByAirportLastDate(getActivity());

    // default to today when no previous date is stored
    if (TextUtils.isEmpty(lastDateValue) || TextUtils.isEmpty(lastDate)) {
      // If either part of the pair is missing, both are reset so the value and the label describe
      // the same day: the value as yyyy-MM-dd in the US locale, the label as day, short month name
      // and year in the device locale.
      lastDateValue = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar
          .getInstance().getTime());
      lastDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
          .format(Calendar.getInstance().getTime());
    }

    mDateValuesFieldTextView.setText(lastDateValue);
    mDateFieldTextView.setText(lastDate);

    mAirlineCodeTextView = rootView.findViewById(R.id.airline_code);
    mAirlineCodeTextView.setText(Preferences
        .getSearchFsByAirportLastCarrierCode(getActivity()));

    mAirlineNameTextView = rootView.findViewById(R.id.airline_field);
    mAirlineNameTextView.setText(Preferences
        .getSearchFsByAirportLastCarrierCodeName(getActivity()));
    mDeparturesSearchButton = rootView.findViewById(R.id.search_by_airport_departures);
    mArrivalsSearchButton = rootView.findViewById(R.id.search_by_airport_arrivals);

    // mViewGroup is the overlay view itself, and BaseFragment's findViewById call on it returns
    // that same view.
    mViewGroup = rootView.findViewById(R.id.progress_layout);

    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Every listener attached here is removed in onPause, so taps only act while the fragment is
    // resumed.
    mAirportNameTextView.setOnClickListener(mAirportAutoCompleteListener);
    // used to handle the right drawables
    mAirportNameTextView.setOnTouchListener(new RightDrawableOnTouchListener(mAirportNameTextView) {
      @Override
      public boolean onDrawableTouch(MotionEvent event) {
        // Touching the clear drawable empties code, classification and name together, which makes
        // validateRequest fail until a new airport is picked.
        mAirportCodeTextView.setText("");
        mAirportClassificationTextView.setText("");
        mAirportNameTextView.setText("");
        return true;
      }
    });

    // DateListener gets both the visible label and the value field, so a picked date updates the
    // pair.
    mDateFieldTextView.setOnClickListener(new DateListener(getActivity(), mDateFieldTextView,
        mDateValuesFieldTextView));

    mAirlineNameTextView.setOnClickListener(mAirlineAutoCompleteListener);
    mAirlineNameTextView.setOnTouchListener(new RightDrawableOnTouchListener(mAirlineNameTextView) {
      @Override
      public boolean onDrawableTouch(MotionEvent event) {
        // After clearing, the search stays valid and airline_code is left out of the tracking
        // bundle.
        mAirlineCodeTextView.setText("");
        mAirlineNameTextView.setText("");
        return true;
      }
    });

    mDeparturesSearchButton.setOnClickListener(mSearchButtonListener);
    mArrivalsSearchButton.setOnClickListener(mSearchButtonListener);

    // Hides any keyboard still showing for the focused view when the fragment resumes.
    hideKeyboard();

  }

  @Override
  public void onPause() {
    super.onPause();
    mArrivalsSearchButton.setOnClickListener(null);
    mDeparturesSearchButton.setOnClickListener(null);
    mAirlineNameTextView.setOnTouchListener(null);
    mAirlineNameTextView.setOnClickListener(null);
    mDateFieldTextView.setOnClickListener(null);
    mAirportNameTextView.setOnTouchListener(null);
    mAirportNameTextView.setOnClickListener(null);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A null Intent leaves all fields unchanged; the result code itself is not checked.
    if (data != null) {
      // The airport reply sets code, classification and name together, keeping them consistent for
      // validation and for saving.
      if (requestCode == Keys.AUTO_COMPLETE_DEP_AIRPORT) {
        mAirportCodeTextView.setText(data.getStringExtra("airportFsCode"));
        mAirportClassificationTextView.setText(data
            .getStringExtra("airportClassification"));
        mAirportNameTextView.setText(data
            .getStringExtra("airportCodeName"));
      } else if (requestCode == Keys.AUTO_COMPLETE_AIRLINE) {
        mAirlineCodeTextView
            .setText(data.getStringExtra("carrierFsCode"));
        mAirlineNameTextView.setText(data.getStringExtra("carrierName"));
      }
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    FragmentManager fm = getFragmentManager();
    // Looks up a fragment under the tag built from the view pager id and index 1 and casts it, so
    // a fragment of another class under that tag would throw ClassCastException.
    mWorkFragment = (FlightStatusByAirportFragment) fm.findFragmentByTag("android:switcher:"
        + R.id.view_pager + ":1");
    // Create and add the work fragment if it isn't there yet
    if (mWorkFragment == null) {
      // When none exists, a new instance is added with no container under that tag, with this
      // fragment as its target.
      mWorkFragment = new FlightStatusByAirportFragment();
      mWorkFragment.setTargetFragment(this, 0);
      fm.beginTransaction().add(mWorkFragment, "android:switcher:" + R.id.view_pager + ":1")
          .commit();
    }

    // process a command result that arrived while the fragment wasn't added
    if (mPendingData != null) {
      // A parked code of null or REQUEST_SUCCESSFUL is replayed as a success and any other code as
      // a failure; both fields are then cleared so the result runs only once.
      if ((mPendingErrorCode != null) && (mPendingErrorCode != Keys.REQUEST_SUCCESSFUL))
        performFailedAction(mPendingErrorCode, mPendingData);
      else
        performSuccessAction(mPendingData);
      mPendingErrorCode = null;
      mPendingData = null;
    }
  }

  @Override
  protected void performSuccessAction(Bundle bundle) {
    // All seven fields are saved here, only on success, and these are the values onCreateView
    // restores next time.
    Preferences.setSearchFsByAirportLastAirportCode(mWorkFragment.getActivity(),
        mAirportCodeTextView.getText().toString());
    Preferences.setSearchFsByAirportLastAirportClassification(mWorkFragment.getActivity(),
        mAirportClassificationTextView.getText().toString());
    Preferences.setSearchFsByAirportLastAirportCodeName(mWorkFragment.getActivity(),
        mAirportNameTextView.getText().toString());
    Preferences.setSearchFsByAirportLastDateValues(mWorkFragment.getActivity(),
        mDateValuesFieldTextView.getText().toString());
    Preferences.setSearchFsByAirportLastDate(mWorkFragment.getActivity(), mDateFieldTextView
        .getText().toString());
    Preferences.setSearchFsByAirportLastCarrierCode(mWorkFragment.getActivity(),
        mAirlineCodeTextView.getText().toString());
    Preferences.setSearchFsByAirportLastCarrierCodeName(mWorkFragment.getActivity(),
        mAirlineNameTextView.getText().toString());

    dismissProgressLayout();

    Intent i = new Intent(mWorkFragment.getActivity(),
        FlightStatusByAirportResultsActivity.class);
    // The full response bundle goes to the content resolver through Utils; only a few of its
    // values, plus the form's fields, travel as extras.
    Utils.insertOrUpdateContentBundle(mContext.getContentResolver(), bundle);
    i.putExtra("dep", bundle.getBoolean("dep"));
    i.putExtra("requestedHour", bundle.getString("requestedHour"));
    i.putExtra("departureOrArrival", mDepOrArr);
    i.putExtra("airportCodeName", mAirportNameTextView.getText().toString());
    i.putExtra("airportCode", mAirportCodeTextView.getText().toString());
    i.putExtra("airportClassification", mAirportClassificationTextView.getText().toString());
    i.putExtra("requestedDate", mDateValuesFieldTextView.getText().toString());

    // airlineCode is added only when an airline is set, matching the tracking bundle.
    if (!TextUtils.isEmpty(mAirlineCodeTextView.getText().toString()))
      i.putExtra("airlineCode", mAirlineCodeTextView.getText().toString());

    // The results screen is started from mWorkFragment's activity, so mWorkFragment must be
    // attached when a success arrives.
    mWorkFragment.getActivity().startActivity(i);
  }
}
