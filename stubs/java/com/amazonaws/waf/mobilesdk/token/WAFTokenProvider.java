// Stand-in for the AWS WAF mobile SDK's WAFTokenProvider (not served here); see the class comment.
package com.amazonaws.waf.mobilesdk.token;

import android.content.Context;

import com.amazonaws.waf.mobilesdk.publicmodel.SDKError;
import com.amazonaws.waf.mobilesdk.publicmodel.WAFToken;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Stand-in for the AWS WAF mobile SDK's WAFTokenProvider (public API only): asks the
 * configuration's integration URL (POST .../token with the domain) for a token, on a background
 * thread, and hands it to the callback on that thread.
 */
public class WAFTokenProvider {

    private final WAFConfiguration mConfiguration;

    public WAFTokenProvider(Context context, WAFConfiguration configuration) {
        mConfiguration = configuration;
    }

    public void onTokenReady(final WAFTokenResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onTokenResult(fetchToken(), null);
                } catch (Exception e) {
                    callback.onTokenResult(null, new SDKError(String.valueOf(e)));
                }
            }
        }, "WAFTokenProvider").start();
    }

    private WAFToken fetchToken() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                mConfiguration.getApplicationIntegrationURL() + "token").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new JSONObject().put("domain", mConfiguration.getDomainName()).toString()
                    .getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IllegalStateException("token request answered " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new WAFToken(new JSONObject(scanner.useDelimiter("\\A").next()).getString("token"));
        }
    }
}
