package com.torrora.android.sdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.torrora.android.sdk.QuickGameSDKImpl;
import com.torrora.android.sdk.model.UserInfo;
import com.torrora.android.sdk.service.binder.GameServiceBinder;
import com.torrora.android.sdk.service.binder.PaymentServiceBinder;
import com.torrora.android.sdk.service.binder.UserServiceBinder;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The service that a game binds. The intent's action picks the binder; every result reaches the
 * game as a broadcast whose action names the request and its outcome, with the server's "data"
 * (extra "data") or the error message (extra "message").
 */
public class QuickGameSdkService extends Service {

    /**
     * Every broadcast's action starts with it, as in "com.torrora.android.sdk.GET_USERINFO_ERROR".
     */
    public static final String ACTION_PREFIX = "com.torrora.android.sdk.";

    public static final String ACTION_GAME = "com.torrora.android.sdk.service.GAME";
    public static final String ACTION_USER = "com.torrora.android.sdk.service.USER";
    public static final String ACTION_PAYMENT = "com.torrora.android.sdk.service.PAYMENT";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate() {
        super.onCreate();
        QuickGameSDKImpl.getInstance().init(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (ACTION_USER.equals(intent.getAction())) {
            return new UserServiceBinder(this);
        }
        if (ACTION_PAYMENT.equals(intent.getAction())) {
            return new PaymentServiceBinder(this);
        }
        return ACTION_GAME.equals(intent.getAction()) ? new GameServiceBinder(this) : null;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    /**
     * Runs a request's task off the main thread, one at a time.
     */
    public void execute(Runnable task) {
        executor.execute(task);
    }

    public UserInfo getUserInfo() {
        return AccountService.getInstance().getCurrentAccount();
    }

    public void reportError(String action, String message) {
        broadcast(this, action, "message", message);
    }

    /**
     * Reports a reply that holds no "error"; anything else goes to reportError through the
     * binder's notifyResult. Returns whether it was a success.
     */
    public boolean reportSuccess(String action, JSONObject result) {
        boolean success = result != null && !result.has("error");
        if (success) {
            JSONObject data = result.optJSONObject("data");
            broadcast(this, action, "data", data == null ? "{}" : data.toString());
        }
        return success;
    }

    public static void broadcast(Context context, String action, String key, String value) {
        context.sendBroadcast(new Intent(action).putExtra(key, value));
    }
}
