/*
 * Supplies the BuildType that enables Google Maps, email outs and location services and keeps the
 * location services prompt dialog off.
 */
package com.norrenex.android.traveler.buildtypes;

public class DefaultType extends BuildType {

    private DefaultType() {
    }

    public static BuildType getBuildType() {
        // Skipped when any subclass has already built the shared instance.
        if (buildType == null) {
            buildType = new DefaultType();

            // Feature flags
            buildType.setAllowGoogleMaps(true);
            buildType.setAllowEmailOuts(true);
            buildType.setAllowLocationServices(true);
            buildType.setDisplayLocationServicesPromptDialog(false);

        }

        return buildType;
    }
}
