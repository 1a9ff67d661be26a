/*
 * Screens attach their ReceiverCallbacks after construction, and a result that arrives while none
 * is set is dropped. As with any ResultReceiver, onReceiveResult runs on the Handler given to the
 * constructor.
 */
package com.norrenex.android.traveler.webservices;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.norrenex.android.traveler.utils.Keys;

/**
 * Hands a command's result to the screen that started it: code 0 to requestHasSucceeded, any
 * other code to requestHasFailed.
 */
public class WebServiceResultsReceiver extends ResultReceiver {

    private ReceiverCallbacks mReceiver;

    public WebServiceResultsReceiver(Handler handler) {
        super(handler);
    }

    public void setReceiver(ReceiverCallbacks receiver) {
        mReceiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (mReceiver != null) {
            // Keys.REQUEST_SUCCESSFUL is the code BaseCommand sends after a 200 answer.
            // Network-unavailable, bad-request and other failure codes all go to requestHasFailed
            // with the same bundle.
            if (resultCode == Keys.REQUEST_SUCCESSFUL) {
                mReceiver.requestHasSucceeded(resultData);
            } else {
                mReceiver.requestHasFailed(resultCode, resultData);
            }
        }
    }

    public interface ReceiverCallbacks {
        void requestHasSucceeded(Bundle resultData);

        void requestHasFailed(int statusCode, Bundle data);
    }
}
