/*
 * Click handler that forwards a tap on the forgot-password text to the LoginFragment listener's
 * onForgotPassword. It reads the listener at click time.
 */
package com.torrora.android.sdk.login;

import android.view.View;

class LoginForgotPasswordListener implements View.OnClickListener {

    final LoginFragment fragment;

    LoginForgotPasswordListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onForgotPassword();
    }
}
