/*
 * Runs the flight search screen. On creation it clears the stored search dates, optionally moves
 * the ad wrapper down, binds a tab layout to a pager of search fragments, seeds location
 * preferences and ad targeting fields, and then starts the OneTrust consent SDK. onResumeFragments
 * loads an ad only after a OneTrust callback has set mCompletedOneTrust, so a resume that runs
 * before either callback loads no ad. Scroll events report one analytics page view per page change
 * through previousPagerIndex. A location permission result either starts the background location
 * service or turns location use off.
 */
package com.norrenex.android.traveler.app.flights;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norrenex.android.traveler.BackgroundLocationService;
import com.norrenex.android.traveler.FlightStatsApplication;
import com.norrenex.android.traveler.Preferences;
import com.norrenex.android.traveler.R;
import com.norrenex.android.traveler.app.BaseActivity;
import com.norrenex.android.traveler.utils.AlertDialogConfirmCancelFragment;
import com.norrenex.android.traveler.utils.Keys;
import com.google.android.material.tabs.TabLayout;
import com.onetrust.otpublishers.headless.Public.DataModel.OTProfileSyncParams;
import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.onetrust.otpublishers.headless.Public.OTCallback;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

import java.util.HashMap;

public class MainSearchActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private FragmentPagerAdapter mFragmentPagerAdapter;
    private TabLayout tabLayout;

    /**
     * Starts at -1 so the first onPageScrolled call reports a page view whatever its position;
     * after that, a view is reported only when the position changes.
     */
    private int previousPagerIndex = -1;
    /**
     * Ad targeting fields for loadAdInView, filled in onCreate with geoInfo and contentURL.
     */
    private HashMap<String, String> mAdFields = new HashMap<>();

    /**
     * Static holder for the application context, set in onCreate and read by the OneTrust success
     * callback to build its SDK instance.
     */
    private static Context context;
    /**
     * Set to true by both OneTrust callbacks, success or failure; until then onResumeFragments
     * skips loading ads.
     */
    private Boolean mCompletedOneTrust = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getApplicationContext();
        //********  Delete all search dates values to reset dates ******//
        resetSearchDates();

        //********  Actionbar config ********//
        mActionBar.setSubtitle(getString(R.string.title_flight_lookup_activity));
        mActionBar.setDisplayHomeAsUpEnabled(false);

        //pushes the ad view wrapper down on API levels above 34
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout addViewWrapper = findViewById(R.id.add_view_wrapper);
            if (addViewWrapper != null) {
                float scale = getResources().getDisplayMetrics().density;
                // Converts 58 dp to pixels: at a density of 2.0 the margin is 116 px, and the cast
                // drops any fraction.
                int topMargin = (int) (58 * scale);

                ViewGroup parent = (ViewGroup) addViewWrapper.getParent();
                // The layout params cast must match the parent's type; a parent that is neither a
                // LinearLayout nor a RelativeLayout leaves the margin unchanged.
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

        //********  Set up the search pager and tabs ******//
        mFragmentPagerAdapter = new MainSearchFragmentAdapter(getSupportFragmentManager(), this);
        mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(this);

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.bluification_light_blue));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.orange));
        // setupWithViewPager builds the tabs from the pager's adapter, so the adapter must be set
        // on the pager before this call.
        tabLayout.setupWithViewPager(mViewPager);


        //********  Default preferences and ad fields depending on location services settings ******//
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Only a missing key enables the prompt; a stored false from an earlier choice is left
        // alone.
        if (!sharedPrefs.contains("show_location_services_prompt_dialog")) {
            Preferences.setShowLocationServicesPromptDialog(this, Boolean.TRUE);
        }

        // geoInfo is read once, at creation; a later change to location use does not reach these
        // fields until the activity is created again.
        mAdFields.put("geoInfo", Preferences.useLocationServices(this) ? "on" : "off");
        mAdFields.put("contentURL", "flight-tracker/search");

        // Starts asynchronously; its callbacks, not this call, decide when ads may load.
        initOneTrust();
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();

        //********  Prompt for location services if needed ******//
        promptLocationServicesDialog();

        //********  Load ads. OneTrust may not have completed initialization. Load ads only if it has. ******//
        if (mCompletedOneTrust) {
            loadAdInView(findViewById(R.id.adView), mAdFields);
        }
    }

    /**
     * Shows at most one dialog per call, and only in builds that allow location services. While
     * the prompt flag is set, it shows the opt-in prompt. Otherwise, when location use is on but
     * the device has no location connectivity, it shows the startup warning if that warning is
     * enabled. Because this runs on each resume, the dialogs can return until the preferences
     * change.
     */
    private void promptLocationServicesDialog() {
        if (FlightStatsApplication.BUILD_TYPE.getAllowLocationServices()) {
            if (Preferences.getShowLocationServicesPromptDialog(this)) {
                AlertDialogConfirmCancelFragment dialog = AlertDialogConfirmCancelFragment.newInstance(getString(R.string.dialog_msg_flightstats_use_current_location), null, AlertDialogConfirmCancelFragment.TYPE_LOCATION_SERVICES);
                dialog.show(getSupportFragmentManager(), "MainSearchActivity_useCurrentLocation");
            } else {
                if (Preferences.useLocationServices(this)) {
                    if (!FlightStatsApplication.deviceHasLocationConnectivity(this)) {
                        if (Preferences.getShowLocationServicesDisabledPromptDialogOnStartUp(this)) {
                            AlertDialogConfirmCancelFragment.AlertDialogConfirmCancelNonFragmentInstance(this, getString(R.string.dialog_msg_no_location_services_enabled_startup), null, AlertDialogConfirmCancelFragment.TYPE_LOCATION_SERVICES_UNAVAILABLE, Boolean.FALSE).show();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The location prompt asks through this activity and is dismissed by the time the answer
        // comes, so the service it would start is started here; a denial turns location use off.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && Preferences.useLocationServices(this)) {
            startService(new Intent(this, BackgroundLocationService.class));
        } else {
            Preferences.setUseLocationServices(this, false);
        }
    }

    @Override
    protected int getNavigationMenuItemId() {
        return R.id.tab_navigation_flights;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.search_by_main_layout;
    }

    /**
     * Position is the page at the left edge of the scroll, so a swipe from page 0 to page 1 keeps
     * reporting 0 until page 1 settles, and page 1 is then reported once.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (previousPagerIndex != position) {
            previousPagerIndex = position;
            reportPageviewForSearchFragment(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Unimplemented OnPageChangeListener event.
    }

    @Override
    public void onPageSelected(int position) {
        // Unimplemented OnPageChangeListener event.
    }

    /**
     * Maps a pager index to an analytics page name and button event; an index that matches none of
     * the three Keys constants reports nothing.
     */
    private void reportPageviewForSearchFragment(int fragmentIndex) {
        switch (fragmentIndex) {
            case Keys.FLIGHT_SEARCH_BY_FLIGHT_FRAGMENT:
                FlightStatsApplication.passTrackPage(this, "FlightLookupByFlight");
                FlightStatsApplication.trackFBButtonPress("search_by_flight");
                break;
            case Keys.FLIGHT_SEARCH_BY_AIRPORT_FRAGMENT:
                FlightStatsApplication.passTrackPage(this, "FlightLookupByAirport");
                FlightStatsApplication.trackFBButtonPress("search_by_airport");
                break;
            case Keys.FLIGHT_SEARCH_BY_ROUTE_FRAGMENT:
                FlightStatsApplication.passTrackPage(this, "FlightLookupByRoute");
                FlightStatsApplication.trackFBButtonPress("search_by_route");
                break;
        }
    }

    /**
     * Writes empty strings to both date preferences for each of the three search types, so every
     * search tab starts without a remembered date.
     */
    private void resetSearchDates() {
        Preferences.setSearchFsByFlightLastDateValues(this, "");
        Preferences.setSearchFsByFlightLastDate(this, "");
        Preferences.setSearchFsByAirportLastDateValues(this, "");
        Preferences.setSearchFsByAirportLastDate(this, "");
        Preferences.setSearchFsByRouteLastDateValues(this, "");
        Preferences.setSearchFsByRouteLastDate(this, "");
    }

    /**
     * Turns ads off, then starts the SDK with profile creation and sync enabled. On success, a new
     * SDK instance built from the static context sets up its UI on this activity, marks completion
     * and calls setLoadAds. On failure, it only marks completion.
     */
    private void initOneTrust() {
        mLoadAds = false;

        OTPublishersHeadlessSDK otPublishersHeadlessSDK = new OTPublishersHeadlessSDK(this);

        // Profile sync is switched on by passing the string "true".
        OTProfileSyncParams otProfilesyncparams = OTProfileSyncParams.OTProfileSyncParamsBuilder.newInstance().setSyncProfile("true").build();
        OTSdkParams otsdkParams = OTSdkParams.SdkParamsBuilder
                .newInstance()
                .shouldCreateProfile("true") //create a random new profile or not
                .setProfileSyncParams(otProfilesyncparams)
                .build();
        String domain = getString(R.string.onetrust_domain);
        String otId = getString(R.string.onetrust_id);

        // The domain and id come from string resources, and the language is fixed to "en".
        otPublishersHeadlessSDK.startSDK(domain, otId, "en", otsdkParams,
                new OTCallback() {
                    @Override
                    public void onSuccess(OTResponse response) {
                        // A separate SDK instance is created here from the application context
                        // held in the static field.
                        OTPublishersHeadlessSDK otPublishersHeadlessSDK = new OTPublishersHeadlessSDK(MainSearchActivity.context);
                        otPublishersHeadlessSDK.setupUI(MainSearchActivity.this, 0);
                        mCompletedOneTrust = true;
                        setLoadAds();
                    }

                    @Override
                    public void onFailure(OTResponse response) {
                        // Completion is marked so later resumes try loadAdInView, but setLoadAds
                        // is not called here, and mLoadAds keeps the false value set at the start.
                        mCompletedOneTrust = true;
                    }
                });
    }

}
