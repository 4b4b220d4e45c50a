/*
 * Passes social-login results to LoginFragment's listener. A cancel becomes the message "cancel",
 * an error passes its message on, and a success calls onLoginWithExtra with the country code,
 * quick id and token, leaving the phone out. Other callbacks keep the NoOpCallback behaviour.
 */
package com.torrora.android.sdk.login;

import com.torrora.android.sdk.callback.NoOpCallback;

class LoginCallback extends NoOpCallback {

    final LoginFragment fragment;

    LoginCallback(LoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLoginCancel() {
        fragment.listener.onMessage("cancel");
    }

    @Override
    public void onError(String message) {
        fragment.listener.onMessage(message);
    }

    @Override
    public void onLoginSuccess(String countryCode, String phone, String quickId, String token) {
        fragment.listener.onLoginWithExtra(countryCode,quickId,token);
    }
}
