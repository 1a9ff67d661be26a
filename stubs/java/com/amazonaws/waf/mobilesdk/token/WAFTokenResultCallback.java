// Stand-in for the AWS WAF mobile SDK's WAFTokenResultCallback (not served here); see the comment below.
package com.amazonaws.waf.mobilesdk.token;

import com.amazonaws.waf.mobilesdk.publicmodel.SDKError;
import com.amazonaws.waf.mobilesdk.publicmodel.WAFToken;

/**
 * Stand-in for the AWS WAF mobile SDK's WAFTokenResultCallback: a token, or else an error.
 */
public interface WAFTokenResultCallback {
    void onTokenResult(WAFToken token, SDKError error);
}
