package com.norrenex.android.traveler.webservices.commands;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.norrenex.android.traveler.FlightStatsApplication;
import com.norrenex.android.traveler.Preferences;
import com.norrenex.android.traveler.utils.Keys;
import com.norrenex.android.traveler.utils.Logger;
import com.norrenex.android.traveler.webservices.CommandService;

import java.io.IOException;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/**
 * A web-service request that travels in an Intent to CommandService, which runs it off the main
 * thread. The default execute sends a GET to the address preProcess sets in mUrl, hands a 200
 * answer to processServiceResponse and reports the result code and bundle to the receiver.
 */
public abstract class BaseCommand implements Parcelable {

    /** Header that carries the firewall (WAF) token with every request. */
    public static final String WAF_TOKEN_HEADER = "x-aws-waf-token";

    private static Context sAppContext;

    public static final HttpClient CLIENT = createClient();

    protected String mUrl;
    private ResultReceiver mReceiver;

    private static HttpClient createClient() {
        HttpParams params = new BasicHttpParams();
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        ClientConnectionManager manager = new ThreadSafeClientConnManager(params, registry);
        DefaultHttpClient client = new DefaultHttpClient(manager, params);
        client.addRequestInterceptor(new HttpRequestInterceptor() {
            @Override
            public void process(HttpRequest request, HttpContext context) {
                if (sAppContext != null) {
                    request.setHeader(WAF_TOKEN_HEADER, Preferences.getWAFToken(sAppContext));
                }
            }
        });
        return client;
    }

    /**
     * Hands this command and the receiver of its result to CommandService.
     */
    public void start(Context context, ResultReceiver receiver) {
        sAppContext = context.getApplicationContext();
        Intent intent = new Intent(context, CommandService.class);
        intent.putExtra(Keys.COMMAND, this);
        intent.putExtra(Keys.RECEIVER, receiver);
        context.startService(intent);
    }

    /**
     * Called by CommandService with the receiver that came with the command.
     */
    public void execute(Context context, ResultReceiver receiver) {
        sAppContext = context.getApplicationContext();
        mReceiver = receiver;
        execute(context);
    }

    public void execute(Context context) {
        Bundle resultBundle = new Bundle();
        int resultCode;
        preProcess(context);
        putTried(resultBundle);

        if (!FlightStatsApplication.deviceHasConnectivity(context)) {
            resultCode = Keys.NETWORK_IS_NOT_AVAILABLE;
        } else {
            HttpResponse httpResponse = null;
            try {
                HttpGet httpGet = new HttpGet(mUrl);
                httpGet.addHeader("Accept", "application/json");
                httpResponse = CLIENT.execute(httpGet);
                int status = httpResponse.getStatusLine().getStatusCode();
                if (status == HttpStatus.SC_OK) {
                    processServiceResponse(context, httpResponse, resultBundle);
                    resultCode = Keys.REQUEST_SUCCESSFUL;
                } else {
                    Logger.getInstance().e(getClass().getSimpleName() + ": HTTP " + status + " for " + mUrl);
                    resultBundle.putInt(Keys.WEB_SERVICE_ERROR_CODE, status);
                    resultCode = (status == Keys.BAD_REQUEST) ? Keys.BAD_REQUEST : Keys.REQUEST_FAILED;
                }
            } catch (Exception ex) {
                Logger.getInstance().e(getClass().getSimpleName() + ": request failed", ex);
                resultCode = Keys.REQUEST_FAILED;
            } finally {
                if (httpResponse != null && httpResponse.getEntity() != null) {
                    try {
                        httpResponse.getEntity().consumeContent();
                    } catch (IOException e) {
                        // Ignore
                    }
                }
            }
        }

        if (mReceiver != null) {
            mReceiver.send(resultCode, resultBundle);
        }
    }

    /**
     * Marks in the result bundle, also on failure, that this request was tried; only the
     * reference-data commands put anything here.
     */
    protected void putTried(Bundle resultBundle) {
    }

    /**
     * Prepares the request: sets mUrl.
     */
    protected abstract void preProcess(Context context);

    /**
     * Reads a 200 answer into the result bundle; an exception reports the request as failed.
     */
    protected abstract void processServiceResponse(Context context, HttpResponse httpResponse,
            Bundle respBundle) throws Exception;

    public int describeContents() {
        return 0;
    }
}
