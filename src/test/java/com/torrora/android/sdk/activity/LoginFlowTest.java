/*
 * Drives HWLoginActivity under Robolectric against a GameServerStub and checks the screen shown,
 * toasts, broadcasts and the account state in AccountService. The server's URL reaches the SDK
 * through the torrora.sdk.baseUrls system property. Accounts are made on the server directly
 * through ApiEndpoints before the activity opens, and stored sessions and tokens are arranged
 * through AccountService to pick which screen the activity opens on. Helpers fill form fields,
 * click and idle the main looper, and read the application's broadcast intents. waitFor covers
 * steps that finish asynchronously, such as a login ending with the activity finishing.
 */
package com.torrora.android.sdk.activity;

import static com.torrora.android.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torrora.android.sdk.QuickGameSDKImpl;
import com.torrora.android.sdk.R;
import com.torrora.android.sdk.dialog.AccountFragment;
import com.torrora.android.sdk.dialog.CountdownDialog;
import com.torrora.android.sdk.login.LoginFragment;
import com.torrora.android.sdk.model.LoginSession;
import com.torrora.android.sdk.network.ApiEndpoints;
import com.torrora.android.sdk.service.AccountService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.GameServerStub;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private static final String MAIL = "player@example.com";

    private GameServerStub server;

    /**
     * AccountService is a singleton, so its state carries over between tests unless each test
     * resets it.
     */
    private final AccountService accounts = AccountService.getInstance();

    @Before
    public void startServer() throws Exception {
        server = new GameServerStub();
        // Points the SDK's requests at the server started just above, a fresh one for each test.
        System.setProperty("torrora.sdk.baseUrls", server.url());
        QuickGameSDKImpl.getInstance().init(RuntimeEnvironment.getApplication());
        // Only the session is cleared: the stored token survives setLoginSession(null), as the
        // assertion that getLastToken is not empty shows, so tests that need no token call
        // forgetToken themselves.
        accounts.setLoginSession(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Creates the account on the server without the UI. The params are not passed through
     * RequestBuilder, and the response is returned unchecked.
     */
    private JSONObject register(String password) {
        Map<String, String> params = new HashMap<>();
        params.put("userName", MAIL);
        params.put("password", password);
        return ApiEndpoints.registerUser(params);
    }

    /**
     * setup() takes the activity through create, start and resume, so its first fragment or the
     * countdown dialog already exists on return.
     */
    private static HWLoginActivity open(Intent intent) {
        return Robolectric.buildActivity(HWLoginActivity.class, intent).setup().get();
    }

    /**
     * Each form is its own container with an input_edit inside, so the EditText is looked up
     * within the given form to reach the right field.
     */
    private static void type(View root, int form, String text) {
        ((EditText) root.findViewById(form).findViewById(R.id.input_edit)).setText(text);
    }

    /**
     * Idling after the click runs what the click posted, such as fragment transactions, before the
     * caller asserts.
     */
    private static void click(HWLoginActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static List<Intent> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    /**
     * Returns the last matching broadcast, since later ones overwrite found, or null when none was
     * sent. Actions carry the com.torrora.android.sdk. prefix.
     */
    private static Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent intent : broadcasts()) {
            if (intent.getAction().equals("com.torrora.android.sdk." + action)) {
                found = intent;
            }
        }
        return found;
    }

    @Test
    public void registeredAccountLogsInWithItsPassword() {
        register("secret1");
        HWLoginActivity activity = open(new Intent());
        type(activity.getWindow().getDecorView(), R.id.account_form, MAIL);
        type(activity.getWindow().getDecorView(), R.id.password_form, "secret1");
        click(activity, R.id.submit_button);

        // The activity finishing marks the end of the asynchronous login. After it, the session,
        // the LOGIN_SUCCESS payload and the remembered account are all expected to hold MAIL.
        waitFor(activity::isFinishing);
        assertEquals(MAIL, accounts.getCurrentAccount().getUserName());
        assertTrue(lastBroadcast("LOGIN_SUCCESS").getStringExtra("data").contains(MAIL));
        assertEquals(MAIL, accounts.getLastAccount());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndNoSession() {
        register("secret1");
        HWLoginActivity activity = open(new Intent());
        type(activity.getWindow().getDecorView(), R.id.account_form, MAIL);
        type(activity.getWindow().getDecorView(), R.id.password_form, "secret2");
        click(activity, R.id.submit_button);

        // The toast shows the server's own error message, the same text ApiEndpointsTest reads
        // from the error object of a failed login.
        waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves no session and keeps the screen open for another try.
        assertNull(accounts.getLoginSession());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyOrInvalidFieldShowsItsToastAndSendsNothing() {
        HWLoginActivity activity = open(new Intent());
        // The account field stays empty while the password is filled, so the empty-input toast has
        // to come from the account field.
        type(activity.getWindow().getDecorView(), R.id.password_form, "secret1");
        click(activity, R.id.submit_button);
        assertEquals(activity.getString(R.string.qg_input_empty), ShadowToast.getTextOfLatestToast());

        // "a b" has a space, which the account check rejects, just as ApiEndpoints.verify rejects
        // "a b c d".
        type(activity.getWindow().getDecorView(), R.id.account_form, "a b");
        click(activity, R.id.submit_button);
        assertEquals(activity.getString(R.string.qg_input_invalid), ShadowToast.getTextOfLatestToast());
        // No "loading" fragment means neither bad form reached the network.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("loading"));
    }

    @Test
    public void registerIsSentOnlyWithTheAgreementChecked() {
        HWLoginActivity activity = open(new Intent());
        // register_text switches the same screen to registration, so submit_button now registers
        // instead of logging in.
        click(activity, R.id.register_text);
        type(activity.getWindow().getDecorView(), R.id.account_form, MAIL);
        type(activity.getWindow().getDecorView(), R.id.password_form, "secret1");
        click(activity, R.id.submit_button);
        assertEquals(activity.getString(R.string.qg_agreement_required), ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("loading"));

        // The first click on the box checks it. Submitting again then registers and logs in.
        activity.findViewById(R.id.agreement_check_box).performClick();
        click(activity, R.id.submit_button);
        waitFor(activity::isFinishing);
        assertEquals(MAIL, accounts.getCurrentAccount().getUserName());
    }

    @Test
    public void forgotPasswordMailsACodeLocksResendAndTheCodeResetsThePassword() {
        register("secret1");
        // Storing a session remembers MAIL as the last account. Clearing the session and then the
        // token leaves that account but no token, so the activity opens on the login form with no
        // countdown.
        accounts.setLoginSession(new LoginSession(loginData("secret1")));
        accounts.setLoginSession(null);
        accounts.forgetToken();
        HWLoginActivity activity = open(new Intent());
        click(activity, R.id.forgot_text);
        // No mail is typed: the code goes to the remembered account, which the login form shows in
        // its account field.
        click(activity, R.id.send_code_text);
        waitFor(() -> server.lastMail(MAIL) != null);
        TextView resend = activity.findViewById(R.id.send_code_text);
        // Resend stays locked for 60 seconds: still locked after 59 s, and clickable once 61 s in
        // total have passed.
        assertFalse(resend.isClickable());
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertFalse(resend.isClickable());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(resend.isClickable());

        // The mailed text from the server is typed in as the code.
        type(activity.getWindow().getDecorView(), R.id.code_form, server.lastMail(MAIL));
        click(activity, R.id.submit_button);
        waitFor(() -> activity.getString(R.string.qg_password_reset).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LoginFragment);
        // Once the reset is done, a login that uses the mailed code as the password is expected to
        // return data.
        assertFalse(loginData(server.lastMail(MAIL)) == null);
    }

    /**
     * A session, and the account and token kept on the device, as after an earlier login.
     */
    private LoginSession loggedInBefore() {
        register("secret1");
        LoginSession session = new LoginSession(loginData("secret1"));
        accounts.setLoginSession(session);
        return session;
    }

    /**
     * Returns null when no dialog was shown under the "countdown" tag.
     */
    private static CountdownDialog countdown(HWLoginActivity activity) {
        return (CountdownDialog) activity.getSupportFragmentManager().findFragmentByTag("countdown");
    }

    @Test
    public void countdownLogsTheStoredAccountInAtZero() {
        loggedInBefore();
        accounts.setLoginSession(null);
        HWLoginActivity activity = open(new Intent());
        View dialog = countdown(activity).getView();
        // The countdown starts at 3 and names the stored account.
        assertEquals("3", ((TextView) dialog.findViewById(R.id.countdown_text)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.message_text)).getText().toString().contains(MAIL));

        // No click is made here: reaching zero alone has to log MAIL in, within waitFor's ten
        // seconds.
        waitFor(activity::isFinishing);
        assertEquals(MAIL, accounts.getCurrentAccount().getUserName());
    }

    @Test
    public void countdownClosedEarlyShowsTheLoginScreenAndTheLinkSwitchesAccount() {
        loggedInBefore();
        accounts.setLoginSession(null);
        HWLoginActivity activity = open(new Intent());
        // Closing early cancels the auto-login. The login form then shows the stored account, and
        // the token stays stored.
        countdown(activity).getView().findViewById(R.id.close_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LoginFragment);
        assertEquals(MAIL, ((EditText) activity.findViewById(R.id.account_form).findViewById(R.id.input_edit)).getText().toString());
        assertFalse(accounts.getLastToken().isEmpty());

        // The token is still stored, so a second start shows the countdown again.
        activity = open(new Intent());
        TextView message = countdown(activity).getView().findViewById(R.id.message_text);
        ((android.text.Spanned) message.getText()).getSpans(0, message.length(), android.text.style.ClickableSpan.class)[0].onClick(message);
        ShadowLooper.idleMainLooper();
        assertTrue(accounts.getLastToken().isEmpty());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LoginFragment);
    }

    @Test
    public void refusedTokenIsForgottenSoTheNextStartShowsTheLoginScreen() {
        // Mode 0 is MODE_PRIVATE. Putting a token the server refuses into the SDK's "qg_account"
        // preferences makes the next start try a token login that fails.
        RuntimeEnvironment.getApplication().getSharedPreferences("qg_account", 0).edit().putString("token", "expired").commit();
        open(new Intent());
        waitFor(() -> "The login has expired, please log in again".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(accounts.getLastToken().isEmpty());
        // With the refused token forgotten, a fresh start skips the countdown and shows the login
        // form.
        assertTrue(open(new Intent()).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LoginFragment);
    }

    @Test
    public void accountScreenConfirmHandsOnTheCurrentUser() {
        LoginSession session = loggedInBefore();
        HWLoginActivity activity = open(new Intent());
        // A live session opens the account screen instead of the login form.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AccountFragment);
        assertEquals(MAIL, ((TextView) activity.findViewById(R.id.account_text)).getText().toString());
        click(activity, R.id.submit_button);

        // Confirming needs no waitFor: the broadcast carries the session user's id, and the
        // activity finishes at once.
        assertTrue(lastBroadcast("LOGIN_SUCCESS").getStringExtra("data").contains(session.getUser().getUserId()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClearsTheSessionAndFinishes() {
        loggedInBefore();
        // The session stays while the token is forgotten. close_button alone then has to finish
        // the activity.
        accounts.forgetToken();
        HWLoginActivity activity = open(new Intent());
        click(activity, R.id.close_button);
        assertTrue(activity.isFinishing());

        accounts.setLoginSession(null);
        activity = open(new Intent());
        // The session is set only after the screen opened, which shows back clears whatever
        // session exists when it is pressed.
        accounts.setLoginSession(new LoginSession(loginData("secret1")));
        click(activity, R.id.back_button);
        assertNull(accounts.getLoginSession());
        assertTrue(activity.isFinishing());
        assertEquals("cancel", lastBroadcast("LOGIN_CANCEL").getStringExtra("message"));
    }

    /**
     * The back key as the player presses it while typing in the screen's form.
     */
    private static void pressBackIn(HWLoginActivity activity, int form) {
        // The field takes focus first so the key events come while the player is typing in it.
        activity.findViewById(form).findViewById(R.id.input_edit).requestFocus();
        View window = activity.getWindow().getDecorView();
        // Both the down and the up event are sent, as a real key press would send them.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void backKeyWhileTypingDoesTheScreensOwnBack() {
        HWLoginActivity activity = open(new Intent());
        click(activity, R.id.register_text);
        // In registration mode, back returns to the login form and leaves the activity open.
        pressBackIn(activity, R.id.account_form);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LoginFragment);
        assertFalse(activity.isFinishing());

        // Back on the login form finishes the activity and broadcasts LOGIN_CANCEL with "cancel".
        pressBackIn(activity, R.id.account_form);
        assertTrue(activity.isFinishing());
        assertEquals("cancel", lastBroadcast("LOGIN_CANCEL").getStringExtra("message"));
    }

    @Test
    public void socialSignInLogsInThroughTheServer() {
        HWLoginActivity activity = open(new Intent());
        click(activity, R.id.social_button);
        waitFor(activity::isFinishing);
        // The server makes the social account, so its name starts with "social-".
        assertTrue(accounts.getCurrentAccount().getUserName().startsWith("social-"));
    }

    @Test
    public void codeScreenBindsTheMailOfTheAccount() {
        loggedInBefore();
        ActivityController<HWLoginActivity> controller = Robolectric.buildActivity(HWLoginActivity.class,
                new Intent().putExtra("bindMail", true).putExtra("callBack", "game://bound")).setup();
        HWLoginActivity activity = controller.get();
        click(activity, R.id.send_code_text);
        waitFor(() -> server.lastMail(MAIL) != null);
        type(activity.getWindow().getDecorView(), R.id.code_form, server.lastMail(MAIL));
        click(activity, R.id.submit_button);
        waitFor(activity::isFinishing);
        assertEquals("game://bound", lastBroadcast("BIND_ACCOUNT_SUCCESS").getStringExtra("data"));
        // Destroying the activity and then running the main looper 61 seconds ahead, past the
        // resend lock, lets any delayed tick still posted for it run inside this test.
        controller.destroy();
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
    }

    @Test
    public void inputControllerShowsClearButtonAndFocusBackground() {
        HWLoginActivity activity = open(new Intent());
        View account = activity.findViewById(R.id.account_form);
        View clear = account.findViewById(R.id.clear_button);
        EditText edit = account.findViewById(R.id.input_edit);
        // Typing text shows the clear button, and clearing the field hides it again with GONE.
        edit.setText("abc");
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", edit.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());

        edit.requestFocus();
        // Focus switches the input frame's background to the qg_input_focused drawable.
        assertEquals(R.drawable.qg_input_focused,
                shadowOf(account.findViewById(R.id.input_layout).getBackground()).getCreatedFromResId());
    }

    /**
     * Logs in through the API and returns its "data" object. optJSONObject gives null when the
     * response has no data.
     */
    private JSONObject loginData(String password) {
        Map<String, String> params = new HashMap<>();
        params.put("userName", MAIL);
        params.put("password", password);
        return ApiEndpoints.loginByName(params).optJSONObject("data");
    }
}
