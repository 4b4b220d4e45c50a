/*
 * Click handler for the social login button. It starts SocialLogin with the fragment's activity,
 * and the result comes back through LoginFragment.onActivityResult and LoginCallback.
 */
package com.torrora.android.sdk.login;

import android.view.View;

class LoginSocialListener implements View.OnClickListener {

    final LoginFragment fragment;

    LoginSocialListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.socialLogin.login(fragment.getActivity());
    }
}
