package com.torrora.android.sdk.network;

import java.util.Map;

import org.json.JSONObject;

/**
 * API 端点
 *
 */
public class ApiEndpoints {

    /**
     * 系统初始化
     *
     * @param params 参数
     * @return 响应
     */
    public static JSONObject systemInit(Map<String, String> params) {
        // Each method passes its path string and params straight to ApiClient.request without
        // changing them. The response is returned directly, so the calling thread waits for it.
        return ApiClient.getInstance().request("/v1/system/init", params);
    }

    /**
     * 自动登录
     *
     * @param params 参数
     * @return 登录信息
     */
    public static JSONObject autoLogin(Map<String, String> params) {
        return ApiClient.getInstance().request("/v1/user/autoLogin", params);
    }

    /**
     * 普通登录
     *
     * @param params 参数
     * @return 登录信息
     */
    public static JSONObject loginByName(Map<String, String> params) {
        return ApiClient.getInstance().request("/v1/user/loginByName", params);
    }

    /**
     * 第三方登录
     *
     * @param params 参数
     * @return 登录信息
     */
    public static JSONObject loginByOtherSdk(Map<String, String> params) {
        // Method names differ from server paths, e.g. userLoginByOtherSdk. Edit the path string
        // only to match the server, not to mirror the method name.
        return ApiClient.getInstance().request("/v1/user/userLoginByOtherSdk", params);
    }

    /**
     * 普通注册
     *
     * @param params 参数
     * @return 注册信息
     */
    public static JSONObject registerUser(Map<String, String> params) {
        return ApiClient.getInstance().request("/v1/user/registerUser", params);
    }

    /**
     * 获取用户信息
     *
     * @param params 参数
     * @return 用户信息
     */
    public static JSONObject getUserInfo(Map<String, String> params) {
        return ApiClient.getInstance().request("/v1/auth/getUserInfo", params);
    }

    /**
     * 绑定邮箱
     *
     * @param params 参数
     * @return 响应
     */
    public static JSONObject bindMail(Map<String, String> params) {
        return ApiClient.getInstance().request("/v1/auth/bindMail", params);
    }

    /**
     * 游客注册
     *
     * @param params 参数
     * @return 注册信息
     */
    public static JSONObject registerVisitor(Map<String, String> params) {
        return ApiClient.getInstance().request("/v1/user/registerVisitor", params);
    }

    /**
     * 发送邮箱验证码
     *
     * @param params 参数
     * @return 响应
     */
    public static JSONObject sendEmailCode(Map<String, String> params) {
        // Here the path is sendCodeByEmail; findPassByEmail and userOnLine below likewise differ
        // from their method names.
        return ApiClient.getInstance().request("/v1/user/sendCodeByEmail", params);
    }

    /**
     * 修改密码
     *
     * @param params 参数
     * @return 响应
     */
    public static JSONObject changePassword(Map<String, String> params) {
        return ApiClient.getInstance().request("/v1/auth/changePassword", params);
    }

    /**
     * 校验输入值
     *
     * @param param 待校验的值
     * @param type  校验类型
     * @return 校验结果
     */
    public static boolean verify(String param, String type) {
        // The only method here not routed through ApiClient. It returns
        // HttpTransport.verifyValue's boolean, and no JSON response is involved.
        return HttpTransport.verifyValue(param, type);
    }

    /**
     * 通过邮箱找回密码
     *
     * @param params 参数
     * @return 响应
     */
    public static JSONObject findPasswordByEmail(Map<String, String> params) {
        return ApiClient.getInstance().request("/v1/user/findPassByEmail", params);
    }

    /**
     * 绑定其他平台
     *
     * @param params 参数
     * @return 响应
     */
    public static JSONObject bindOtherSdk(Map<String, String> params) {
        return ApiClient.getInstance().request("/v1/auth/userBindOtherSdk", params);
    }

    /**
     * 解绑第三方信息
     *
     * @param params 参数
     * @return 第三方解绑信息
     */
    public static JSONObject unbindOtherInfo(Map<String, String> params) {
        return ApiClient.getInstance().request("/v1/auth/unBindOtherInfo", params);
    }

    /**
     * 下单
     *
     * @param params 参数
     * @return 响应
     */
    public static JSONObject createOrder(Map<String, String> params) {
        return ApiClient.getInstance().request("/v1/auth/createOrder", params);
    }

    /**
     * 验证Google play订单
     *
     * @param params 参数
     * @return 响应
     */
    public static JSONObject verifyGooglePlay(Map<String, String> params) {
        return ApiClient.getInstance().request("/v1/user/postGooglePlayVerify", params);
    }

    /**
     * 获取协议
     *
     * @param params 参数
     * @return 响应
     */
    public static JSONObject getAgreement(Map<String, String> params) {
        return ApiClient.getInstance().request("/v1/system/getAgreement", params);
    }

    /**
     * 在线上报
     *
     * @param params 参数
     * @return 响应
     */
    public static JSONObject reportOnline(Map<String, String> params) {
        return ApiClient.getInstance().request("/v1/auth/userOnLine", params);
    }
}
