package com.norrenex.android.traveler;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the background location service after boot or after the app is
 * updated, if location services are enabled in the app's preferences.
 */
public class ServiceBroadcastReceiverManager extends BroadcastReceiver {
	public static final String TAG = "LocationServiceManager";
	private static final String ACTION_PACKAGE_REPLACED  = "android.intent.action.PACKAGE_REPLACED";
	private static final String ACTION_BOOT_COMPLETED  = "android.intent.action.BOOT_COMPLETED";
	/**
	 * PACKAGE_REPLACED carries the package as a package: URI. Comparing the full data string
	 * ignores updates of other apps.
	 */
	private static final String APP_PACKAGE = "package:com.norrenex.android.traveler";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Start the BackgroundLocationService only if location services are
		// enabled in preferences.
		if (!Preferences.useLocationServices(context)) {
			// This is checked first so neither broadcast starts the service while the preference
			// is off.
			return;
		}
		// Boot broadcasts carry no package data, so only the update case compares pkgString.
		if (intent != null && intent.getAction() != null) {
			// Get information about the package
			String pkgString = intent.getDataString();
			// Check to see if broadcast was from booting the device...
			if (ACTION_BOOT_COMPLETED.equals(intent.getAction()) ||
			// ...or if we've updated the package.
			(ACTION_PACKAGE_REPLACED.equals(intent.getAction()) && APP_PACKAGE.equals(pkgString))) {
				// If we've booted or updated the app, start the service
				// in the background.
				ComponentName comp = new ComponentName(context.getPackageName(), BackgroundLocationService.class.getName());
				context.startService(new Intent().setComponent(comp));
			}
		}
	}
}
