/*
 * Signs a user in with email and password, and links to the password reset screen. The login
 * button runs login, which disables both buttons and shows the progress layout before validating.
 * Valid input goes to logMeIn, which POSTs the credentials through a one-off Volley queue. On
 * success the response goes to FlightStatsApplication.loginUser and the activity finishes; on
 * failure, the server's error code picks the dialog message. Every path back from validation or
 * the network re-enables the buttons through enableButtons, the counterpart of disableButtons.
 */
package com.norrenex.android.traveler.app.account

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Patterns
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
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

import kotlin.text.Charsets

import org.json.JSONObject

/**
 * Class that displays a layout for a user to login containing:
 * Email, Password
 */
class AccountLoginActivity : BaseActivity() {
    // Login UI
    private lateinit var mLoginButton: Button
    private lateinit var mEmailText: AutoCompleteTextView
    private lateinit var mPasswordText: EditText
    private lateinit var mForgotPasswordButton: Button

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.account_login_layout)
        mActionBar.subtitle = getString(R.string.title_login)

        mLoginButton = findViewById(R.id.login_btn)
        mEmailText = findViewById(R.id.email_field)
        mPasswordText = findViewById(R.id.password_field)
        mForgotPasswordButton = findViewById(R.id.forgot_password_btn)

        mLoginButton.setOnClickListener { _ -> login() }
        mForgotPasswordButton.setOnClickListener { _ -> forgotPassword() }

        // The form gets a 65 dp top margin, scaled by display density, only on API levels above
        // UPSIDE_DOWN_CAKE; density 3.0 gives 195 px.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val formLayout = findViewById<RelativeLayout>(R.id.login_view)
            val scale = this.resources.displayMetrics.density
            // dp to pixels
            val pixels = (65 * scale).toInt()

            // hard-coded dp each time the new status bar appears
            val parent = formLayout.parent as ViewGroup

            // The params are cast to the type the parent hands out, which is FrameLayout params
            // under a ScrollView. Any other parent type leaves the margin as it is.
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
        FlightStatsApplication.trackFBButtonPress("forgot_password")

        // This opens the reset screen on top of this one without finishing, so leaving that screen
        // returns here.
        val intent = Intent(this, AccountForgotPassword::class.java)
        intent.putExtra("keyIdentifier", "test")
        startActivity(intent)
    }

    private fun login() {
        disableButtons()
        mEmailText.error = null
        mPasswordText.error = null
        FlightStatsApplication.trackFBButtonPress("login_submit")

        // The buttons were disabled before validation, so a failed check must re-enable them. A
        // passing check leaves them disabled until a network listener restores them.
        if (!validateLogin()) {
            // Enable buttons if any problems were found in
            // validation.
            enableButtons()
        } else {
            val loginEmail = mEmailText.text.toString()
            val loginPassword = mPasswordText.text.toString()

            logMeIn(loginEmail, loginPassword)
        }
    }

    /**
     * Both fields are checked every time, so both can show field errors at once. It returns true
     * only when both pass, because retVal is set from emailValid only in the password-valid
     * branch.
     */
    private fun validateLogin(): Boolean {
        val valEmail = mEmailText.text.toString()
        val valPassword = mPasswordText.text.toString()

        var fragment: AlertDialogFragment? = null
        var fragmentTag: String? = null
        var emailValid = false
        var retVal = false

        // Email Validation
        if (valEmail.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(valEmail).matches()) {
            mEmailText.error = getString(R.string.dialog_msg_login_email_validation_error)

            fragment = AlertDialogFragment.newInstance(
                getString(R.string.dialog_title_account_error),
                getString(R.string.dialog_msg_login_email_validation_error),
                false)

            fragmentTag = "AccountLoginActivity_emailValidationHasFailed"
        } else {
            mEmailText.error = null
            emailValid = true
        }

        // Password Validation
        if (valPassword.isEmpty() || valPassword.count() < 5) {
            mPasswordText.error = getString(R.string.dialog_msg_login_password_validation_error)

            if (fragment == null) {
                fragment = AlertDialogFragment.newInstance(
                    getString(R.string.dialog_title_account_error),
                    getString(R.string.dialog_msg_login_password_validation_error),
                    false)

                fragmentTag = "AccountLoginActivity_passwordValidationHasFailed"
            }
        } else {
            retVal = emailValid
            mPasswordText.error = null
        }

        if (fragment != null) {
            // Only ever show one message fragment
            fragment?.show(supportFragmentManager, fragmentTag!!)
        }

        return retVal
    }

    private fun logMeIn(email: String, password: String) {
        // Prepare the URI (the multiple parameters could very well just be appended to the URI).
        val uri = Utils.appendUri(
            "https://www.travel-api.example/v2/api/auth/login",
            "rqid=a-" + Utils.randomString())

        // Prepare the POST body.
        val postBody = JSONObject()
        postBody.put("email", email)
        // The credentials travel in the JSON body. The email is also passed on to loginUser when
        // the request succeeds.
        postBody.put("password", password)

        // Send the POST message to the URL
        val queue = Volley.newRequestQueue(this)
        val jsonRequest = JsonObjectRequest(Request.Method.POST, uri.toString(), postBody,
            Response.Listener<JSONObject> { response ->
                // Handler request success
                FlightStatsApplication.loginUser(this@AccountLoginActivity, response, email)

                // The buttons are restored before finish closes this screen and returns to the one
                // below it.
                enableButtons()
                queue.stop()
                finish()
            },
            Response.ErrorListener {
                // Handler request error; no response body (e.g. timeout), or one without a JSON error,
                // falls back to the unknown error
                val errors = it.networkResponse?.data?.let { data ->
                    runCatching { JSONObject(String(data, Charsets.UTF_8)).getString("error") }.getOrNull()
                } ?: ""
                var errorString: String

                // The error text comes from the "error" field of the response body; a body of
                // {"error":"UNKNOWN_USER"} selects the unknown-user message. INVALID_PASSWORD is
                // tested first, and contains also matches codes that embed these words.
                errorString = if (errors.contains("INVALID_PASSWORD"))
                    getString(R.string.dialog_msg_login_invalid_password_error)
                else if (errors.contains("UNKNOWN_USER"))
                    getString(R.string.dialog_msg_login_unknown_user_error)
                else
                    getString(R.string.dialog_msg_login_unknown_error)

                AlertDialogFragment.newInstance(
                    getString(R.string.dialog_title_account_error),
                    errorString,
                    false)
                    .show(supportFragmentManager, "AccountLoginActivity_requestHasFailed")
                // Unlike the success path, the error path leaves the activity open so the user can
                // try again.
                enableButtons()
                queue.stop()
            })

        // Execute the Login Request
        queue.add(jsonRequest)
    }

    /**
     * This pairs with disableButtons: together they toggle the progress layout and both buttons,
     * so the forgot-password screen cannot be opened while a login is pending.
     */
    private fun enableButtons() {
        dismissProgressLayout()
        mLoginButton.isEnabled = true
        mForgotPasswordButton.isEnabled = true
    }

    private fun disableButtons() {
        showProgressLayout()
        mLoginButton.isEnabled = false
        mForgotPasswordButton.isEnabled = false
    }

    /**
     * As in the reset screen, the layout matches the one onCreate sets, and the settings tab is
     * this screen's navigation item.
     */
    override fun getContentViewId(): Int {
        return R.layout.account_login_layout
    }

    override fun getNavigationMenuItemId(): Int {
        return R.id.tab_navigation_settings
    }
}
