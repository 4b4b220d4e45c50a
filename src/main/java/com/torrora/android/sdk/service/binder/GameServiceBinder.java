/*
 * Carries the game's requests to the SDK service. Each public request method, except getUserModel,
 * wraps its work in a Runnable handed to service.execute. Most tasks take the session parameters
 * from AccountService, add their own fields, build the request with RequestBuilder and send it
 * through an ApiEndpoints call. report then broadcasts NAME_SUCCESS through service.reportSuccess,
 * or NAME_ERROR with a message chosen by notifyResult. The login and logout requests also open
 * HWLoginActivity or change the session AccountService holds. The SDK login and logout callbacks
 * run as separate task classes that receive this binder.
 */
package com.torrora.android.sdk.service.binder;

import android.content.Intent;
import android.os.Binder;
import android.text.TextUtils;

import com.torrora.android.sdk.ResourceIds;
import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.model.LoginSession;
import com.torrora.android.sdk.model.UserInfo;
import com.torrora.android.sdk.network.ApiEndpoints;
import com.torrora.android.sdk.network.RequestBuilder;
import com.torrora.android.sdk.service.AccountService;
import com.torrora.android.sdk.service.QuickGameSdkService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 游戏服务绑定
 */
public class GameServiceBinder extends Binder {

    /**
     * The service every task runs on; it is also the Context for intents, string resources and
     * request building.
     */
    QuickGameSdkService service;

    public GameServiceBinder(QuickGameSdkService service) {
        this.service = service;
    }

    /**
     * 登录处理
     *
     * @param userType 用户类型
     */
    public void requestLogin(final String userType) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(service, HWLoginActivity.class);
                intent.putExtra("userType", userType);
                // Required because the activity is started from a Service context, which has no
                // task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                service.startActivity(intent);
            }
        };
        service.execute(task);
    }

    /**
     * 登出处理
     *
     * @param productId 产品 ID
     */
    public void requestLogout(final String productId) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The session and stored token are cleared locally and no server call is made.
                // LOGOUT is then reported with an empty JSON object.
                AccountService.getInstance().setLoginSession(null);
                AccountService.getInstance().forgetToken();
                report("LOGOUT", new JSONObject());
            }
        };
        service.execute(task);
    }

    /**
     * 登出回调
     *
     * @param userId     用户 id
     * @param type       用户类型
     * @param resultCode 登出结果
     */
    public void requestSdkLogout(String userId, String type, String resultCode) {
        // Runs as a separate task class that receives this binder, not as an inline Runnable.
        service.execute(new SdkLogoutTask(this, userId, type, resultCode));
    }

    /**
     * SDK 校验
     *
     * @param openId      linkId
     * @param accessToken 第三方 sdk 标识
     */
    public void requestAuth(final String openId, final String accessToken) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = AccountService.getInstance().sessionParams();
                params.put("openId", openId);
                params.put("openToken", accessToken);
                JSONObject result = ApiEndpoints.loginByOtherSdk(RequestBuilder.build(service, params));
                // The session is replaced only when the reply carries a data object; otherwise the
                // previous session stays. AUTH is reported in every case, as success or error.
                if (result != null && result.optJSONObject("data") != null) {
                    AccountService.getInstance().setLoginSession(new LoginSession(result.optJSONObject("data")));
                }
                report("AUTH", result);
            }
        };
        service.execute(task);
    }

    /**
     * 第三方平台绑定
     *
     * @param linkId 第三方平台标识
     * @param token  第三方平台 token
     */
    public void requestBind(final String linkId, final String token) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = AccountService.getInstance().sessionParams();
                params.put("openId", linkId);
                params.put("openToken", token);
                report("BIND", ApiEndpoints.bindOtherSdk(RequestBuilder.build(service, params)));
            }
        };
        service.execute(task);
    }

    /**
     * 第三方平台解绑
     *
     * @param userId 用户 id
     * @param linkId 第三方平台标识
     */
    public void requestUnbind(final String userId, final String linkId) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = AccountService.getInstance().sessionParams();
                params.put("uid", userId);
                params.put("openId", linkId);
                report("UNBIND", ApiEndpoints.unbindOtherInfo(RequestBuilder.build(service, params)));
            }
        };
        service.execute(task);
    }

    /**
     * 创建充值订单
     *
     * @param productId       商品 ID
     * @param cpOrderId       CP 订单 ID
     * @param extendedContent 扩展字段
     */
    public void requestOrder(final String productId, final String cpOrderId, final String extendedContent) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = AccountService.getInstance().sessionParams();
                params.put("productId", productId);
                params.put("cpOrderId", cpOrderId);
                params.put("extendedContent", extendedContent);
                report("ORDER", ApiEndpoints.createOrder(RequestBuilder.build(service, params)));
            }
        };
        service.execute(task);
    }

    /**
     * 角色信息
     *
     * @param roleId   游戏角色 id
     * @param serverId 游戏服 id
     */
    public void requestRoleInfo(final String roleId, final String serverId) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = AccountService.getInstance().sessionParams();
                params.put("roleId", roleId);
                params.put("serverId", serverId);
                // Role info goes to the same online-report endpoint as role upload and
                // reportOnline; only the parameters differ.
                report("ROLE_INFO", ApiEndpoints.reportOnline(RequestBuilder.build(service, params)));
            }
        };
        service.execute(task);
    }

    /**
     * 游戏单独获取用户信息
     */
    public void requestUserInfo() {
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
     * 角色信息上传
     *
     * @param serverId          服ID
     * @param roleId            CP 游戏角色ID
     * @param roleName          CP 游戏角色名称
     */
    public void requestRoleUpload(final String serverId, final String roleId, final String roleName) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = AccountService.getInstance().sessionParams();
                params.put("serverId", serverId);
                params.put("roleId", roleId);
                params.put("roleName", roleName);
                report("ROLE_UPLOAD", ApiEndpoints.reportOnline(RequestBuilder.build(service, params)));
            }
        };
        service.execute(task);
    }

    /**
     * 游戏单独获取用户信息
     */
    public UserInfo getUserModel() {
        // Returns whatever the service holds right away, with no task and no server call.
        return service.getUserInfo();
    }

    /**
     * Init
     */
    public void requestInit() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Sends only the fields RequestBuilder adds to every request, with no session
                // parameters.
                report("INIT", ApiEndpoints.systemInit(RequestBuilder.build(service, new HashMap<String, Object>())));
            }
        };
        service.execute(task);
    }

    /**
     * Tells the server that the game has taken the user in (online "1") or out ("0"), and
     * broadcasts the outcome under name.
     */
    void reportOnline(String name, String userId, String type, String resultCode, String online) {
        // Unlike the public requests, this makes the server call directly on the calling thread.
        HashMap<String, Object> params = AccountService.getInstance().sessionParams();
        params.put("uid", userId);
        params.put("userType", type);
        params.put("status", resultCode);
        params.put("online", online);
        report(name, ApiEndpoints.reportOnline(RequestBuilder.build(service, params)));
    }

    /**
     * Broadcasts name_SUCCESS with the reply's data, or name_ERROR with its message.
     */
    void report(String name, JSONObject result) {
        // For example, name LOGOUT gives ACTION_PREFIX plus LOGOUT_SUCCESS. If reportSuccess
        // returns false, ACTION_PREFIX plus LOGOUT_ERROR is broadcast instead.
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
                // An error entry that is not an object, or that has no message string, also gets
                // the default text.
                errorMessage = service.getString(ResourceIds.MessageStrings.defaultError);
            }
        }
        // Also covers an empty message string from the server.
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = service.getString(ResourceIds.MessageStrings.defaultError);
        }
        service.reportError(action, errorMessage);
    }

    /**
     * 游戏内主动退出 SDK
     */
    public void requestExit() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Exit makes no server call; an empty object is reported as its result.
                report("EXIT", new JSONObject());
            }
        };
        service.execute(task);
    }

    /**
     * SDK 登录回调
     *
     * @param userId     用户 id
     * @param type       用户类型
     * @param resultCode 登录结果
     */
    public void requestSdkLogin(String userId, String type, String resultCode) {
        service.execute(new SdkLoginTask(this, userId, type, resultCode));
    }
}
