/*
 * Saves the logged-in account from a JSON response in a private SharedPreferences file and
 * rebuilds it as a User. saveUser must run first: it sets the valid flag, and without that flag
 * getUser returns null. The subscription keys are built from string resources. In the response,
 * each key is the lowercased subscription label joined to the unchanged field label, and the value
 * is stored under the lowercased field label alone. sameUser builds a User from a response and
 * compares it with the stored one. logoutUser clears the whole file.
 */
package com.norrenex.android.traveler

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.nio.charset.Charset
import org.json.JSONObject

class FSUserManager {

    companion object {

        //shared preferences keys
        private const val FSUM_VALID = "valid"
        private const val FSUM_PILOT = "pilot"
        private const val FSUM_CREW = "crew"

        fun getUser(context: Context): User? {
            var user: User? = null
            val prefs = prefs(context)
            val valid = prefs.getBoolean(FSUM_VALID, false)
            // Any other keys left in the file are ignored until the valid flag is true.
            if (valid) {
                //get from prefs
                val pilot = prefs.getString(FSUM_PILOT, "")
                val status = prefs.getString(context.getString(R.string.account_login_status).lowercase(), "")
                val crew = prefs.getInt(FSUM_CREW, 0)
                val active = prefs.getBoolean(context.getString(R.string.account_login_active).lowercase(), false)
                val level = prefs.getInt(context.getString(R.string.account_login_level).lowercase(), 0)
                // The email was stored Base64-encoded. Missing fields take the defaults above: 0
                // for crew and level, false for active and an empty string for status.
                user = User(if (pilot != null) decryptString(pilot) else null, crew, active, status, level)
            }
            return user
        }

        fun saveUser(context: Context, response: JSONObject, requestEmail: String) {
            //save user
            val editor = prefs(context).edit()

            //email
            val email = response.getString(context.getString(R.string.account_email_label).lowercase())
            // A mismatched email writes nothing, so two accounts' fields never mix.
            if (email != requestEmail) return
            // The editor is not cleared, so a field missing from this response keeps the value
            // from an earlier save.
            editor.putBoolean(FSUM_VALID, true)
            editor.putString(FSUM_PILOT, encryptString(email))
            // For example, if the labels were "Subscription" and "Active", this looks up
            // "subscriptionActive" and stores the value under "active".
            if (response.has(context.getString(R.string.account_subscription).lowercase() + context.getString(R.string.account_login_active)))
                editor.putBoolean(context.getString(R.string.account_login_active).lowercase(), response.getBoolean(context.getString(R.string.account_subscription).lowercase() + context.getString(R.string.account_login_active)))
            if (response.has(context.getString(R.string.account_subscription).lowercase() + context.getString(R.string.account_login_status)))
                editor.putString(context.getString(R.string.account_login_status).lowercase(), response.getString(context.getString(R.string.account_subscription).lowercase() + context.getString(R.string.account_login_status)))
            if (response.has("id"))
                editor.putInt(FSUM_CREW, response.getInt("id"))
            if (response.has(context.getString(R.string.account_subscription).lowercase() + context.getString(R.string.account_login_level))) {
                val level = response.getInt(context.getString(R.string.account_subscription).lowercase() + context.getString(R.string.account_login_level))
                editor.putInt(context.getString(R.string.account_login_level).lowercase(), level)
                // The analytics property is set on every successful save, and it falls back to "0"
                // when the response has no level.
                FlightStatsApplication.setFBUserProperty("subscription_level", level.toString())
            } else {
                FlightStatsApplication.setFBUserProperty("subscription_level", "0")
            }
            // commit writes synchronously, so a getUser call made right after this one sees every
            // field.
            editor.commit()

        }

        fun sameUser(context: Context, response: JSONObject): Boolean {
            //Is this the same user as is currently logged in?
            var be = false

            //email
            val email = response.getString(context.getString(R.string.account_email_label).lowercase())
            // getString and getInt throw JSONException when the email or id key is missing, so
            // such a response fails here instead of returning false.
            val id = response.getInt("id")
            val active = if (response.has(context.getString(R.string.account_subscription).lowercase() + context.getString(R.string.account_login_active)))
                response.getBoolean(context.getString(R.string.account_subscription).lowercase() + context.getString(R.string.account_login_active)) else false
            val status = if (response.has(context.getString(R.string.account_subscription).lowercase() + context.getString(R.string.account_login_status)))
                response.getString(context.getString(R.string.account_subscription).lowercase() + context.getString(R.string.account_login_status)) else ""
            val level = if (response.has(context.getString(R.string.account_subscription).lowercase() + context.getString(R.string.account_login_level)))
                response.getInt(context.getString(R.string.account_subscription).lowercase() + context.getString(R.string.account_login_level)) else 0
            val user = getUser(context)
            if (user != null) {
                // With no stored user the result stays false. The !! throws if User.sameUser
                // returns null.
                be = user.sameUser(User(email, id, active, status, level))!!
            }
            return be
        }

        private fun encryptString(str: String): String {
            return Base64.encodeToString(str.toByteArray(Charset.defaultCharset()), Base64.DEFAULT)
        }

        private fun decryptString(str: String): String {
            return String(Base64.decode(str, Base64.DEFAULT))
        }

        private fun prefs(context: Context): SharedPreferences {
            return context.getSharedPreferences("fs", Context.MODE_PRIVATE)
        }

        fun logoutUser(context: Context) {
            prefs(context).edit().clear().apply()
        }
    }
}
