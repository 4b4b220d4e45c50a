package com.torrora.android.sdk.service.binder;

import com.torrora.android.sdk.network.ApiEndpoints;
import com.torrora.android.sdk.network.RequestBuilder;
import com.torrora.android.sdk.service.AccountService;

import java.util.HashMap;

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
        HashMap<String, Object> params = AccountService.getInstance().sessionParams();
        params.put("uid", first);
        params.put("userType", second);
        params.put("status", third);
        params.put("online", "0");
        owner.report("SDK_LOGOUT", ApiEndpoints.reportOnline(RequestBuilder.build(owner.service, params)));
    }
}
