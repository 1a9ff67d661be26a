// Stand-in for the AWS WAF mobile SDK's SDKError (not served here); see the class comment.
package com.amazonaws.waf.mobilesdk.publicmodel;

/**
 * Stand-in for the AWS WAF mobile SDK's SDKError (public API only): why no token came.
 */
public class SDKError {

    private final String mValue;

    public SDKError(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
