/*
 * Handles the back key for LoginFragment. On the key-down of back it calls the fragment's
 * shouldShowTitleBar, which clears the login session, notifies the listener and finishes the
 * activity, and then consumes the event. Other keys pass through.
 */
package com.torrora.android.sdk.login;

import android.view.KeyEvent;
import android.view.View;

class LoginBackKeyListener implements View.OnKeyListener {

    final LoginFragment fragment;

    LoginBackKeyListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN){

            if (keyCode == KeyEvent.KEYCODE_BACK ) {
                fragment.shouldShowTitleBar();
                return true;
            }
        }
        return false;
    }
}
