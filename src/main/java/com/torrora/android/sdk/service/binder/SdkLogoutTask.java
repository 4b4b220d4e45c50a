package com.torrora.android.sdk.service.binder;

/**
 * Same shape as SdkLoginTask: an owner plus three final strings fixed at construction and read by
 * run.
 */
class SdkLogoutTask implements Runnable
{
    final GameServiceBinder owner;
    final String userId;
    final String type;
    final String resultCode;

    SdkLogoutTask(GameServiceBinder owner, String userId, String type, String resultCode) {
        this.owner = owner;
        this.userId = userId;
        this.type = type;
        this.resultCode = resultCode;
    }

    /**
     * Tells the server that the game has taken the user out.
     */
    @Override
    public void run() {
        owner.reportOnline("SDK_LOGOUT", userId, type, resultCode, "0");
    }
}
