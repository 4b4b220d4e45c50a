/*
 * Serves user requests for the SDK service: user info, payment, role info and logout, each run as
 * a task through service.execute. Tasks build parameters from AccountService.sessionParams plus
 * their own fields and post them through ApiEndpoints. report then broadcasts a SUCCESS action or,
 * through notifyResult, an ERROR action with the server's message or a default one.
 * requestUserInfo checks for a logged-in user before queuing anything. requestLogout clears the
 * local session only when the server's reply has no error.
 */
package com.torrora.android.sdk.service.binder;

import android.os.Binder;
import android.text.TextUtils;

import com.torrora.android.sdk.ResourceIds;
import com.torrora.android.sdk.model.LoginSession;
import com.torrora.android.sdk.network.ApiEndpoints;
import com.torrora.android.sdk.network.RequestBuilder;
import com.torrora.android.sdk.service.AccountService;
import com.torrora.android.sdk.service.QuickGameSdkService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 用户服务子模块
 *
 */
public class UserServiceBinder extends Binder {

    private QuickGameSdkService service;

    public UserServiceBinder(QuickGameSdkService service) {
        this.service = service;
    }

    /**
     * 游戏单独获取用户信息
     */
    public void requestUserInfo() {

        // Checked on the calling thread. With no session, or a session without a user, the error
        // is reported at once and no task is queued.
        LoginSession session = AccountService.getInstance().getLoginSession();
        if (session == null || session.getUser() == null) {
            // This action is written out in full rather than built from ACTION_PREFIX. The null
            // result makes notifyResult use the default error message.
            notifyResult("com.torrora.android.sdk.GET_USERINFO_ERROR", (JSONObject) null);
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = AccountService.getInstance().sessionParams();
                report("GET_USERINFO", ApiEndpoints.getUserInfo(RequestBuilder.build(service, params)));
            }
        };
        service.execute(task);
    }

    /**
     * @param uid 用户ID
     * @param ptp 平台信息 - userType
     */
    public void requestPayment(final String uid, final String ptp, final String openId, final String accessToken) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = AccountService.getInstance().sessionParams();
                params.put("uid", uid);
                params.put("userType", ptp);
                params.put("openId", openId);
                params.put("openToken", accessToken);
                // Payment uses the same order-creation endpoint as submitOrder in the payment
                // binder, but sends user and third-party login fields instead of order fields.
                report("PAYMENT", ApiEndpoints.createOrder(RequestBuilder.build(service, params)));
            }
        };
        service.execute(task);
    }

    /**
     * 角色信息通知
     *
     * @param serverId     服ID
     * @param roleId       CP 游戏角色ID
     */
    public void requestRoleInfo(final String serverId, final String roleId) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = AccountService.getInstance().sessionParams();
                params.put("serverId", serverId);
                params.put("roleId", roleId);
                // Sent to the online-report endpoint with only the server and role ids added.
                report("ROLE_INFO", ApiEndpoints.reportOnline(RequestBuilder.build(service, params)));
            }
        };
        service.execute(task);
    }

    /**
     * 退出登录通知
     *
     * @param userId     用户ID
     * @param ptp        平台信息
     */
    public void requestLogout(final String userId, final String ptp) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = AccountService.getInstance().sessionParams();
                params.put("uid", userId);
                params.put("userType", ptp);
                // Logout is sent as an online report with online set to 0.
                params.put("online", "0");
                JSONObject result = ApiEndpoints.reportOnline(RequestBuilder.build(service, params));
                // The session and token are cleared only when the reply has no error key. A null
                // or error reply keeps the user logged in locally, and LOGOUT is reported in both
                // cases.
                if (result != null && !result.has("error")) {
                    AccountService.getInstance().setLoginSession(null);
                    AccountService.getInstance().forgetToken();
                }
                report("LOGOUT", result);
            }
        };
        service.execute(task);
    }

    /**
     * Broadcasts name_SUCCESS with the reply's data, or name_ERROR with its message.
     */
    private void report(String name, JSONObject result) {
        // For example, name LOGOUT broadcasts ACTION_PREFIX plus LOGOUT_SUCCESS, or ACTION_PREFIX
        // plus LOGOUT_ERROR when reportSuccess returns false.
        if (!service.reportSuccess(QuickGameSdkService.ACTION_PREFIX + name + "_SUCCESS", result)) {
            notifyResult(QuickGameSdkService.ACTION_PREFIX + name + "_ERROR", result);
        }
    }

    /**
     * 业务处理结果回调
     *
     * @param action 广播类型
     * @param result 事件原始数据
     */
    private void notifyResult(String action, JSONObject result) {
        String errorMessage = null;
        // A null reply, or one without an error key, leaves the message null, so the default text
        // below is used.
        if (result != null && result.has("error")) {
            try {
                errorMessage = result.getJSONObject("error").getString("message");
            } catch (JSONException e) {
                // An error entry that is not an object, or that has no message string, gets the
                // default text.
                errorMessage = service.getString(ResourceIds.MessageStrings.defaultError);
            }
        }
        // Also replaces an empty message string sent by the server.
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = service.getString(ResourceIds.MessageStrings.defaultError);
        }
        service.reportError(action, errorMessage);
    }
}
