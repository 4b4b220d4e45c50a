/*
 * Click handler for the login submit button. It reads the account and password from the fragment's
 * FormHelper and calls the listener's onLogin only when neither is an empty string; otherwise the
 * tap does nothing.
 */
package com.torrora.android.sdk.login;

import android.view.View;

class LoginSubmitListener implements View.OnClickListener {

    final LoginFragment fragment;

    LoginSubmitListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String password = fragment.loginForm.getPassword();
        String account = fragment.loginForm.getAccount();
        if (!"".equals(password) && !"".equals(account)) {
            fragment.listener.onLogin(account,password);
        }
    }
}
