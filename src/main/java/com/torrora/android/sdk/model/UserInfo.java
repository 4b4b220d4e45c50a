package com.torrora.android.sdk.model;

import org.json.JSONObject;

/**
 * The signed-in user as the server describes it in a login reply's "data".
 */
public class UserInfo {

    private final String userId;
    private final String userName;
    private final String json;

    public UserInfo(JSONObject data) {
        this.userId = data.optString("uid");
        this.userName = data.optString("userName");
        this.json = data.toString();
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public String toString() {
        return json;
    }
}
