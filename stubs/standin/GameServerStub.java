package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's server (not rebuilt here): it answers every path of ApiEndpoints from
 * its own memory: accounts with their passwords and mails, tokens, codes and passwords sent by
 * mail, accounts bound to other platforms and orders. A success is
 * {"data":{...}}, a failure {"error":{"message":...}}. Mail is not sent: lastMail tells what was
 * last sent to an address.
 */
public class GameServerStub extends StubServer {

    private final SecureRandom random = new SecureRandom();
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> mails = new HashMap<>();
    private final Map<String, String> boundAccounts = new HashMap<>();
    private final List<Map<String, String>> orders = new ArrayList<>();

    public GameServerStub() throws IOException {
        super();
    }

    public synchronized String lastMail(String address) {
        return mails.get(address);
    }

    @Override
    protected JSONObject handle(String path, Map<String, String> form) throws JSONException {
        switch (path) {
            case "/v1/system/init":
                return data(new JSONObject().put("time", System.currentTimeMillis() / 1000));
            case "/v1/system/getAgreement":
                return data(new JSONObject().put("title", "User agreement")
                        .put("content", "<html><body><h1>User agreement</h1><p>Play fair.</p></body></html>"));
            case "/v1/user/registerUser":
                if (isEmpty(form.get("userName")) || isEmpty(form.get("password"))) {
                    return error("Account and password are required");
                }
                if (findUser(form.get("userName")) != null) {
                    return error("This account already exists");
                }
                return login(newUser(form.get("userName"), form.get("password")));
            case "/v1/user/registerVisitor":
                return login(newUser("visitor-" + (users.size() + 1), null));
            case "/v1/user/loginByName": {
                JSONObject user = findUser(form.get("userName"));
                if (user == null) {
                    return error("No such account");
                }
                return user.optString("password").equals(form.get("password")) ? login(user) : error("Wrong password");
            }
            case "/v1/user/autoLogin": {
                String uid = tokens.get(form.get("token"));
                return uid == null ? error("The login has expired, please log in again") : login(users.get(uid));
            }
            case "/v1/user/userLoginByOtherSdk": {
                if (isEmpty(form.get("openId")) || isEmpty(form.get("openToken"))) {
                    return error("Sign-in is required");
                }
                String uid = boundAccounts.get(form.get("openId"));
                String platform = isEmpty(form.get("openType")) ? form.get("openId") : form.get("openType");
                JSONObject user = uid == null ? newUser(platform + "-" + (users.size() + 1), null) : users.get(uid);
                boundAccounts.put(form.get("openId"), user.getString("uid"));
                return login(user);
            }
            case "/v1/user/sendCodeByEmail": {
                if (findUser(form.get("mail")) == null) {
                    return error("No account has this mail");
                }
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(form.get("mail"), code);
                mails.put(form.get("mail"), code);
                return data(new JSONObject());
            }
            case "/v1/user/findPassByEmail": {
                if (!checkCode(form)) {
                    return error("Wrong code");
                }
                String password = Long.toString(Math.abs(random.nextLong()), 36);
                findUser(form.get("mail")).put("password", password);
                mails.put(form.get("mail"), password);
                return data(new JSONObject());
            }
            case "/v1/user/postGooglePlayVerify":
                return error("No such purchase");
            default:
                return path.startsWith("/v1/auth/") ? handleAuth(path, form) : error("Unknown path " + path);
        }
    }

    /**
     * The paths that need a session: the token must belong to the uid.
     */
    private JSONObject handleAuth(String path, Map<String, String> form) throws JSONException {
        String uid = tokens.get(form.get("token"));
        if (uid == null || !uid.equals(form.get("uid"))) {
            return error("Please log in first");
        }
        JSONObject user = users.get(uid);
        switch (path) {
            case "/v1/auth/getUserInfo":
                return data(publicUser(user));
            case "/v1/auth/bindMail":
                if (!checkCode(form)) {
                    return error("Wrong code");
                }
                user.put("mail", form.get("mail"));
                return data(publicUser(user));
            case "/v1/auth/changePassword":
                if (!user.optString("password").equals(form.get("password")) || isEmpty(form.get("newPassword"))) {
                    return error("Wrong password");
                }
                user.put("password", form.get("newPassword"));
                return data(new JSONObject());
            case "/v1/auth/userBindOtherSdk":
                if (isEmpty(form.get("openId"))) {
                    return error("Nothing to bind");
                }
                boundAccounts.put(form.get("openId"), uid);
                return data(new JSONObject().put("openId", form.get("openId")));
            case "/v1/auth/unBindOtherInfo":
                if (!uid.equals(boundAccounts.get(form.get("openId")))) {
                    return error("This account is not bound");
                }
                boundAccounts.remove(form.get("openId"));
                return data(new JSONObject().put("openId", form.get("openId")));
            case "/v1/auth/createOrder":
                orders.add(form);
                return data(new JSONObject().put("orderId", "order-" + orders.size()).put("uid", uid)
                        .put("productId", form.get("productId")));
            case "/v1/auth/userOnLine":
                return data(new JSONObject().put("online", form.get("online")));
            default:
                return error("Unknown path " + path);
        }
    }

    private JSONObject newUser(String userName, String password) throws JSONException {
        String uid = String.valueOf(10000 + users.size() + 1);
        JSONObject user = new JSONObject().put("uid", uid).put("userName", userName).put("password", password);
        users.put(uid, user);
        return user;
    }

    /**
     * An account by its name or by the mail bound to it.
     */
    private JSONObject findUser(String nameOrMail) {
        for (JSONObject user : users.values()) {
            if (user.optString("userName").equals(nameOrMail) || user.optString("mail").equals(nameOrMail)) {
                return user;
            }
        }
        return null;
    }

    private boolean checkCode(Map<String, String> form) {
        String code = codes.get(form.get("mail"));
        if (code == null || !code.equals(form.get("code"))) {
            return false;
        }
        codes.remove(form.get("mail"));
        return true;
    }

    private JSONObject login(JSONObject user) throws JSONException {
        String token = Long.toString(Math.abs(random.nextLong()), 36);
        tokens.put(token, user.getString("uid"));
        return data(publicUser(user).put("token", token));
    }

    private static JSONObject publicUser(JSONObject user) throws JSONException {
        return new JSONObject().put("uid", user.getString("uid")).put("userName", user.getString("userName"))
                .put("mail", user.optString("mail"));
    }

    private static JSONObject data(JSONObject data) throws JSONException {
        return new JSONObject().put("data", data);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
