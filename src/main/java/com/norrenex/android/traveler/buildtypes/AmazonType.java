/*
 * Supplies the BuildType with all four feature flags off: no Google Maps, no email outs, no
 * location services and no location services prompt dialog.
 */
package com.norrenex.android.traveler.buildtypes;

public class AmazonType extends BuildType {

    private AmazonType() {

    }

    public static BuildType getBuildType() {
        if (buildType == null) {
            buildType = new AmazonType();

            // Feature flags
            buildType.setAllowGoogleMaps(false);
            buildType.setAllowEmailOuts(false);
            buildType.setAllowLocationServices(false);
            buildType.setDisplayLocationServicesPromptDialog(false);

        }
        return buildType;
    }
}
