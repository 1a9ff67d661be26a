// Stand-in for the AWS WAF mobile SDK's WAFToken (not served here); see the class comment.
package com.amazonaws.waf.mobilesdk.publicmodel;

/**
 * Stand-in for the AWS WAF mobile SDK's WAFToken (public API only): holds a token value.
 */
public class WAFToken {

    private final String mValue;

    public WAFToken(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
