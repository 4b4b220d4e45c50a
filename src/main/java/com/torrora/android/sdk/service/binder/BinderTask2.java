package com.torrora.android.sdk.service.binder;

/**
 * Same shape as BinderTask13: an owner plus three final strings fixed at construction and read by
 * the native run.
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

    @Override
    public native void run();
}
