/*
 * Registers this service for location updates from every enabled provider except the passive one,
 * and turns each fix into one UserDataAccumulatorCommand with the install ID, app version, OS
 * release, coordinates and whatever altitude and accuracy values the fix has. onStartCommand sets
 * up the shared mLocationManager field, and onDestroy uses it to undo that registration.
 */
package com.norrenex.android.traveler;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.norrenex.android.traveler.utils.Logger;
import com.norrenex.android.traveler.webservices.commands.UserDataAccumulatorCommand;

/**
 * While running, takes the device's location updates and sends each fix with the app's and
 * device's details to the user data service (UserDataAccumulatorCommand). Started and stopped by
 * the location setting, the location dialog and ServiceBroadcastReceiverManager.
 */
public class BackgroundLocationService extends Service implements LocationListener {

    /**
     * Five minutes (5 × 60 × 1000 = 300000 ms) and 100 m, passed to requestLocationUpdates as the
     * minimum time and distance between updates for each provider.
     */
    private static final long MIN_TIME_MS = 5 * 60 * 1000;
    private static final float MIN_DISTANCE_M = 100;

    private LocationManager mLocationManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started without the permission (e.g. after boot once it was revoked), there is nothing to do.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // mLocationManager stays null on this path, which is why onDestroy checks it before
            // removing updates.
            stopSelf();
            return START_NOT_STICKY;
        }
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // getProviders(true) lists only enabled providers, so a provider turned on later is not
        // registered until onStartCommand runs again.
        for (String provider : mLocationManager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                mLocationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, which runs the
        // permission check and registration again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        // appVersion stays null when the package info lookup fails; the fix is still sent.
        String appVersion = null;
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.getInstance().e("BackgroundLocationService: no package info", e);
        }
        String verticalAccuracy = null;
        // Vertical accuracy exists only from API 26 (O). On older devices, or when the fix lacks
        // it, null is sent, the same as for a missing altitude or horizontal accuracy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && location.hasVerticalAccuracy()) {
            verticalAccuracy = String.valueOf(location.getVerticalAccuracyMeters());
        }
        new UserDataAccumulatorCommand(getString(R.string.app_name), "Android", Build.VERSION.RELEASE,
                Preferences.getInstallationUUID(this), appVersion,
                String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()),
                location.hasAltitude() ? String.valueOf(location.getAltitude()) : null,
                location.hasAccuracy() ? String.valueOf(location.getAccuracy()) : null,
                verticalAccuracy, location.getTime()).start(this, null);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
