package com.norrenex.android.traveler.app;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.norrenex.android.traveler.PreferencesFragment;
import com.norrenex.android.traveler.R;

/**
 * The settings screen (bottom navigation's settings tab): hosts PreferencesFragment.
 */
@SuppressWarnings("deprecation")
public class PreferencesActivity extends BaseActivity {

    private PreferencesFragment mPreferencesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme gives the fragment its layout, which holds the progress view (R.id.progress).
        setTheme(R.style.AppTheme_Preferences);
        super.onCreate(savedInstanceState);
        mActionBar.setSubtitle(getString(R.string.title_settings));

        mPreferencesFragment = new PreferencesFragment();
        mPreferencesFragment.parentActivityForOneTrust = this;
        getFragmentManager().beginTransaction().replace(R.id.preferences_container, mPreferencesFragment).commit();
    }

    /**
     * The fragment asks for the location permission through this activity; its answer goes back
     * to the fragment, which starts the location service once granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPreferencesFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.preferences_layout;
    }

    @Override
    protected int getNavigationMenuItemId() {
        return R.id.tab_navigation_settings;
    }
}
