package com.torrora.android.sdk.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.torrora.android.sdk.QuickGameSDKImpl;
import com.torrora.android.sdk.ResourceIds;
import com.torrora.android.sdk.dialog.AccountFragment;
import com.torrora.android.sdk.dialog.AutoCloseDialog;
import com.torrora.android.sdk.dialog.CountdownDialog;
import com.torrora.android.sdk.dialog.LoadingDialog;
import com.torrora.android.sdk.dialog.ProgressFragment;
import com.torrora.android.sdk.dialog.WebViewFragment;
import com.torrora.android.sdk.login.AgreementFragment;
import com.torrora.android.sdk.login.ForgotPasswordFragment;
import com.torrora.android.sdk.login.LoginFragment;
import com.torrora.android.sdk.login.SmsCodeFragment;
import com.torrora.android.sdk.model.LoginSession;
import com.torrora.android.sdk.network.ApiEndpoints;
import com.torrora.android.sdk.network.RequestBuilder;
import com.torrora.android.sdk.service.AccountService;
import com.torrora.android.sdk.service.QuickGameSdkService;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hosts the login flow's screens and is their listener. It opens on the current account when
 * there is a session, on the auto login countdown when a token is stored, on the mail binding
 * code screen when the intent asks for it ("bindMail"), and on the login screen otherwise. Each
 * request runs off the main thread behind a LoadingDialog; the game hears the outcome through the
 * service's broadcasts.
 */
public class HWLoginActivity extends FragmentActivity implements LoginFragment.Listener,
        AgreementFragment.Listener, ForgotPasswordFragment.Listener, SmsCodeFragment.Listener,
        AccountFragment.AccountListener, CountdownDialog.Callback, WebViewFragment.LoginCallback {

    private interface Endpoint {
        JSONObject send(Map<String, String> params);
    }

    private interface Success {
        void onSuccess(JSONObject result);
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final AccountService accounts = AccountService.getInstance();

    private Fragment currentFragment;

    private LoadingDialog loadingDialog;

    /**
     * Asked by the progress screen: confirm stops the download and leaves, cancel stays.
     */
    private final ProgressFragment.ProgressListener progressListener = new ProgressFragment.ProgressListener() {
        @Override
        public void onConfirm() {
            finish();
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QuickGameSDKImpl.getInstance().init(this);
        setContentView(ResourceIds.LayoutIds.activityLogin);
        if (savedInstanceState != null) {
            return;
        }
        if (getIntent().getBooleanExtra("bindMail", false)) {
            SmsCodeFragment codeScreen = new SmsCodeFragment();
            codeScreen.setListener(this);
            codeScreen.setPhone(accounts.getCurrentAccount() == null ? "" : accounts.getCurrentAccount().getUserName());
            show(codeScreen);
        } else if (accounts.getLoginSession() != null) {
            show(AccountFragment.newInstance());
        } else if (!TextUtils.isEmpty(accounts.getLastToken())) {
            CountdownDialog.newInstance(accounts.getLastAccount(), accounts.getLastToken(), 0)
                    .show(getSupportFragmentManager().beginTransaction(), "countdown");
        } else {
            showLogin();
        }
    }

    @Override
    protected void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    public AccountFragment.AccountListener getAccountListener() {
        return this;
    }

    public CountdownDialog.Callback getCountdownCallback() {
        return this;
    }

    public ProgressFragment.ProgressListener getProgressListener() {
        return progressListener;
    }

    public WebViewFragment.LoginCallback getLoginCallback() {
        return this;
    }

    public void setCurrentFragment(Fragment fragment) {
        currentFragment = fragment;
    }

    /**
     * The back key goes to the root view of the screen on top, which handles it, whichever view
     * holds focus.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Fragment screen = getSupportFragmentManager().findFragmentById(ResourceIds.ViewIds.fragmentContainer);
        View root = screen == null ? null : screen.getView();
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && root != null && root.isFocusableInTouchMode()) {
            root.requestFocus();
        }
        return super.dispatchKeyEvent(event);
    }

    private void show(Fragment fragment) {
        currentFragment = fragment;
        getSupportFragmentManager().beginTransaction()
                .replace(ResourceIds.ViewIds.fragmentContainer, fragment).commitAllowingStateLoss();
    }

    private void showLogin() {
        LoginFragment login = LoginFragment.newInstance();
        login.setListener(this);
        show(login);
    }

    /**
     * Sends params with the common ones to the endpoint off the main thread; back on it, a reply
     * without "error" goes to success, any other shows the server's message or the default one.
     */
    private void request(final Endpoint endpoint, HashMap<String, Object> params, final Success success) {
        final Map<String, String> request = RequestBuilder.build(this, params);
        loadingDialog = LoadingDialog.newInstance();
        loadingDialog.show(getSupportFragmentManager(), "loading");
        executor.execute(() -> {
            final JSONObject result = endpoint.send(request);
            runOnUiThread(() -> {
                onExit();
                if (result != null && !result.has("error")) {
                    success.onSuccess(result);
                } else {
                    JSONObject error = result == null ? null : result.optJSONObject("error");
                    String message = error == null ? "" : error.optString("message");
                    onMessage(TextUtils.isEmpty(message) ? getString(ResourceIds.MessageStrings.defaultError) : message);
                }
            });
        });
    }

    private static HashMap<String, Object> params(String... keysAndValues) {
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /**
     * Keeps the session, tells the game and closes once the welcome dialog has closed itself.
     */
    private void loggedIn(JSONObject result) {
        LoginSession session = new LoginSession(result.optJSONObject("data"));
        accounts.setLoginSession(session);
        QuickGameSdkService.broadcast(this, QuickGameSdkService.ACTION_PREFIX + "LOGIN_SUCCESS", "data",
                session.getUser().toString());
        AutoCloseDialog welcome = AutoCloseDialog.newInstance();
        welcome.setListener(this::finish);
        welcome.show(getSupportFragmentManager(), "welcome");
    }

    @Override
    public void onFinish() {
        QuickGameSdkService.broadcast(this, QuickGameSdkService.ACTION_PREFIX + "LOGIN_CANCEL", "message", "cancel");
    }

    @Override
    public void onRegister() {
        AgreementFragment register = AgreementFragment.newInstance();
        register.setListener(this);
        show(register);
    }

    @Override
    public void onLoginWithExtra(String account, String password, String extra) {
        request(ApiEndpoints::loginByOtherSdk, params("openId", account, "openType", password, "openToken", extra), this::loggedIn);
    }

    @Override
    public void onForgotPassword() {
        ForgotPasswordFragment forgot = ForgotPasswordFragment.newInstance();
        forgot.setListener(this);
        forgot.setPhone(getAccount());
        show(forgot);
    }

    @Override
    public String getAccount() {
        return accounts.getLastAccount();
    }

    @Override
    public void onMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onLogin(String account, String password) {
        request(ApiEndpoints::loginByName, params("userName", account, "password", password), this::loggedIn);
    }

    /**
     * Back from a form returns to the login screen, or closes the binding screen.
     */
    @Override
    public void onBack() {
        if (getIntent().getBooleanExtra("bindMail", false)) {
            finish();
        } else {
            showLogin();
        }
    }

    @Override
    public void onSubmit(String account, String password) {
        if (!ApiEndpoints.verify(account, "account") || !ApiEndpoints.verify(password, "password")) {
            onMessage(getString(ResourceIds.StringIds.inputInvalid));
            return;
        }
        request(ApiEndpoints::registerUser, params("userName", account, "password", password), this::loggedIn);
    }

    @Override
    public void onSendCode(String phone) {
        request(ApiEndpoints::sendEmailCode, params("mail", phone),
                result -> onMessage(getString(ResourceIds.StringIds.codeSent)));
    }

    /**
     * The code sent to userId's mail binds that mail to the account, or, on the forgot password
     * screen, has a new password mailed.
     */
    @Override
    public void onVerify(String code, String userId, String verifyRequestId) {
        if (getIntent().getBooleanExtra("bindMail", false)) {
            HashMap<String, Object> params = accounts.sessionParams();
            params.put("mail", userId);
            params.put("code", code);
            request(ApiEndpoints::bindMail, params, result -> {
                QuickGameSdkService.broadcast(this, QuickGameSdkService.ACTION_PREFIX + "BIND_ACCOUNT_SUCCESS",
                        "data", getIntent().getStringExtra("callBack"));
                finish();
            });
        } else {
            request(ApiEndpoints::findPasswordByEmail, params("mail", userId, "code", code), result -> {
                onMessage(getString(ResourceIds.StringIds.passwordReset));
                showLogin();
            });
        }
    }

    /**
     * The player confirmed the current account: the game gets it as a login.
     */
    @Override
    public void onAccountSelected(String userId) {
        QuickGameSdkService.broadcast(this, QuickGameSdkService.ACTION_PREFIX + "LOGIN_SUCCESS", "data",
                accounts.getCurrentAccount().toString());
        finish();
    }

    @Override
    public void onDismissed() {
        showLogin();
    }

    @Override
    public void onRelogin(String userName) {
        accounts.forgetToken();
    }

    /**
     * The countdown ran out: the stored token logs in; a token that the server refuses is forgotten.
     */
    @Override
    public void onConfirm() {
        showLogin();
        request(params -> {
            JSONObject result = ApiEndpoints.autoLogin(params);
            if (result != null && result.has("error")) {
                accounts.forgetToken();
            }
            return result;
        }, params("token", accounts.getLastToken()), this::loggedIn);
    }

    /**
     * The agreement page opened: its text is fetched and shown there.
     */
    @Override
    public void onEnter() {
        request(ApiEndpoints::getAgreement, new HashMap<String, Object>(), result -> {
            JSONObject data = result.optJSONObject("data");
            if (currentFragment instanceof WebViewFragment && data != null) {
                ((WebViewFragment) currentFragment).setTitle(data.optString("title"));
                ((WebViewFragment) currentFragment).loadContent(data.optString("content"));
            }
        });
    }

    @Override
    public void onExit() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }
}
