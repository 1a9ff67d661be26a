/*
 * Searches flight status by departure airport, arrival airport, date and an optional airline, and
 * restores the previous search from Preferences when the view is built. Tapping an airport or
 * airline field starts AutoCompleteFieldActivity with a request code, and onActivityResult writes
 * the picked values back into the matching TextViews; touching a field's right drawable clears it
 * instead. The search button checks the airports, logs the search, shows progress and starts
 * FlightStatusByRouteCommand with the inherited results receiver. On success, performSuccessAction
 * saves every field to Preferences and then either shows a no-flights dialog or opens the results
 * activity. Listeners are attached in onResume and detached in onPause.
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
import com.norrenex.android.traveler.utils.dateutils.DateListener;
import com.norrenex.android.traveler.webservices.commands.FlightStatusByRouteCommand;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FlightStatusByRouteFragment extends BaseFragment {
	public Context activityContext;
	private Button mSearchButton; 
	/**
	 * Each airport uses three views that are filled, cleared and saved together. The code view
	 * holds the value sent to the server, the name view is the tappable field, and the pretty view
	 * is forwarded to the results screen.
	 */
	private TextView mDepAirportCodeTextView;
	private TextView mDepAirportNameTextView;
	private TextView mDepAirportPrettyTextView;
	private TextView mArrAirportCodeTextView;
	private TextView mArrAirportNameTextView;
	private TextView mArrAirportPrettyTextView;
	private TextView mAirlineCodeTextView;
	private TextView mAirlineNameTextView;
	/**
	 * mDateFieldTextView shows the date in the device locale, while mDateValuesFieldTextView holds
	 * the yyyy-MM-dd form that the search splits into parts; both are passed to DateListener.
	 */
	private TextView mDateFieldTextView;
	private TextView mDateValuesFieldTextView;
	/**
	 * The three dialogs are built once in onCreate and reused every time they are shown.
	 */
	private AlertDialogFragment mNoFlightsFoundDialog;
	private AlertDialogFragment mNoDepAirportDialog;
	private AlertDialogFragment mNoArrAirportDialog;
	
	/** 
	 *-----------------------------
	 * CREATION AND SETUP 
	 *-----------------------------
	 */
	
	public static FlightStatusByRouteFragment getInstance() {
		return new FlightStatusByRouteFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The dialogs are created here rather than in the click handlers, so validateRequest and
		// performSuccessAction only have to call show on existing instances.
		mNoFlightsFoundDialog = AlertDialogFragment.newInstance(getString(R.string.dialog_title_no_flights_were_found),
				getString(R.string.dialog_msg_no_flights_were_found_at_all_route), Boolean.FALSE);
		mNoDepAirportDialog = AlertDialogFragment.newInstance(getString(R.string.dialog_title_no_departure_airport),
				getString(R.string.dialog_msg_no_departure_airport), Boolean.FALSE);
		mNoArrAirportDialog = AlertDialogFragment.newInstance(getString(R.string.dialog_title_no_arrival_airport),
				getString(R.string.dialog_msg_no_arrival_airport), Boolean.FALSE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		View view = inflater.inflate(R.layout.search_by_route, container, false);
        
        mDepAirportCodeTextView = view.findViewById(R.id.dep_airport_code);
        // Each field is restored from the value saved by the last successful search, so the form
        // reopens as it was left.
        mDepAirportCodeTextView.setText(Preferences.getSearchFsByRouteLastDepAirportCode(getActivity()));
        
        mDepAirportPrettyTextView = view.findViewById(R.id.dep_airport_code_name_pretty);
        mDepAirportPrettyTextView.setText(Preferences.getSearchFsByRouteLastDepAirportPretty(getActivity()));
        
        mDepAirportNameTextView = view.findViewById(R.id.departure_airport_field);
        mDepAirportNameTextView.setText(Preferences.getSearchFsByRouteLastDepAirportCodeName(getActivity()));
        
        mArrAirportCodeTextView = view.findViewById(R.id.arr_airport_code);
        mArrAirportCodeTextView.setText(Preferences.getSearchFsByRouteLastArrAirportCode(getActivity()));
        
        mArrAirportPrettyTextView = view.findViewById(R.id.arr_airport_code_name_pretty);
        mArrAirportPrettyTextView.setText(Preferences.getSearchFsByRouteLastArrAirportPretty(getActivity()));
        
        mArrAirportNameTextView = view.findViewById(R.id.arrival_airport_field);
        mArrAirportNameTextView.setText(Preferences.getSearchFsByRouteLastArrAirportCodeName(getActivity()));
        
        mDateValuesFieldTextView = view.findViewById(R.id.date_values);
        mDateFieldTextView = view.findViewById(R.id.date_field);
		// The two date strings are restored as a pair. If either one is empty, both are replaced
		// by today's date, so the hidden value and the visible text always describe the same day.
		String lastDateValue = Preferences.getSearchFsByRouteLastDateValues(getActivity());
		String lastDate = Preferences.getSearchFsByRouteLastDate(getActivity());
		if(TextUtils.isEmpty(lastDateValue) || TextUtils.isEmpty(lastDate)) {
			// The value uses Locale.US so its digits and pattern stay fixed for getDateAsParts.
			// The display text uses the device locale, so the MMM month abbreviation is localized.
			Format formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			lastDateValue = formatter.format(Calendar.getInstance().getTime());
			formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
			lastDate = formatter.format(Calendar.getInstance().getTime());
		}
        mDateValuesFieldTextView.setText(lastDateValue);
        mDateFieldTextView.setText(lastDate);
        
        mAirlineCodeTextView = view.findViewById(R.id.airline_code);
        mAirlineCodeTextView.setText(Preferences.getSearchFsByRouteLastCarrierCode(getActivity()));
        mAirlineNameTextView = view.findViewById(R.id.airline_field);
        mAirlineNameTextView.setText(Preferences.getSearchFsByRouteLastCarrierCodeName(getActivity()));
        
        mSearchButton = view.findViewById(R.id.search_by_route_btn);
        // The progress layout is stored in the inherited mViewGroup; this class never reads it
        // directly.
        mViewGroup = view.findViewById(R.id.progress_layout);
        
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Set the on touch listener and on click listener for the departure airport auto complete
		mDepAirportNameTextView.setOnClickListener(mDepAirportAutoCompleteListener);
		// Touching the right drawable empties all three departure views. validateRequest then
		// rejects a search until a new airport is picked.
		mDepAirportNameTextView.setOnTouchListener(new RightDrawableOnTouchListener(mDepAirportNameTextView) {
			@Override
			public boolean onDrawableTouch(final MotionEvent event) {
				mDepAirportCodeTextView.setText("");
				mDepAirportPrettyTextView.setText("");
				mDepAirportNameTextView.setText("");
				return true;
			}
		});
		
		// Set the on touch listener and on click listener for the arrival airport auto complete
		mArrAirportNameTextView.setOnClickListener(mArrAirportAutoCompleteListener);
		mArrAirportNameTextView.setOnTouchListener(new RightDrawableOnTouchListener(mArrAirportNameTextView) {
			@Override
			public boolean onDrawableTouch(final MotionEvent event) {
				mArrAirportCodeTextView.setText("");
				mArrAirportPrettyTextView.setText("");
				mArrAirportNameTextView.setText("");
				return true;
			}
		});
		
        // Set the date listener
        mDateFieldTextView.setOnClickListener(new DateListener(getActivity(), mDateFieldTextView, mDateValuesFieldTextView));
        
        // Set the airline auto complete and set the on touch listener for the airline auto complete
        mAirlineNameTextView.setOnClickListener(mAirlineAutoCompleteListener);
        // The airline has no pretty view. Clearing code and name drops airline_code from tracking
        // and the airlineCode extra, and an empty airline code is passed to the command.
        mAirlineNameTextView.setOnTouchListener(new RightDrawableOnTouchListener(mAirlineNameTextView) {
            @Override
            public boolean onDrawableTouch(final MotionEvent event) {
            	mAirlineCodeTextView.setText("");
            	mAirlineNameTextView.setText("");
                return true;
            }

        });
        
		// Set up on click listeners
		mSearchButton.setOnClickListener(mSearchButtonListener);
		
		// Hide the keyboard
		hideKeyboard();
	}

	@Override
	public void onPause() {
		// onPause removes each listener that onResume set. A listener added in one method must
		// also be handled in the other.
		super.onPause();
		
		// Remove the listeners
		mSearchButton.setOnClickListener(null);
		
		mAirlineNameTextView.setOnTouchListener(null);
		mAirlineNameTextView.setOnClickListener(null);
		
		mDateFieldTextView.setOnClickListener(null);
		
		mArrAirportNameTextView.setOnTouchListener(null);
		mArrAirportNameTextView.setOnClickListener(null);
		
		mDepAirportNameTextView.setOnTouchListener(null);
		mDepAirportNameTextView.setOnClickListener(null);
	}
	
	/**
	 *-----------------------------
	 * CALLBACKS AND MEMBER CLASSES
	 *-----------------------------
	 */
	
	private View.OnClickListener mDepAirportAutoCompleteListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
            // The same constant is sent as the autoCompleteRequestType extra and used as the
            // request code, so onActivityResult can tell which field the reply belongs to.
            Intent requestIntent = new Intent(mContext, AutoCompleteFieldActivity.class);
            requestIntent.putExtra("autoCompleteRequestType", Keys.AUTO_COMPLETE_DEP_AIRPORT);
            startActivityForResult(requestIntent, Keys.AUTO_COMPLETE_DEP_AIRPORT);
		}
	};
	
	private View.OnClickListener mArrAirportAutoCompleteListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
            // This mirrors the departure listener but uses the arrival constant, which sends the
            // reply to the arrival views.
            Intent requestIntent = new Intent(mContext, AutoCompleteFieldActivity.class);
            requestIntent.putExtra("autoCompleteRequestType", Keys.AUTO_COMPLETE_ARR_AIRPORT);
            startActivityForResult(requestIntent, Keys.AUTO_COMPLETE_ARR_AIRPORT);
		}
	};

	private View.OnClickListener mAirlineAutoCompleteListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
            // The airline picker follows the same pattern with its own request code.
            Intent requestIntent = new Intent(mContext, AutoCompleteFieldActivity.class);
            requestIntent.putExtra("autoCompleteRequestType", Keys.AUTO_COMPLETE_AIRLINE);
            startActivityForResult(requestIntent, Keys.AUTO_COMPLETE_AIRLINE);
		}
	};
	
	private View.OnClickListener mSearchButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // See if the depature airport and arrival airport are not empty
            if(validateRequest()) {
	            // The parts come from the hidden yyyy-MM-dd value, not the localized display text.
	            // Indexes 0 to 2 are passed in the same order to both tracking and the command.
	            String parts[] = DateListener.getDateAsParts(mDateValuesFieldTextView.getText().toString());
	            String departureAirportCode = mDepAirportCodeTextView.getText().toString();
	            String arrivalAirportCode = mArrAirportCodeTextView.getText().toString();
	            String airlineCode = mAirlineCodeTextView.getText().toString();
	            
	            // Track this search request
	            Bundle params = new Bundle();
	        	params.putString("departure_airport", departureAirportCode);
	        	params.putString("arrival_airport", arrivalAirportCode);
	        	// The route is the two codes joined by a hyphen. For example, departure JFK and
	        	// arrival LHR give "JFK-LHR".
	        	params.putString("route", departureAirportCode + "-" + arrivalAirportCode);
	        	// The airline is optional, so its key is added to the tracking bundle only when a
	        	// code is present.
	        	if(!airlineCode.isEmpty()) {
	        		params.putString("airline_code", airlineCode);
	        	}
	        	FlightStatsApplication.trackFBSearch("route", params, parts[0], parts[1], parts[2]);
	        	
	        	// Show the progress layout
	        	showProgressLayout();
	        	
	            // Send the request to the server
	            FlightStatusByRouteCommand flightStatusByRouteCommand = new FlightStatusByRouteCommand(departureAirportCode, arrivalAirportCode, 
	            											parts[0], parts[1], parts[2], airlineCode);
	            // The command reports back through the inherited mWebServiceResultsReceiver; a
	            // successful reply is handled in performSuccessAction.
	            flightStatusByRouteCommand.start(mContext, mWebServiceResultsReceiver);
            }
        }
        
        // A side passes when either its code or its name text is non-empty, so an empty code with
        // a filled name still passes. Departure is checked first, so at most one dialog is shown
        // per tap.
        private Boolean validateRequest() {
            String depAirportCode = mDepAirportCodeTextView.getText().toString();
        	String depAirportText = mDepAirportNameTextView.getText().toString();
        	String arrAirportCode = mArrAirportCodeTextView.getText().toString();
        	String arrAirportText = mArrAirportNameTextView.getText().toString();
            if(TextUtils.isEmpty(depAirportCode) && TextUtils.isEmpty(depAirportText)) {
            	// No departure airport was selected, inform the user to select a departure airport
            	mNoDepAirportDialog.show(getFragmentManager(), "FlightStatusByRouteFragment_noDepartingAirportSelected");
            	return false;
            } else if(TextUtils.isEmpty(arrAirportCode) && TextUtils.isEmpty(arrAirportText)) {
            	// No arrival airport was selected, inform the user to select an arrival airport
            	mNoArrAirportDialog.show(getFragmentManager(), "FlightStatusByRouteFragment_noArrivingAirportSelected");
            	return false;
            } else {
            	return true;
            }
        }
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A null intent leaves every field unchanged. Otherwise only requestCode decides which
		// group is overwritten. A missing extra comes back as null, which TextView shows as empty.
		if(intent != null) {
			if(requestCode == Keys.AUTO_COMPLETE_DEP_AIRPORT) {
				mDepAirportCodeTextView.setText(intent.getStringExtra("airportFsCode"));
				mDepAirportPrettyTextView.setText(intent.getStringExtra("airportCodeNamePretty"));
				mDepAirportNameTextView.setText(intent.getStringExtra("airportCodeName"));
			} else if(requestCode == Keys.AUTO_COMPLETE_ARR_AIRPORT) {
				mArrAirportCodeTextView.setText(intent.getStringExtra("airportFsCode"));
				mArrAirportPrettyTextView.setText(intent.getStringExtra("airportCodeNamePretty"));
				mArrAirportNameTextView.setText(intent.getStringExtra("airportCodeName"));
			} else if(requestCode == Keys.AUTO_COMPLETE_AIRLINE) {
				// The airline reply uses carrier keys instead of airport keys and fills only the
				// code and the name.
				mAirlineCodeTextView.setText(intent.getStringExtra("carrierFsCode"));
				mAirlineNameTextView.setText(intent.getStringExtra("carrierName"));
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Create and remove old fragments
		FragmentManager fm = getFragmentManager();
		// The tag follows the pattern ViewPager adapters use for the page at index 2 of
		// R.id.view_pager. An existing fragment with that tag is reused as mWorkFragment.
		mWorkFragment = (FlightStatusByRouteFragment) fm.findFragmentByTag("android:switcher:" + R.id.view_pager + ":2");
		
		// If the Fragment is non-null, then it is currently being
        // retained across a configuration change.
        if(mWorkFragment == null) {
            mWorkFragment = new FlightStatusByRouteFragment();
            // The new instance is registered headless under the same tag, with this fragment as
            // its target, so a later onActivityCreated finds it instead of adding another.
            mWorkFragment.setTargetFragment(this, 0);
            fm.beginTransaction().add(mWorkFragment, "android:switcher:" + R.id.view_pager + ":2").commit();
        }
        
        // Check if there's a need to perform the failed/success 
        // action because we've lost the target while the flights 
        // search was being performed.
		if (mPendingData != null) {
			if (mPendingErrorCode != null
					&& mPendingErrorCode.intValue() != Keys.REQUEST_SUCCESSFUL) {
				performFailedAction(mPendingErrorCode, mPendingData);
			} else {
				performSuccessAction(mPendingData);
			}
			// Both pending fields are cleared after the replay, so a stored result is acted on
			// only once.
			mPendingErrorCode = null;
			mPendingData = null;
		}
	}
	
	/**
	 *-----------------------------
	 * ABSTRACT METHODS IMPLEMENTATIONS
	 *-----------------------------
	 */
	
	// Called when the search request finishes successfully
	@Override
	protected void performSuccessAction(Bundle data) {
		// All fields are saved before the flight count is checked. A search that finds no flights
		// still becomes the form's starting state next time, and onCreateView reads these same
		// Preferences keys.
		Preferences.setSearchFsByRouteLastDepAirportCode(mWorkFragment.getActivity(), mDepAirportCodeTextView.getText().toString());
		Preferences.setSearchFsByRouteLastDepAirportPretty(mWorkFragment.getActivity(), mDepAirportPrettyTextView.getText().toString());
		Preferences.setSearchFsByRouteLastDepAirportCodeName(mWorkFragment.getActivity(), mDepAirportNameTextView.getText().toString());
		Preferences.setSearchFsByRouteLastArrAirportCode(mWorkFragment.getActivity(), mArrAirportCodeTextView.getText().toString());
		Preferences.setSearchFsByRouteLastArrAirportPretty(mWorkFragment.getActivity(), mArrAirportPrettyTextView.getText().toString());
		Preferences.setSearchFsByRouteLastArrAirportCodeName(mWorkFragment.getActivity(), mArrAirportNameTextView.getText().toString());
		Preferences.setSearchFsByRouteLastDateValues(mWorkFragment.getActivity(), mDateValuesFieldTextView.getText().toString());
		Preferences.setSearchFsByRouteLastDate(mWorkFragment.getActivity(), mDateFieldTextView.getText().toString());
		Preferences.setSearchFsByRouteLastCarrierCode(mWorkFragment.getActivity(), mAirlineCodeTextView.getText().toString());
		Preferences.setSearchFsByRouteLastCarrierCodeName(mWorkFragment.getActivity(), mAirlineNameTextView.getText().toString());

		// Bundle.getInt returns 0 when the key is missing, so a bundle without numOfFlights takes
		// the no-flights branch.
		int numOfFlights = data.getInt("numOfFlights");
		if (numOfFlights == 0) {
			dismissProgressLayout();
			mNoFlightsFoundDialog.show(getFragmentManager(), "FlightStatusByRouteFragment_noFlightsWereFound");
		} else {	
			// The progress layout is dismissed on both branches, before either the dialog or the
			// results screen appears.
			dismissProgressLayout();
	        Intent searchByRouteIntent = new Intent(mWorkFragment.getActivity(), FlightStatusByRouteResultsActivity.class);
	        // The results activity receives the pretty names, the codes and the localized date
	        // text, not the yyyy-MM-dd value.
	        searchByRouteIntent.putExtra("depAirportCodeNamePretty", mDepAirportPrettyTextView.getText().toString());
	        searchByRouteIntent.putExtra("depAirportCode", mDepAirportCodeTextView.getText().toString());
	        searchByRouteIntent.putExtra("arrAirportCodeNamePretty", mArrAirportPrettyTextView.getText().toString());
	        searchByRouteIntent.putExtra("arrAirportCode", mArrAirportCodeTextView.getText().toString());
	        searchByRouteIntent.putExtra("depDateTimeFormatted", mDateFieldTextView.getText().toString());
	        
	        // Insert the values from the "data" bundle into the ContentResolver
	        Utils.insertOrUpdateContentBundle(mContext.getContentResolver(), data);
	        // The airlineCode extra is added only for a non-empty code, the same condition that
	        // adds airline_code to the tracking bundle.
	        if(!TextUtils.isEmpty(mAirlineCodeTextView.getText().toString())) {
	    		searchByRouteIntent.putExtra("airlineCode", mAirlineCodeTextView.getText().toString());
	        }
	        mWorkFragment.getActivity().startActivity(searchByRouteIntent);
		}
    }
}
