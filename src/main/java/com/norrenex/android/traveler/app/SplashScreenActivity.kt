package com.norrenex.android.traveler.app

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.norrenex.android.traveler.FlightStatsApplication
import com.norrenex.android.traveler.Preferences
import com.norrenex.android.traveler.R
import com.norrenex.android.traveler.app.flights.MainSearchActivity
import com.norrenex.android.traveler.webservices.WebServiceResultsReceiver
import com.norrenex.android.traveler.webservices.commands.GetAirlinesCommand
import com.norrenex.android.traveler.webservices.commands.GetAirportsCommand

class SplashScreenActivity : AppCompatActivity(), WebServiceResultsReceiver.ReceiverCallbacks {

    private var mProgressLayout: ViewGroup? = null
    private var mWebServiceResultsReceiver: WebServiceResultsReceiver? = null
    private var mAirportsReqComplete = false
    private var mAirlinesReqComplete = false
    /**
     * 1000L forces Long arithmetic: 30 days is 2,592,000,000 ms, which is above Int's maximum of
     * 2,147,483,647 and would overflow as Int.
     */
    private val m30DaysMillis = (1000L * 60 * 60 * 24 * 30)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.splash_screen)
        mProgressLayout = findViewById(R.id.progress_layout)
    }

    override fun onResume() {
        super.onResume()

        // onPause clears the receiver, so each return to this screen builds a new one and runs the
        // reference-data check again.
        if (mWebServiceResultsReceiver == null) {
            mProgressLayout = findViewById(R.id.progress_layout)
            mWebServiceResultsReceiver = WebServiceResultsReceiver(Handler())
            // The callbacks must be registered before either command starts, so every result has a
            // receiver.
            mWebServiceResultsReceiver!!.setReceiver(this@SplashScreenActivity)
            retrieveAirportsAirlinesRefData()
        }
    }

    override fun onPause() {
        super.onPause()

        // Detach and release this instance's WebServiceResultsReceiver, so results of requests
        // started before the pause no longer arrive; onResume starts the requests again.
        mWebServiceResultsReceiver?.setReceiver(null)
        mWebServiceResultsReceiver = null
    }

    private fun retrieveAirportsAirlinesRefData() {
        // TODO There is a bug here. We store one value for the last reference data update. That means whenever we update
        // airport or airline reference data at all, get ready for API calls for both.
        val lastReferenceDataUpdate = Preferences.lastReferenceDataUpdate(this)
        val deviceHasConnectivity = FlightStatsApplication.deviceHasConnectivity(this)

        // A connection is required
        val shouldRun = (deviceHasConnectivity && Math.abs(lastReferenceDataUpdate - System.currentTimeMillis()) > m30DaysMillis)
        if (shouldRun) {
            if (mProgressLayout != null) {
                mProgressLayout!!.visibility = View.VISIBLE
            }

            // Both flags are reset before either request starts. The main app loads only once both
            // flags are true.
            mAirportsReqComplete = false
            mAirlinesReqComplete = false

            GetAirportsCommand().start(this, mWebServiceResultsReceiver)

            GetAirlinesCommand().start(this, mWebServiceResultsReceiver)
        } else {
            loadMainApp()
        }
    }


    // These need to be valid for when "onReceiveResult" is called from our WebServiceResultsReceiver
    override fun requestHasSucceeded(resultBundle: Bundle) {
        checkWebServiceResultBundle(resultBundle)
    }

    override fun requestHasFailed(errorCode: Int, resultBundle: Bundle) {
        checkWebServiceResultBundle(resultBundle)
    }

    private fun checkWebServiceResultBundle(resultBundle: Bundle) {
        // Now we don't care whether or not it was successful, we just need to know the operation has been tried.
        // Retryability should be handling on a per-service basis, not in this general Receiver
        if (resultBundle.containsKey("airportsRefTried")) {
            mAirportsReqComplete = true
        } else if (resultBundle.containsKey("airlinesRefTried")) {
            mAirlinesReqComplete = true
        }

        // When everything has been tried
        if (mAirportsReqComplete && mAirlinesReqComplete) {
            // The timestamp is stored once both requests have been tried, even if both failed. A
            // failed fetch is therefore not retried for another 30 days.
            Preferences.setReferenceDataUpdateTimestamp(this)
            loadMainApp()
        }
    }

    private fun loadMainApp() {
        startActivity(Intent(applicationContext, MainSearchActivity::class.java))
        // finish() removes the splash screen from the back stack, so Back from the main search
        // does not return here.
        finish()
    }
}
