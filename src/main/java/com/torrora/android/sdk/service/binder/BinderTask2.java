package com.torrora.android.sdk.service.binder;

/**
 * Same shape as BinderTask13: an owner plus three final strings fixed at construction and read by
 * run.
 */
class BinderTask2 implements Runnable
{
    final GameServiceBinder owner;
    final String first;
    final String second;
    final String third;

    BinderTask2(GameServiceBinder owner, String first, String second, String third) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Tells the server that the game has taken the user out.
     */
    @Override
    public void run() {
        owner.reportOnline("SDK_LOGOUT", first, second, third, "0");
    }
}
