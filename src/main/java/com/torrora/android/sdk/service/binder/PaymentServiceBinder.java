/*
 * Handles payment and account-binding requests for the SDK service, each queued as a Runnable
 * through service.execute. submitOrder adds order and role fields to the session parameters and
 * creates an order. requestLoginState asks for user info only when the session parameters hold a
 * token. requestBindAccount opens HWLoginActivity with a mail-binding extra. Replies pass through
 * report and notifyResult, which broadcast a SUCCESS action, or an ERROR action with the server's
 * message or a default.
 */
package com.torrora.android.sdk.service.binder;

import android.content.Intent;
import android.os.Binder;
import android.text.TextUtils;

import com.torrora.android.sdk.ResourceIds;
import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.network.ApiEndpoints;
import com.torrora.android.sdk.network.RequestBuilder;
import com.torrora.android.sdk.service.AccountService;
import com.torrora.android.sdk.service.QuickGameSdkService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 支付服务模块
 *
 */
public class PaymentServiceBinder extends Binder {

    private QuickGameSdkService service;

    public PaymentServiceBinder(QuickGameSdkService service) {
        this.service = service;
    }

    /**
     * 支付
     */
    public void submitOrder(final QGOrderInfo orderInfo, final QGRoleInfo roleInfo) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = AccountService.getInstance().sessionParams();
                // orderInfo and roleInfo must be non-null. They are read when the task runs, not
                // when it is queued.
                params.put("productId", orderInfo.getProductId());
                params.put("cpOrderId", orderInfo.getCpOrderId());
                // Values go in as Objects and RequestBuilder turns them into strings; null fields
                // are left out of the request.
                params.put("amount", orderInfo.getAmount());
                params.put("extendedContent", orderInfo.getExtendedContent());
                params.put("serverId", roleInfo.getServerId());
                params.put("roleId", roleInfo.getRoleId());
                params.put("roleName", roleInfo.getRoleName());
                report("SUBMIT_ORDER", ApiEndpoints.createOrder(RequestBuilder.build(service, params)));
            }
        };
        service.execute(task);
    }

    /**
     * 获取用户登录状态
     */
    public void requestLoginState(final String scheme, final String callBack) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = AccountService.getInstance().sessionParams();
                params.put("scheme", scheme);
                params.put("callBack", callBack);
                // Without a token no request is made and null is passed to report in place of a
                // reply. If reportSuccess rejects null, LOGIN_STATE_ERROR is broadcast with the
                // default message.
                report("LOGIN_STATE", params.containsKey("token") ? ApiEndpoints.getUserInfo(RequestBuilder.build(service, params)) : null);
            }
        };
        service.execute(task);
    }

    public void requestBindAccount(final String scheme, final String callBack) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(service, HWLoginActivity.class);
                // scheme and callBack travel as intent extras here, not to the server.
                intent.putExtra("bindMail", true);
                intent.putExtra("scheme", scheme);
                intent.putExtra("callBack", callBack);
                // Required to start an activity from the service context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                service.startActivity(intent);
            }
        };
        service.execute(task);
    }

    /**
     * Broadcasts name_SUCCESS with the reply's data, or name_ERROR with its message.
     */
    private void report(String name, JSONObject result) {
        // For example, name SUBMIT_ORDER broadcasts ACTION_PREFIX plus SUBMIT_ORDER_SUCCESS, or
        // ACTION_PREFIX plus SUBMIT_ORDER_ERROR when reportSuccess returns false.
        if (!service.reportSuccess(QuickGameSdkService.ACTION_PREFIX + name + "_SUCCESS", result)) {
            notifyResult(QuickGameSdkService.ACTION_PREFIX + name + "_ERROR", result);
        }
    }

    /**
     * 业务处理结果回调
     *
     * @param action     广播类型
     * @param message    事件原始数据
     */
    private void notifyResult(String action, JSONObject message) {
        String errorMessage = null;
        // A null reply, or one without an error key, leaves the message null, so the default text
        // below is used.
        if (message != null && message.has("error")) {
            try {
                errorMessage = message.getJSONObject("error").getString("message");
            } catch (JSONException e) {
                // An error entry that is not an object, or that has no message string, gets the
                // default text.
                errorMessage = service.getString(ResourceIds.MessageStrings.defaultError);
            }
        }
        // Also catches an empty message string from the server.
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = service.getString(ResourceIds.MessageStrings.defaultError);
        }
        service.reportError(action, errorMessage);
    }
}
