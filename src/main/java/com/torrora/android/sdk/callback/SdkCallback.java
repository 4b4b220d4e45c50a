/*
 * Callbacks for a sign-in's outcomes: success with its four strings, failure with tips, cancel,
 * error, logout and exit.
 */
package com.torrora.android.sdk.callback;

/**
 * What a sign-in reports back.
 */
public interface SdkCallback {

    void onLoginSuccess(String openId, String accessToken, String platformType, String channelId);

    void onLoginFailed(String tips);

    void onLoginCancel();

    void onError(String message);

    void onLogout();

    void onExit();
}
