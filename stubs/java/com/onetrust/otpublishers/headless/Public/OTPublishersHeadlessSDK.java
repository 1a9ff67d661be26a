// Stand-in for OneTrust's OTPublishersHeadlessSDK (com.onetrust.cmp:native-sdk, not served here),
// with the members the app calls. The real SDK downloads the consent set-up for the domain and
// shows its consent screens; this one has no screens, and startSDK answers at once: failure when
// the device has no network or a start parameter is empty (as the real call would fail), else
// success.
package com.onetrust.otpublishers.headless.Public;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

public class OTPublishersHeadlessSDK {
    private final Context mContext;

    public OTPublishersHeadlessSDK(Context context) {
        mContext = context;
    }

    @SuppressWarnings("deprecation")
    public void startSDK(String domainURL, String domainId, String languageCode, OTSdkParams params,
            OTCallback callback) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            callback.onFailure(new OTResponse("OneTrust", 1, "No network connection"));
        } else if (TextUtils.isEmpty(domainURL) || TextUtils.isEmpty(domainId) || TextUtils.isEmpty(languageCode)) {
            callback.onFailure(new OTResponse("OneTrust", 2, "Missing start parameter"));
        } else {
            callback.onSuccess(new OTResponse("OneTrust", 200, "Started for " + domainId));
        }
    }

    public void setupUI(FragmentActivity activity, int uiType) {
        // The stand-in has no consent banner to show.
    }

    public void showPreferenceCenterUI(FragmentActivity activity) {
        // The stand-in has no preference centre to show.
    }
}
