package com.torrora.android.sdk.service.binder;

import android.os.Binder;
import android.text.TextUtils;

import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.service.QuickGameSdkService;
import com.torrora.android.sdk.utils.MessageResources;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付服务模块
 *
 */
public class PaymentServiceBinder extends Binder {

    /**
     * Used to run tasks, read strings and report errors.
     */
    private QuickGameSdkService service;

    public PaymentServiceBinder(QuickGameSdkService service) {
        this.service = service;
    }

    /**
     * 支付
     */
    public void submitOrder(final QGOrderInfo orderInfo, final QGRoleInfo roleInfo) {
        // final fixes only the references. Changes made to orderInfo or roleInfo before the task
        // runs are still visible to it.
        Runnable task = new Runnable() {
            @Override
            public native void run();
        };
        service.execute(task);
    }

    /**
     * 获取用户登录状态
     */
    public void requestLoginState(final String scheme, final String callBack) {
        Runnable task = new Runnable() {
            @Override
            public native void run();
        };
        service.execute(task);
    }

    /**
     * Same scheme and callBack capture as requestLoginState, handed to service.execute.
     */
    public void requestBindAccount(final String scheme, final String callBack) {
        Runnable task = new Runnable() {
            @Override
            public native void run();
        };
        service.execute(task);
    }

    /**
     * 业务处理结果回调
     *
     * @param action     广播类型
     * @param message    事件原始数据
     */
    private void notifyResult(String action, JSONObject message) {
        // Prefers error.message. A null message, no "error" key, a malformed error object or an
        // empty message all report defaultError instead.
        String errorMessage = null;
        if (message != null && message.has("error")) {
            try {
                errorMessage = message.getJSONObject("error").getString("message");
            } catch (JSONException e) {
                errorMessage = service.getString(MessageResources.MessageStrings.defaultError);
            }
        }
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = service.getString(MessageResources.MessageStrings.defaultError);
        }
        service.reportError(action, errorMessage);
    }
}
