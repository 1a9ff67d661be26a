/*
 * Holds one challenge response: a nested valueOf object, an int, a WAFConfiguration.SDKError value
 * and a string token, each returned by an accessor; only the token has a setter.
 */
package com.amazonaws.waf.mobilesdk.publicmodel;

import com.google.gson.annotations.SerializedName;

public class getValue {
    @SerializedName("challenge")
    valueOf values;
    int getValue;
    @SerializedName("challenge_type")
    WAFConfiguration.SDKError SDKError;
    String WAFToken;

    /**
     * Package-private, so instances are created from within this package.
     */
    getValue() {
    }

    public final valueOf getValue() {
        return this.values;
    }

    public final int valueOf() {
        return this.getValue;
    }

    public final WAFConfiguration.SDKError WAFToken() {
        return this.SDKError;
    }

    public final String SDKError() {
        return this.WAFToken;
    }

    public final void values(String str) {
        this.WAFToken = str;
    }
}
