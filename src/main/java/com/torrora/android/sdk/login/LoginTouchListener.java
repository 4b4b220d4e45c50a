package com.torrora.android.sdk.login;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Holds the fragment so its touch handler can reach the fragment's package-private fields.
 */
class LoginTouchListener implements View.OnTouchListener {

    final LoginFragment fragment;

    LoginTouchListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A touch beside the fields hides the soft keyboard; the touch itself goes on.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        InputMethodManager keyboard = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return false;
    }
}
