package com.torrora.android.sdk.service.binder;

/**
 * Fields are final and set only in the constructor, so run sees exactly the owner and the three
 * strings passed in.
 */
class BinderTask13 implements Runnable
{
    final GameServiceBinder owner;
    final String first;
    final String second;
    final String third;

    BinderTask13(GameServiceBinder owner, String first, String second, String third) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Tells the server that the game has taken the user in.
     */
    @Override
    public void run() {
        owner.reportOnline("SDK_LOGIN", first, second, third, "1");
    }
}
