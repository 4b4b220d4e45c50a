package com.torrora.android.sdk.model;

import org.json.JSONObject;

/**
 * A login reply's "data": the user and the token that authorizes the later requests.
 */
public class LoginSession {

    private final UserInfo user;
    private final String token;

    public LoginSession(JSONObject data) {
        this.user = new UserInfo(data);
        this.token = data.optString("token");
    }

    public UserInfo getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }
}
