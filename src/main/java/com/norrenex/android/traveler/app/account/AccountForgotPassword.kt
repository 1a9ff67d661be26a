/*
 * Lets a user request a password reset for an email address. onCreate inflates the form and wires
 * the submit button to forgotPassword, which disables the button, shows the progress layout and
 * validates the email. Only a valid address reaches iForgot, which POSTs it through a one-off
 * Volley queue. Every exit path (a failed validation, a successful request or a request error)
 * shows a dialog, dismisses the progress layout and re-enables the button, so the button stays
 * disabled only while a request is in flight.
 */
package com.norrenex.android.traveler.app.account

import android.os.Build
import android.os.Bundle
import android.util.Patterns
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.ScrollView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.norrenex.android.traveler.FlightStatsApplication
import com.norrenex.android.traveler.R
import com.norrenex.android.traveler.app.BaseActivity
import com.norrenex.android.traveler.utils.AlertDialogFragment
import com.norrenex.android.traveler.utils.Utils

import org.json.JSONObject

class AccountForgotPassword : BaseActivity() {
    private lateinit var mEmailText: AutoCompleteTextView
    private lateinit var mForgotPasswordButton: Button

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.account_forgot_password_layout)
        mActionBar.subtitle = getString(R.string.title_forgot_password)

        mEmailText = findViewById(R.id.email_field)
        mForgotPasswordButton = findViewById(R.id.submit_btn)

        mForgotPasswordButton.setOnClickListener { _ -> forgotPassword() }

        // The form is pushed down by 65 dp only on API levels above UPSIDE_DOWN_CAKE, converted to
        // pixels with the screen density; at density 2.75 that is 178.75, truncated to 178 px.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val formLayout = findViewById<RelativeLayout>(R.id.forgot_password_layout)
            val scale = this.resources.displayMetrics.density
            // dp to pixels
            val pixels = (65 * scale).toInt()

            // hard-coded dp each time the new status bar appears
            val parent = formLayout.parent as ViewGroup

            // The layout params type depends on the parent, so the cast must match it: a
            // ScrollView is a FrameLayout and hands out FrameLayout params. Any other parent type
            // leaves the margin unchanged.
            if (parent is ScrollView) {
                val layoutParams = formLayout.layoutParams as FrameLayout.LayoutParams
                layoutParams.topMargin = pixels
                formLayout.layoutParams = layoutParams
            } else if (parent is RelativeLayout) {
                val layoutParams = formLayout.layoutParams as RelativeLayout.LayoutParams
                layoutParams.topMargin = pixels
                formLayout.layoutParams = layoutParams
            }
        }
    }

    private fun forgotPassword() {
        // Disabling the button first keeps a second tap from sending a duplicate request while
        // this one is pending.
        mForgotPasswordButton.isEnabled = false
        showProgressLayout()
        mEmailText.error = null

        FlightStatsApplication.trackFBButtonPress("forgot_password_submit")

        // Validate field before submitting
        if (!validateForgotPassword()) {
            AlertDialogFragment.newInstance(
                getString(R.string.dialog_title_account_error),
                getString(R.string.dialog_msg_forgot_password_validation_error),
                false)
                .show(supportFragmentManager, "AccountForgotPasswordActivity_validationHasFailed")

            // A failed validation never reaches the network, so the UI is restored here rather
            // than in a listener.
            dismissProgressLayout()
            mForgotPasswordButton.isEnabled = true
        } else {
            iForgot(mEmailText.text.toString())
        }
    }

    private fun validateForgotPassword(): Boolean {
        val valEmail = mEmailText.text.toString()

        // Empty or malformed input, for example "name@", fails Patterns.EMAIL_ADDRESS. The message
        // is set on the field as well as shown in the dialog.
        return if (valEmail.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(valEmail).matches()) {
            mEmailText.error = getString(R.string.dialog_msg_forgot_password_validation_error)
            false
        } else {
            mEmailText.error = null
            true
        }
    }

    private fun iForgot(email: String) {
        // Prepare the URI (the multiple parameters could very well just be appended to the URI).
        val uri = Utils.appendUri(
            "https://www.travel-api.example/v2/api/auth/forgot-password",
            "rqid=a-" + Utils.randomString())

        // Prepare the POST body.
        val postBody = JSONObject()
        // The body sent is a single-key JSON object holding the entered address under "email".
        postBody.put("email", email)

        // Send the POST message to the URL
        val queue = Volley.newRequestQueue(this)
        // A new queue is created for each call and stopped in whichever listener runs, so it
        // serves exactly this one request.
        val jsonRequest = JsonObjectRequest(Request.Method.POST, uri.toString(), postBody,
            Response.Listener<JSONObject> {
                // Handler request success
                AlertDialogFragment.newInstance(
                    getString(R.string.dialog_title_forgot_password_success),
                    getString(R.string.dialog_msg_forgot_password_success),
                    true)
                    .show(supportFragmentManager, "AccountForgotPasswordActivity_requestSuccess")

                dismissProgressLayout()
                mForgotPasswordButton.isEnabled = true
                queue.stop()
            },
            Response.ErrorListener {
                // Handler request error
                AlertDialogFragment.newInstance(
                    getString(R.string.dialog_title_account_error),
                    getString(R.string.dialog_msg_forgot_password_error),
                    false)
                    .show(supportFragmentManager, "AccountForgotPasswordActivity_requestHasFailed")

                dismissProgressLayout()
                mForgotPasswordButton.isEnabled = true
                queue.stop()
            })

        // Execute the ForgotPassword Request
        queue.add(jsonRequest)
    }

    /**
     * Both overrides answer BaseActivity: the layout matches the one onCreate sets, and the screen
     * reports the settings tab as its navigation item.
     */
    override fun getContentViewId(): Int {
        return R.layout.account_forgot_password_layout
    }

    override fun getNavigationMenuItemId(): Int {
        return R.id.tab_navigation_settings
    }
}
