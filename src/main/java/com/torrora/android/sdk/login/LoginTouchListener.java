package com.torrora.android.sdk.login;

import android.view.MotionEvent;
import android.view.View;

/**
 * Holds the fragment so its touch handler can reach the fragment's package-private fields.
 */
class LoginTouchListener implements View.OnTouchListener {

    final LoginFragment fragment;

    LoginTouchListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public native boolean onTouch(View view, MotionEvent motionEvent);
}
