package com.torrora.android.sdk.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.torrora.android.sdk.QuickGameSDKImpl;
import com.torrora.android.sdk.model.LoginSession;
import com.torrora.android.sdk.model.UserInfo;

import java.util.HashMap;

/**
 * Holds the current login session, and keeps the last account and its token on the device for
 * the next start (prefill and auto login).
 */
public class AccountService {

    private static final AccountService INSTANCE = new AccountService();

    private LoginSession loginSession;

    public static AccountService getInstance() {
        return INSTANCE;
    }

    public LoginSession getLoginSession() {
        return loginSession;
    }

    /**
     * A session is remembered with its account and token; null ends the session only.
     */
    public void setLoginSession(LoginSession session) {
        this.loginSession = session;
        if (session != null) {
            prefs().edit().putString("account", session.getUser().getUserName())
                    .putString("token", session.getToken()).apply();
        }
    }

    /**
     * The current session's user, or null when nobody is logged in.
     */
    public UserInfo getCurrentAccount() {
        return loginSession == null ? null : loginSession.getUser();
    }

    public String getLastAccount() {
        return prefs().getString("account", "");
    }

    public String getLastToken() {
        return prefs().getString("token", "");
    }

    /**
     * Forgets the stored token, so that the next start does not log in by itself.
     */
    public void forgetToken() {
        prefs().edit().remove("token").apply();
    }

    /**
     * A new request's params with the session's uid and token, when there is a session.
     */
    public HashMap<String, Object> sessionParams() {
        HashMap<String, Object> params = new HashMap<>();
        if (loginSession != null) {
            params.put("uid", loginSession.getUser().getUserId());
            params.put("token", loginSession.getToken());
        }
        return params;
    }

    private SharedPreferences prefs() {
        return QuickGameSDKImpl.getInstance().getContext().getSharedPreferences("qg_account", Context.MODE_PRIVATE);
    }
}
