/*
 * Implements every SdkCallback method with an empty body, so it can be passed wherever a callback
 * is required but no reaction is wanted.
 */
package com.torrora.android.sdk.callback;

/**
 * 空实现
 */
public class NoOpCallback implements SdkCallback {
    @Override
    public void onLoginSuccess(String openId, String accessToken, String platformType, String channelId) {
    }

    @Override
    public void onLoginFailed(String tips) {
    }

    @Override
    public void onLoginCancel() {
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onExit() {
    }
}
