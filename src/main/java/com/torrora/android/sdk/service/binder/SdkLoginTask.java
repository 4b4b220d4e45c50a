/*
 * Carries a user's id, type and result code, fixed at construction, to the owner binder's
 * reportOnline under the event name "SDK_LOGIN" when run.
 */
package com.torrora.android.sdk.service.binder;

class SdkLoginTask implements Runnable
{
    final GameServiceBinder owner;
    final String userId;
    final String type;
    final String resultCode;

    SdkLoginTask(GameServiceBinder owner, String userId, String type, String resultCode) {
        this.owner = owner;
        this.userId = userId;
        this.type = type;
        this.resultCode = resultCode;
    }

    /**
     * Tells the server that the game has taken the user in.
     */
    @Override
    public void run() {
        // "1" marks the login; SdkLogoutTask passes "0" to the same call.
        owner.reportOnline("SDK_LOGIN", userId, type, resultCode, "1");
    }
}
