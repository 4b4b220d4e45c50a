package com.torrora.android.sdk.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the social sign-in service (a third-party SDK that is not to be had here). It
 * signs the player in at once, with an id kept on the device and a new token for each sign-in,
 * and reports it to the SdkCallback that it was given.
 */
public class SocialLogin {

    private final SdkCallback callback;

    public SocialLogin(SdkCallback callback) {
        this.callback = callback;
    }

    public void login(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("social_login_stub", Context.MODE_PRIVATE);
        String openId = prefs.getString("openId", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString();
            prefs.edit().putString("openId", openId).apply();
        }
        callback.onLoginSuccess(openId, null, "social", UUID.randomUUID().toString());
    }

    /**
     * The stand-in opens no screen of its own, so no result is waiting for it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
