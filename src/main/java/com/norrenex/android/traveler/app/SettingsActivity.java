/*
 * Shows the app's preference screen and keeps the home and favorite airport entries in step with
 * choices made in AutoCompleteFieldActivity. onCreate loads the preferences, shows any stored
 * airport names as summaries and removes the location-services checkbox when the build type
 * disallows it. onResume attaches click listeners that launch the autocomplete screen with one
 * request code per airport, and onActivityResult uses that code to save or clear the matching
 * airport. Toggling the location checkbox starts or stops BackgroundLocationService.
 */
package com.norrenex.android.traveler.app;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.text.TextUtils;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;
import com.norrenex.android.traveler.BackgroundLocationService;
import com.norrenex.android.traveler.FlightStatsApplication;
import com.norrenex.android.traveler.Preferences;
import com.norrenex.android.traveler.R;
import com.norrenex.android.traveler.utils.AlertDialogConfirmCancelFragment;
import com.norrenex.android.traveler.utils.AutoCompleteFieldActivity;
import com.norrenex.android.traveler.utils.Keys;
import com.norrenex.android.traveler.utils.Utils;
import com.testflightapp.lib.TestFlight;

public class SettingsActivity extends SherlockPreferenceActivity {

	// ActionBar
	protected ActionBar mActionBar;

	// Pref items
	Preference mHomeAirportPref;
	/**
	 * Both are found in onCreate and then used without null checks in onResume and
	 * onActivityResult, so their keys must exist in R.xml.preferences.
	 */
	Preference mFavoriteAirportPref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Setup ActionBar
		mActionBar = getSupportActionBar();
		mActionBar.setTitle(getString(R.string.app_name));
		mActionBar.setLogo(R.drawable.logo);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setDisplayShowHomeEnabled(true);
		mActionBar.setDisplayShowTitleEnabled(true);
		mActionBar.setSubtitle(getString(R.string.title_settings));

		// Verify testflight active
		if (TestFlight.isActive()) {
			TestFlight.passCheckpoint("settingScreen");
		}

		addPreferencesFromResource(R.xml.preferences);
		// With readAgain false, XML defaults are written only if defaults have not been applied
		// before, so existing user choices are kept.
		PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

		// Get airport prefs
		mHomeAirportPref = findPreference(getString(R.string.pref_keys_home_airport_code));
		mFavoriteAirportPref = findPreference(getString(R.string.pref_keys_favorite_airport_code));

		String homeAirportString = Preferences
				.getHomeAirportCodeName(SettingsActivity.this);
		String favoriteAirportString = Preferences
				.getFavoriteAirportCodeName(SettingsActivity.this);

		// Both null and "" leave the summary from the XML untouched; only a stored name replaces
		// it.
		if (!(TextUtils.isEmpty(homeAirportString))) {
			mHomeAirportPref.setSummary(homeAirportString);
		}
		if (!(TextUtils.isEmpty(favoriteAirportString))) {
			mFavoriteAirportPref.setSummary(favoriteAirportString);
		}

		if (!FlightStatsApplication.BUILD_TYPE.getAllowLocationServices()) {
			// After this removal, findPreference in onResume returns null for the checkbox, which
			// is why that lookup is null-checked.
			PreferenceCategory appSettingsCategory = (PreferenceCategory) findPreference("pref_cat_app_settings");
			CheckBoxPreference locationServicesPref = (CheckBoxPreference) findPreference(getString(R.string.pref_keys_use_location_services));
			appSettingsCategory.removePreference(locationServicesPref);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		// Respond to the action bar's Up/Home button
			case android.R.id.home:
				// Up returns to the parent activity declared for this one, and any other item
				// closes the screen; true is returned for every item, so no item is passed on.
				NavUtils.navigateUpFromSameTask(this);
				break;
			default:
				finish();
				break;
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The request code goes both into the extra and into startActivityForResult, so
		// onActivityResult can tell which airport is coming back. Returning false leaves the
		// default click handling in place.
		mHomeAirportPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			public boolean onPreferenceClick(Preference preference) {
				Intent autoCompleteIntent = new Intent(SettingsActivity.this,
						AutoCompleteFieldActivity.class);
				autoCompleteIntent.putExtra("autoCompleteRequestType", Keys.AUTO_COMPLETE_HOME_AIRPORT);
				startActivityForResult(autoCompleteIntent, Keys.AUTO_COMPLETE_HOME_AIRPORT);
				return false;
			}

		});

		mFavoriteAirportPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			public boolean onPreferenceClick(Preference preference) {
				Intent autoCompleteIntent = new Intent(SettingsActivity.this,
						AutoCompleteFieldActivity.class);
				autoCompleteIntent.putExtra("autoCompleteRequestType", Keys.AUTO_COMPLETE_FAVORITE_AIRPORT);
				startActivityForResult(autoCompleteIntent, Keys.AUTO_COMPLETE_FAVORITE_AIRPORT);
				return false;
			}

		});

		// Absent when the build type removed it in onCreate
		Preference mEnableLocationServicesPref = findPreference(getString(R.string.pref_keys_use_location_services));
		if (mEnableLocationServicesPref != null) {
			mEnableLocationServicesPref.setOnPreferenceChangeListener(mLocationServicesPrefListener);
		}

	}

	private Preference.OnPreferenceChangeListener mLocationServicesPrefListener = new Preference.OnPreferenceChangeListener() {

		// Returning true accepts the change, so the new checkbox state is saved.
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			Intent i = new Intent(SettingsActivity.this, BackgroundLocationService.class);

			if ((Boolean) newValue == true) {
				// The service is started even when location connectivity is missing; the dialog
				// only tells the user about it.
				getApplicationContext().startService(i);

				if (!FlightStatsApplication.deviceHasLocationConnectivity(SettingsActivity.this)) {
					AlertDialogConfirmCancelFragment.AlertDialogConfirmCancelNonFragmentInstance(SettingsActivity.this,
							SettingsActivity.this.getString(R.string.dialog_msg_no_location_services_enabled),
							null,
							AlertDialogConfirmCancelFragment.TYPE_LOCATION_SERVICES_UNAVAILABLE,
							false).show();
				}

			} else {
				getApplicationContext().stopService(i);
			}

			return true;
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A result intent sets the airport: its name is shown and stored and its fs code is passed
		// on, with true meaning home and false meaning favorite. With no intent the airport is
		// cleared: the summary falls back to the default string, the stored name becomes "" and
		// null is passed. Request codes other than these two change nothing.
		if (data != null) {
			if (requestCode == Keys.AUTO_COMPLETE_HOME_AIRPORT) {
				mHomeAirportPref.setSummary(data
						.getStringExtra("airportCodeName"));

				Preferences.setHomeAirportCodeName(this,
						data.getStringExtra("airportCodeName"));

				Utils.setHomeFavoriteAirport(this, true,
						data.getStringExtra("airportFsCode"));
			} else if (requestCode == Keys.AUTO_COMPLETE_FAVORITE_AIRPORT) {
				mFavoriteAirportPref.setSummary(data
						.getStringExtra("airportCodeName"));

				Preferences.setFavoriteAirportCodeName(this,
						data.getStringExtra("airportCodeName"));

				Utils.setHomeFavoriteAirport(this, false,
						data.getStringExtra("airportFsCode"));
			}
		} else {
			if (requestCode == Keys.AUTO_COMPLETE_HOME_AIRPORT) {
				mHomeAirportPref.setSummary(R.string.pref_summary_home_airport);

				Preferences.setHomeAirportCodeName(this, "");

				Utils.setHomeFavoriteAirport(this, true, null);
			} else if (requestCode == Keys.AUTO_COMPLETE_FAVORITE_AIRPORT) {
				mFavoriteAirportPref.setSummary(R.string.pref_summary_favorite_airport);

				Preferences.setFavoriteAirportCodeName(this, "");

				Utils.setHomeFavoriteAirport(this, false, null);
			}
		}

	}

}
