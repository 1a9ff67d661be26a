/*
 * Robolectric tests of the account screens, run against the stub server that the class rule starts
 * once for the whole class. They cover logging in from settings, the login error dialogs, the
 * forgot-password request, and logging out through the confirm dialog. Each test drives its
 * activities by setting fields and clicking views, then calls idleUntil to poll the main looper
 * until the asynchronous network answer has been posted back. Requests recorded by the server
 * build up across the class's tests. The one test that adds its own login handler to the server
 * removes it in a finally block, so the other tests keep getting the stub's answers.
 */
package com.norrenex.android.traveler.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.norrenex.android.traveler.FSCookieManager;
import com.norrenex.android.traveler.FSUserManager;
import com.norrenex.android.traveler.FlightStatsApplication;
import com.norrenex.android.traveler.PreferencesFragment;
import com.norrenex.android.traveler.R;
import com.norrenex.android.traveler.StubServerRule;
import com.norrenex.android.traveler.app.PreferencesActivity;
import com.sun.net.httpserver.HttpsServer;

import example.travelapi.TravelApiServer;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@SuppressWarnings("deprecation")
public class AccountTest {
    /**
     * One server serves every test in the class: it starts before the first test and stops after
     * the last, so lastRequest can also see requests made by earlier tests.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    /**
     * The stub accepts this address with the password cleared2land; with a wrong password the app
     * shows the invalid-password dialog.
     */
    private static final String PILOT = "pilot@travel-api.example";

    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Checks the condition up to 250 times, sleeping 20 ms each time, which is about 5 seconds in
     * all. On timeout it returns without failing, so the caller's own assertion reports the
     * failure.
     */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Idling runs the callbacks that the background request has posted to the main thread;
            // without it the result would never reach the UI.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The message of the dialog shown under tag, once it is there. */
    private static String dialogMessage(FragmentActivity activity, String tag) throws InterruptedException {
        // Waits until the dialog fragment has been added; before that, the lookup on the next line
        // would return null and the cast would throw.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        return ((TextView) dialog.findViewById(R.id.alert_dialog_body)).getText().toString();
    }

    /**
     * Only fills the fields and taps login; the request runs asynchronously, so callers must wait
     * for its outcome.
     */
    private static void fill(AccountLoginActivity login, String email, String password) {
        ((TextView) login.findViewById(R.id.email_field)).setText(email);
        ((TextView) login.findViewById(R.id.password_field)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    /**
     * The same Preference object changes its title and summary with the login state, so tests can
     * keep the reference and check it after the state changes.
     */
    private Preference loginLogout(PreferencesActivity settings) {
        PreferencesFragment fragment = (PreferencesFragment) settings.getFragmentManager().findFragmentById(R.id.preferences_container);
        return fragment.findPreference(mApp.getString(R.string.pref_keys_account_login_logout));
    }

    @Test
    public void loginShowsAccountInSettings() throws InterruptedException {
        ActivityController<PreferencesActivity> settings = Robolectric.buildActivity(PreferencesActivity.class).setup();
        Preference login = loginLogout(settings.get());
        // Robolectric records the started activity instead of launching it, so the test takes the
        // intent from the shadow and builds the login activity from it.
        login.getOnPreferenceClickListener().onPreferenceClick(login);

        Intent intent = shadowOf(settings.get()).getNextStartedActivityForResult().intent;
        AccountLoginActivity activity = Robolectric.buildActivity(AccountLoginActivity.class, intent).setup().get();
        fill(activity, PILOT, "cleared2land");
        idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());

        // Cycling through pause and resume lets the settings screen pick up the logged-in user
        // before the title and summary are checked.
        settings.pause().resume();
        assertEquals("Logged in as " + PILOT, login.getSummary());
        assertEquals(mApp.getString(R.string.pref_title_account_logout), login.getTitle());
        assertTrue(FSCookieManager.Companion.getCookies(mApp).get(0).getValue().length() > 0);
    }

    @Test
    public void loginErrorsShowTheirDialogs() throws Exception {
        AccountLoginActivity activity = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        // Both the wrong-password and unknown-user failures use the same dialog tag; only the
        // message tells them apart.
        fill(activity, PILOT, "wrong-password");
        assertEquals(mApp.getString(R.string.dialog_msg_login_invalid_password_error),
                dialogMessage(activity, "AccountLoginActivity_requestHasFailed"));

        activity = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        fill(activity, "nobody@travel-api.example", "whatever");
        assertEquals(mApp.getString(R.string.dialog_msg_login_unknown_user_error),
                dialogMessage(activity, "AccountLoginActivity_requestHasFailed"));
        // After the two failed logins, no user has been stored.
        assertNull(FSUserManager.Companion.getUser(mApp));

        // A gateway in front of the service answers with its own page instead of the service's JSON.
        Field field = TravelApiServer.class.getDeclaredField("mServer");
        field.setAccessible(true);
        HttpsServer https = (HttpsServer) field.get(server.server());
        String login = TravelApiServer.API + "auth/login";
        // While this context exists, it answers requests on the exact login path with a gateway
        // error page instead of the service's JSON.
        https.createContext(login, exchange -> {
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            // A 502 status with an HTML body is expected to end in the generic unknown-error
            // dialog, not in either of the specific login errors.
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        try {
            activity = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
            fill(activity, PILOT, "cleared2land");
            assertEquals(mApp.getString(R.string.dialog_msg_login_unknown_error),
                    dialogMessage(activity, "AccountLoginActivity_requestHasFailed"));
        } finally {
            // Runs even if the assertion fails, so later tests on the shared server get the normal
            // login answer again.
            https.removeContext(login);
        }
    }

    @Test
    public void forgotPasswordSendsReset() throws InterruptedException {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        login.findViewById(R.id.forgot_password_btn).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        AccountForgotPassword activity = Robolectric.buildActivity(AccountForgotPassword.class, intent).setup().get();

        ((TextView) activity.findViewById(R.id.email_field)).setText(PILOT);
        activity.findViewById(R.id.submit_btn).performClick();
        assertEquals(mApp.getString(R.string.dialog_msg_forgot_password_success),
                dialogMessage(activity, "AccountForgotPasswordActivity_requestSuccess"));
        // The stub records the request body, and the entered address has to be in it.
        assertTrue(server.lastRequest("auth/forgot-password").body.contains(PILOT));
    }

    @Test
    public void logoutFromConfirmDialog() throws Exception {
        // Stores a logged-in user directly, without the server, so the settings screen opens in
        // the logged-in state.
        FlightStatsApplication.loginUser(mApp, new JSONObject().put("email", PILOT).put("id", 1001), PILOT);
        PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        Preference logout = loginLogout(settings);
        logout.getOnPreferenceClickListener().onPreferenceClick(logout);

        // spinner_confirm is the confirm button of the latest dialog, which is the logout
        // confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.spinner_confirm).performClick();
        assertNull(FSUserManager.Companion.getUser(mApp));
        assertEquals(mApp.getString(R.string.pref_title_account_login), logout.getTitle());
        // After logout the summary is the empty string, not null.
        assertEquals("", logout.getSummary());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
