/*
 * Click handler for the login back button. It ends the login flow through
 * LoginFragment.shouldShowTitleBar, which clears the session and finishes the activity.
 */
package com.torrora.android.sdk.login;

import android.view.View;

class LoginBackListener implements View.OnClickListener {

    final LoginFragment fragment;

    LoginBackListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shouldShowTitleBar();
    }
}
