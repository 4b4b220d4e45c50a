package com.torrora.android.sdk;

import android.content.Context;

import com.torrora.android.sdk.service.AccountService;

/**
 * The SDK's entry: the application context that QuickGameSdkService hands in when it is created,
 * and the account manager.
 */
public class QuickGameSDKImpl {

    private static final QuickGameSDKImpl INSTANCE = new QuickGameSDKImpl();

    private Context context;

    public static QuickGameSDKImpl getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public AccountService getAccountManager() {
        return AccountService.getInstance();
    }
}
