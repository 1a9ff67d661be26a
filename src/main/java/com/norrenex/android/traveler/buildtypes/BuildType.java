/*
 * Holds four feature flags as static Boolean fields, read through instance getters and written
 * through protected setters that subclasses call while building the shared instance. The instance
 * and the flags are static, so all subclasses share them. Whichever getBuildType runs first
 * creates the instance and sets the flags, and every later getBuildType call on any subclass
 * returns that same instance.
 */
package com.norrenex.android.traveler.buildtypes;

public abstract class BuildType {
    /**
     * Null until some subclass's getBuildType runs; until then each getter also returns null.
     */
    protected static BuildType buildType;

    // Google Maps
    private static Boolean allowGoogleMaps;

    // Email outs
    private static Boolean allowEmailOuts;

    // Location services
    private static Boolean allowLocationServices;

    // Location services prompt dialog
    private static Boolean displayLocationServicesPromptDialog;

    public Boolean getAllowGoogleMaps() {
        return allowGoogleMaps;
    }

    protected void setAllowGoogleMaps(Boolean allowGoogleMaps) {
        BuildType.allowGoogleMaps = allowGoogleMaps;
    }

    public Boolean getAllowEmailOuts() {
        return allowEmailOuts;
    }

    protected void setAllowEmailOuts(Boolean allowEmailOuts) {
        BuildType.allowEmailOuts = allowEmailOuts;
    }

    public Boolean getAllowLocationServices() {
        return allowLocationServices;
    }

    protected void setAllowLocationServices(Boolean allowLocationServices) {
        BuildType.allowLocationServices = allowLocationServices;
    }

    public Boolean getDisplayLocationServicesPromptDialog() {
        return displayLocationServicesPromptDialog;
    }

    protected void setDisplayLocationServicesPromptDialog(Boolean displayLocationServicesPromptDialog) {
        BuildType.displayLocationServicesPromptDialog = displayLocationServicesPromptDialog;
    }
}
