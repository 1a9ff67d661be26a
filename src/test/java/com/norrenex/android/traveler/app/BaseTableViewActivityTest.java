package com.norrenex.android.traveler.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;

import com.example.analytics.Analytics;
import com.norrenex.android.traveler.R;
import com.norrenex.android.traveler.app.flights.FlightStatusByAirportResultsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseTableViewActivityTest {

    @Test
    public void shareActionSendsTheScreensLinkAndRecordsTheShare() {
        Application app = RuntimeEnvironment.getApplication();
        // One app on the device takes text shares.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.name = "com.example.mail.Send";
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.applicationInfo = new ApplicationInfo();
        mail.activityInfo.applicationInfo.packageName = "com.example.mail";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);

        Intent results = new Intent(app, FlightStatusByAirportResultsActivity.class).putExtra("dep", true)
                .putExtra("airportCode", "PDX").putExtra("airportCodeName", "Portland Intl")
                .putExtra("requestedDate", "2030-01-09").putExtra("requestedHour", "12");
        FlightStatusByAirportResultsActivity activity =
                Robolectric.buildActivity(FlightStatusByAirportResultsActivity.class, results).setup().get();
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);

        // The user opens the share action and picks the app.
        ShareActionProvider share = (ShareActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.menu_item_share));
        SubMenu targets = menu.addSubMenu("targets");
        share.onPrepareSubMenu(targets);
        menu.performItemAction(targets.getItem(0), 0);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.mail.Send", sent.getComponent().getClassName());
        assertEquals("https://www.airtrack.example/v2/flight-tracker/departures/PDX", sent.getStringExtra(Intent.EXTRA_TEXT));
        Analytics.Event last = Analytics.getEvents().get(Analytics.getEvents().size() - 1);
        assertEquals("fids_flight_departures_share", last.params.getString("button_title"));
        assertEquals("1", Analytics.getUserProperties().get("shared"));
    }
}
