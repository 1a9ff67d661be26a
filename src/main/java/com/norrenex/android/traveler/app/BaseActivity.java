package com.norrenex.android.traveler.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.example.adnetwork.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norrenex.android.traveler.FSUserManager;
import com.norrenex.android.traveler.R;
import com.norrenex.android.traveler.User;
import com.norrenex.android.traveler.app.flights.MainSearchActivity;
import com.norrenex.android.traveler.app.flights.MyFlightsActivity;

import java.util.HashMap;

/**
 * Base of the app's screens: content view, action bar, bottom navigation, progress layout and ads.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected ActionBar mActionBar;
    /** Screens load ads unless they hold them off (MainSearchActivity until consent is given). */
    protected boolean mLoadAds = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        mActionBar = getSupportActionBar();

        // Only screens whose layout includes the bottom navigation bar get one.
        BottomNavigationView navigationView = findViewById(R.id.bottom_navigation);
        if (navigationView != null) {
            navigationView.getMenu().findItem(getNavigationMenuItemId()).setChecked(true);
            navigationView.setOnNavigationItemSelectedListener(mNavigationItemSelectedListener);
        }
    }

    protected abstract int getContentViewId();

    /** The bottom navigation item of this screen. */
    protected abstract int getNavigationMenuItemId();

    protected void showProgressLayout() {
        ViewGroup progressLayout = findViewById(R.id.progress_layout);
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
            // swallow touches while the progress overlay is shown
            progressLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    protected void dismissProgressLayout() {
        ViewGroup progressLayout = findViewById(R.id.progress_layout);
        if (progressLayout != null) {
            progressLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            progressLayout.setVisibility(View.GONE);
            progressLayout.setOnTouchListener(null);
        }
    }

    /** Row count of a loader started through AppLoaderCallbacks; screens that show one override this. */
    public void appLoaderCallback(Integer count) {
    }

    protected void setLoadAds() {
        mLoadAds = true;
    }

    /**
     * Loads an ad into the screen's ad view with the screen's ad fields as targeting, once ads are
     * allowed. A subscribed user gets no ad.
     */
    protected void loadAdInView(View adView, HashMap<String, String> adFields) {
        if (!mLoadAds || !(adView instanceof AdView)) {
            return;
        }
        User user = FSUserManager.Companion.getUser(this);
        if (user != null && user.subscribedUser()) {
            adView.setVisibility(View.GONE);
        } else {
            ((AdView) adView).loadAd(adFields);
        }
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mNavigationItemSelectedListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            Class<?> screen = null;
            switch (item.getItemId()) {
                case R.id.tab_navigation_flights:
                    screen = MainSearchActivity.class;
                    break;
                case R.id.tab_navigation_my_flights:
                    screen = MyFlightsActivity.class;
                    break;
                case R.id.tab_navigation_settings:
                    screen = PreferencesActivity.class;
                    break;
            }
            if (screen != null && item.getItemId() != getNavigationMenuItemId()) {
                Intent intent = new Intent(BaseActivity.this, screen);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
            // This screen's item stays checked: the opened screen checks its own.
            return false;
        }
    };
}
