package com.torrora.android.sdk.service.binder;

import com.torrora.android.sdk.network.ApiEndpoints;
import com.torrora.android.sdk.network.RequestBuilder;
import com.torrora.android.sdk.service.AccountService;

import java.util.HashMap;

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
        HashMap<String, Object> params = AccountService.getInstance().sessionParams();
        params.put("uid", first);
        params.put("userType", second);
        params.put("status", third);
        params.put("online", "1");
        owner.report("SDK_LOGIN", ApiEndpoints.reportOnline(RequestBuilder.build(owner.service, params)));
    }
}
