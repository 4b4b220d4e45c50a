/*
 * Calls ApiEndpoints and RequestBuilder directly against a GameServerStub, with no activity and no
 * SDK init. The torrora.sdk.baseUrls property is set per test and cleared after each one, since
 * one test rewrites it to a comma-separated list. Requests are built with RequestBuilder.build, so
 * they carry the same common params as the SDK's own. The tests cover register and login, the
 * request params, the local verify rules per type, and falling through the list of base URLs to
 * the next one when a URL cannot be reached.
 */
package com.torrora.android.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import standin.GameServerStub;

@RunWith(RobolectricTestRunner.class)
public class ApiEndpointsTest {

    private GameServerStub server;

    @Before
    public void startServer() throws Exception {
        server = new GameServerStub();
        System.setProperty("torrora.sdk.baseUrls", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("torrora.sdk.baseUrls");
    }

    /**
     * Builds the request through RequestBuilder so the common device and package params are added.
     */
    private static Map<String, String> account(String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userName", "player@example.com");
        params.put("password", password);
        return RequestBuilder.build(RuntimeEnvironment.getApplication(), params);
    }

    @Test
    public void registeredAccountLogsInWithItsPasswordOnly() throws Exception {
        JSONObject registered = ApiEndpoints.registerUser(account("secret1")).getJSONObject("data");
        JSONObject login = ApiEndpoints.loginByName(account("secret1")).getJSONObject("data");
        // Login returns the uid from registration, the stored userName and a token that is not
        // empty.
        assertEquals(registered.getString("uid"), login.getString("uid"));
        assertEquals("player@example.com", login.getString("userName"));
        assertFalse(login.getString("token").isEmpty());

        // A wrong password returns an "error" object with the server's message instead of "data".
        assertEquals("Wrong password", ApiEndpoints.loginByName(account("secret2")).getJSONObject("error").getString("message"));
    }

    @Test
    public void buildAddsTheCommonParamsAndLeavesNullsOut() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("count", 3);
        params.put("missing", null);
        // Values are turned into strings, so 3 becomes "3". The null value is left out, and
        // packageName, deviceId and time are added.
        Map<String, String> request = RequestBuilder.build(RuntimeEnvironment.getApplication(), params);
        assertEquals("3", request.get("count"));
        assertFalse(request.containsKey("missing"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), request.get("packageName"));
        assertTrue(request.containsKey("deviceId") && request.containsKey("time"));
    }

    @Test
    public void verifyChecksEachTypeLocally() {
        // The rules run locally with no request. Account rejects empty input and spaces, mail
        // needs a part after the @, password rejects five characters, code takes digits only, and
        // any nickname passes.
        assertTrue(ApiEndpoints.verify("player_1", "account"));
        assertFalse(ApiEndpoints.verify("", "account"));
        assertFalse(ApiEndpoints.verify(null, "mail"));
        assertFalse(ApiEndpoints.verify("a b c d", "account"));
        assertTrue(ApiEndpoints.verify("a.b@example.com", "mail"));
        assertFalse(ApiEndpoints.verify("a.b@", "mail"));
        assertFalse(ApiEndpoints.verify("12345", "password"));
        assertTrue(ApiEndpoints.verify("123456", "code"));
        assertFalse(ApiEndpoints.verify("12ab56", "code"));
        assertTrue(ApiEndpoints.verify("anything", "nickname"));
    }

    @Test
    public void unreachableBaseUrlFallsThroughToTheNext() throws Exception {
        int closedPort;
        // Port 0 picks a free port. Closing the socket leaves nothing listening on it, so
        // connections to that port are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("torrora.sdk.baseUrls", "http://localhost:" + closedPort + "," + server.url());
        // The first base URL fails, so the request goes on to the server's URL and gets data.
        assertTrue(ApiEndpoints.systemInit(account("x")).has("data"));

        System.setProperty("torrora.sdk.baseUrls", "http://localhost:" + closedPort);
        // When the only base URL fails, systemInit returns null instead of throwing.
        assertNull(ApiEndpoints.systemInit(account("x")));
    }
}
