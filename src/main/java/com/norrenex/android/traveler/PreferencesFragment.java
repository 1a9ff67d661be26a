package com.norrenex.android.traveler;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.norrenex.android.traveler.app.PreferencesActivity;
import com.norrenex.android.traveler.app.account.AccountLoginActivity;
import com.norrenex.android.traveler.utils.AlertDialogConfirmCancelFragment;
import com.norrenex.android.traveler.utils.AutoCompleteFieldActivity;
import com.norrenex.android.traveler.utils.Keys;
import com.norrenex.android.traveler.utils.Utils;
import com.norrenex.android.traveler.webservices.WebServiceResultsReceiver;
import com.norrenex.android.traveler.webservices.commands.GetAirlinesCommand;
import com.norrenex.android.traveler.webservices.commands.GetAirportsCommand;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;

/**
 * PreferenceFragment and the android.preference classes are deprecated, and this annotation hides
 * those warnings.
 */
@SuppressWarnings("deprecation")
public class PreferencesFragment extends PreferenceFragment implements
		ActivityCompat.OnRequestPermissionsResultCallback, WebServiceResultsReceiver.ReceiverCallbacks {

	/**
	 * Set in onResume and cleared in onPause, so it is non-null only while this fragment is
	 * resumed.
	 */
	public static PreferencesFragment instance;

	private static final int PERMISSION_ACCESS_FINE_LOCATION = 1;

	PreferenceCategory mAccountCat;
	Preference mHomeAirportPref, mFavoriteAirportPref;
	Preference loginLogoutButton, createAccountButton;

	private Context mContext;

	private User fsUser;

	/**
	 * These boxed flags start as null. retrieveAirportsAirlinesRefData must set both to false
	 * before any result arrives, because the completion check unboxes them.
	 */
	private Boolean mAirportsReqComplete, mAirlinesReqComplete;

	/**
	 * This is the host activity for the consent preference center. It is never assigned in this
	 * class.
	 */
	public PreferencesActivity parentActivityForOneTrust;

	private WebServiceResultsReceiver mWebServiceResultsReceiver;

	private AppCompatDelegate mDelegate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Every findPreference call below depends on this resource being loaded first. A key that
		// is not in the resource returns null.
		addPreferencesFromResource(R.xml.preferences);

		mAccountCat = (PreferenceCategory) findPreference("pref_cat_account");

		mHomeAirportPref = findPreference(getString(R.string.pref_keys_home_airport_code));
		mFavoriteAirportPref = findPreference(getString(R.string.pref_keys_favorite_airport_code));
		// Get cached airport names
		mContext = getActivity();
		// These are cached display names. An empty value leaves the default summary from the XML
		// in place.
		String homeAirport = Preferences.getHomeAirportCodeName(mContext), favoriteAirport = Preferences.getFavoriteAirportCodeName(mContext);
		if ( !TextUtils.isEmpty(homeAirport)) {
			mHomeAirportPref.setSummary(homeAirport);
		}
		if ( !TextUtils.isEmpty(favoriteAirport)) {
			mFavoriteAirportPref.setSummary(favoriteAirport);
		}

		// The checkbox is removed for builds that disallow location services. That is why onResume
		// looks it up with a null check.
		if ( !FlightStatsApplication.BUILD_TYPE.getAllowLocationServices()) {
			PreferenceCategory prefCat = (PreferenceCategory) findPreference("pref_cat_app_settings");
			Preference useLocationServicesPref = findPreference(getString(R.string.pref_keys_use_location_services));
			prefCat.removePreference(useLocationServicesPref);
		}

		findPreference(getString(R.string.pref_keys_app_onetrust)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				FlightStatsApplication.trackFBButtonPress("onetrust");

				OTPublishersHeadlessSDK otPublishersHeadlessSDK = new OTPublishersHeadlessSDK(mContext);
				otPublishersHeadlessSDK.showPreferenceCenterUI(parentActivityForOneTrust);
				return true;
			}
		});

		// About & Help
		findPreference(getString(R.string.pref_keys_about_helpdesk)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				// Open help in the browser
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.help_url)));
				FlightStatsApplication.trackFBButtonPress("helpdesk");
				startActivity(browserIntent);
				return true;
			}
		});

		findPreference(getString(R.string.pref_keys_about_privacy)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {

				// Open Privacy for Display
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_url)));
				FlightStatsApplication.trackFBButtonPress("privacy_policy");
				startActivity(browserIntent);
				return true;
			}
		});

		findPreference(getString(R.string.pref_keys_about_terms)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// Open TOS for Display
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms_url)));
				FlightStatsApplication.trackFBButtonPress("terms_of_use");
				startActivity(browserIntent);
				return true;
			}
		});

		// Refresh Airports/Airlines reference data on request
		findPreference(getString(R.string.pref_keys_update_airports_airlines)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				retrieveAirportsAirlinesRefData();

				return true;
			}
		});

		createAccountButton = findPreference(getString(R.string.pref_keys_account_create_account));

		createAccountButton.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.create_account_url)));
				FlightStatsApplication.trackFBButtonPress("create_account");
				startActivity(i);
				return true;
			}
		});

		// Both account buttons must be looked up before accountPreferencesLayout, which reads
		// them.
		loginLogoutButton = findPreference(getString(R.string.pref_keys_account_login_logout));

		accountPreferencesLayout();
	}

	/**
	 * Click listeners and the results receiver are attached here. onPause drops the receiver, so a
	 * reference data refresh works only between onResume and onPause.
	 */
	public void onResume() {
		super.onResume();

		instance = this;

		// Let the user pick the Home and Favorite Airports
		mHomeAirportPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent autoCompleteIntent = new Intent(mContext, AutoCompleteFieldActivity.class);
				// Request code 2 marks the Home airport, and onActivityResult uses the same number
				// to tell the two pickers apart. Returning false lets the preference's default
				// click handling still run.
				autoCompleteIntent.putExtra("autoCompleteRequestType", Keys.AUTO_COMPLETE_HOME_AIRPORT);
				startActivityForResult(autoCompleteIntent, Keys.AUTO_COMPLETE_HOME_AIRPORT);
				return false;
			}
		});

			mFavoriteAirportPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					Intent autoCompleteIntent = new Intent(mContext, AutoCompleteFieldActivity.class);
					// Request code 3 marks the Favorite airport in onActivityResult.
					autoCompleteIntent.putExtra("autoCompleteRequestType", Keys.AUTO_COMPLETE_FAVORITE_AIRPORT);
					startActivityForResult(autoCompleteIntent, Keys.AUTO_COMPLETE_FAVORITE_AIRPORT);
					return false;
				}
			});

		// Create a listener that turns on/off the location service as needed;
		// the preference is absent when the build disallows location services
		Preference locationServicesPref = findPreference(this.getString(R.string.pref_keys_use_location_services));
		if (locationServicesPref != null) {
			locationServicesPref.setOnPreferenceChangeListener(mLocationServicesPrefListener);
		}

		// The receiver is recreated only after onPause has cleared it.
		if (mWebServiceResultsReceiver == null) {
			mWebServiceResultsReceiver = new WebServiceResultsReceiver(new Handler());
			mWebServiceResultsReceiver.setReceiver(this);
		}

		// This runs again on every resume so the account section reflects a login or logout done
		// in another screen.
		accountPreferencesLayout();

	}

	@Override
	public void onPause() {
		super.onPause();

		instance = null;

		mWebServiceResultsReceiver = null;
	}

	/**
	 * Stores the Home or Favorite Airport chosen by the user in the
	 * autocomplete screen, or clears it when nothing was chosen.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked. Any returned Intent stores the choice, and no Intent clears
		// the stored airport. The login screen's request code 0 matches neither branch.
		super.onActivityResult(requestCode, resultCode, data);
		// Get result from Autocomplete screen
		String cachedAirportName;
		if (data != null) {
			if (requestCode == Keys.AUTO_COMPLETE_HOME_AIRPORT) {
				cachedAirportName = data.getStringExtra("airportCodeName");
				mHomeAirportPref.setSummary(cachedAirportName);
				// Set data for use when user requests a flight or status
				Preferences.setHomeAirportCodeName(mContext, data.getStringExtra("airportCodeName"));
				// true selects the Home slot here, and false selects Favorite below.
				Utils.setHomeFavoriteAirport(mContext, true, data.getStringExtra("airportFsCode"));
			} else if (requestCode == Keys.AUTO_COMPLETE_FAVORITE_AIRPORT) {
				cachedAirportName = data.getStringExtra("airportCodeName");
				mFavoriteAirportPref.setSummary(cachedAirportName);
				// Set data for use when user requests a flight or status
				Preferences.setFavoriteAirportCodeName(mContext, data.getStringExtra("airportCodeName"));
				Utils.setHomeFavoriteAirport(mContext, false, data.getStringExtra("airportFsCode"));
			}

		} else {
			if (requestCode == Keys.AUTO_COMPLETE_HOME_AIRPORT) {
				mHomeAirportPref.setSummary(R.string.pref_summary_home_airport);
				// Clear data for use when user requests a flight or status
				Preferences.setHomeAirportCodeName(mContext, "");
				Utils.setHomeFavoriteAirport(mContext, true, null);
			} else if (requestCode == Keys.AUTO_COMPLETE_FAVORITE_AIRPORT) {
				mFavoriteAirportPref.setSummary(R.string.pref_summary_favorite_airport);
				// Clear data for use when user requests a flight or status
				Preferences.setFavoriteAirportCodeName(mContext, "");
				Utils.setHomeFavoriteAirport(mContext, false, null);
			}
		}
	}

	/**
	 * Anonymous local class to use to create and assign to the
	 * LocationServices preference that will handle the turning on and
	 * off of the background location service.
	 */
	private Preference.OnPreferenceChangeListener mLocationServicesPrefListener = new Preference.OnPreferenceChangeListener() {

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			Intent serviceIntent = new Intent(mContext, BackgroundLocationService.class);
			// newValue is the checkbox's new state. A non-Boolean value would throw
			// ClassCastException.
			Boolean isSwitchChecked = (Boolean) newValue;
			if (isSwitchChecked) {
				// Request Fine Location Accuracy if not already granted
				final int permissionCheck = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION);
				if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
					// The service is not started on this path. It starts only from
					// onRequestPermissionsResult once permission is granted.
					ActivityCompat.requestPermissions(getActivity(), new String[] { android.Manifest.permission.ACCESS_FINE_LOCATION },
							PERMISSION_ACCESS_FINE_LOCATION);
				} else {
					// Turn on Location Services for Background Location updates
					// if permission granted
					mContext.getApplicationContext().startService(serviceIntent);
				}
				// Check if any location services integration is available; if
				// not, alert user
				if ( !FlightStatsApplication.deviceHasLocationConnectivity(mContext)) {
					{
						// This dialog is shown whenever the box is checked without location
						// connectivity, whether or not permission was granted.
						AlertDialogConfirmCancelFragment.AlertDialogConfirmCancelNonFragmentInstance(
								mContext, getString(R.string.dialog_msg_no_location_services_enabled), null,
								AlertDialogConfirmCancelFragment.TYPE_LOCATION_SERVICES_UNAVAILABLE, false).show();
					}
				}
			} else {
				// Turn Off Location Services for Background Location updates
				mContext.getApplicationContext().stopService(serviceIntent);
			}
			// The change is accepted; onRequestPermissionsResult unchecks the box if permission is
			// denied.
			return true;
		}
	};

	/**
	 * Starts the background location service once fine location permission
	 * has been granted.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first result is read because exactly one permission was requested. An empty
		// array means the request was interrupted, and nothing starts.
		if (requestCode == PERMISSION_ACCESS_FINE_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			// Turn on Location Services for Background Location updates if
			// permission granted after request
			Intent serviceIntent = new Intent(mContext, BackgroundLocationService.class);
			mContext.getApplicationContext().startService(serviceIntent);
		} else if (requestCode == PERMISSION_ACCESS_FINE_LOCATION) {
			((CheckBoxPreference) findPreference(getString(R.string.pref_keys_use_location_services))).setChecked(false);
		}
	}

	/**
	 * Switches the account section between two states. With a stored user it shows the logout
	 * title and the email summary, and drops the create-account entry. Without a user it shows the
	 * login title and re-adds that entry. The login button's click listener is replaced each time.
	 */
	private void accountPreferencesLayout() {

		fsUser = FSUserManager.Companion.getUser(mContext);

		if (fsUser != null) {
			loginLogoutButton.setTitle(getString(R.string.pref_title_account_logout));
			loginLogoutButton.setSummary(getString(R.string.pref_summary_account_logged_in_as) + " " + fsUser.getEmail());
			mAccountCat.removePreference(createAccountButton);

			loginLogoutButton.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {

					// The click only shows the confirmation dialog. No logout happens in this
					// class.
					AlertDialogConfirmCancelFragment.AlertDialogConfirmCancelNonFragmentInstance(mContext,
							"Logout", "Are you sure you want to log out?", AlertDialogConfirmCancelFragment.TYPE_ACCOUNT_LOG_OUT, false).show();

					FlightStatsApplication.trackFBButtonPress("logout");
					return true;
				}
			});

		} else {

			loginLogoutButton.setTitle(getString(R.string.pref_title_account_login));
			loginLogoutButton.setSummary("");
			mAccountCat.addPreference(createAccountButton);

			loginLogoutButton.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					Intent loginIntent = new Intent(mContext, AccountLoginActivity.class);
					// onActivityResult ignores request code 0. The layout refreshes in onResume
					// instead.
					startActivityForResult(loginIntent, 0);
					FlightStatsApplication.trackFBButtonPress("login");
					return true;
				}
			});
		}

	}

	@Override
	public void requestHasSucceeded(Bundle bundle) {
		// Track completion of the airport and airline reference data requests
		checkWebServiceResultBundle(bundle);
	}

	@Override
	public void requestHasFailed(int resultCode, Bundle bundle) {
		checkWebServiceResultBundle(bundle);
	}

	/**
	 * Starts the airport and airline reference data requests and shows a
	 * progress indicator while blocking touches until both have been tried.
	 */
	private void retrieveAirportsAirlinesRefData() {

		// Initialize booleans denoting completion of GetAirports and
		// GetAirlines
		// commands
		mAirportsReqComplete = false;
		mAirlinesReqComplete = false;

		// Touches stay blocked until both requests report back through
		// checkWebServiceResultBundle.
		getView().findViewById(R.id.progress).setVisibility(View.VISIBLE);
		getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

		GetAirportsCommand getAirportsCommand = new GetAirportsCommand();
		// Both commands share the receiver, so it must be non-null here, which holds between
		// onResume and onPause.
		getAirportsCommand.start(mContext, mWebServiceResultsReceiver);
		// Retrieve airline reference data
		GetAirlinesCommand getAirlinesCommand = new GetAirlinesCommand();
		getAirlinesCommand.start(mContext, mWebServiceResultsReceiver);
	}

	/**
	 * Marks one request as tried per bundle, keyed by airportsRefTried or airlinesRefTried. A
	 * bundle with both keys counts only for airports. A bundle with neither changes no flag but
	 * still re-checks completion.
	 */
	private void checkWebServiceResultBundle(Bundle webServiceResultBundle) {

		if (webServiceResultBundle.containsKey("airportsRefTried")) {
			mAirportsReqComplete = true;
		} else if (webServiceResultBundle.containsKey("airlinesRefTried")) {
			mAirlinesReqComplete = true;
		}
		// Check if both reference data requests have been tried at least once.
		if (mAirportsReqComplete && mAirlinesReqComplete) {
			// Update reference data timestamp to now regardless of status of
			// either request
			Preferences.setReferenceDataUpdateTimestamp(mContext);
			// The screen may have been left before the second result arrives.
			if (getView() != null) {
				getView().findViewById(R.id.progress).setVisibility(View.GONE);
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			}
		}

	}

}
