/*
 * Supplies the fragments and tab titles for the flight search pager. getItem and getPageTitle map
 * each position through the same Keys constants, so a tab's fragment and its title stay paired.
 */
package com.norrenex.android.traveler.app.flights;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norrenex.android.traveler.R;
import com.norrenex.android.traveler.utils.Keys;

/**
 * The three search tabs of MainSearchActivity: 0 by flight, 1 by airport, 2 by route.
 */
public class MainSearchFragmentAdapter extends FragmentPagerAdapter {
    private final Context mContext;

    /**
     * The single-argument FragmentPagerAdapter constructor is deprecated in androidx, hence the
     * suppression.
     */
    @SuppressWarnings("deprecation")
    public MainSearchFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case Keys.FLIGHT_SEARCH_BY_FLIGHT_FRAGMENT:
                return FlightStatusByFlightFragment.getInstance();
            case Keys.FLIGHT_SEARCH_BY_AIRPORT_FRAGMENT:
                return FlightStatusByAirportFragment.getInstance();
            // Any position other than the first two, including the route tab, yields the route
            // fragment.
            default:
                return FlightStatusByRouteFragment.getInstance();
        }
    }

    @Override
    public int getCount() {
        // The pager asks only for positions below this count, so it has to match the cases handled
        // above.
        return Keys.FLIGHT_SEARCH_MAX_FRAGMENTS;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case Keys.FLIGHT_SEARCH_BY_FLIGHT_FRAGMENT:
                return mContext.getString(R.string.tab_title_by_flight);
            case Keys.FLIGHT_SEARCH_BY_AIRPORT_FRAGMENT:
                return mContext.getString(R.string.tab_title_by_airport);
            default:
                return mContext.getString(R.string.tab_title_by_route);
        }
    }
}
