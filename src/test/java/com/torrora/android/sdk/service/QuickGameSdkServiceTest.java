/*
 * Drives QuickGameSdkService end to end against an in-process GameServerStub. Each test binds one
 * of the service's binders by intent action, calls a request method, and then waits for the
 * prefixed broadcast the service sends back. A receiver registered before each test collects every
 * broadcast of the listed actions into received, and await polls that list until the wanted action
 * shows up. The session that authenticated calls need is created through ApiEndpoints against the
 * same stub and stored on the shared AccountService instance.
 */
package com.torrora.android.sdk.service;

import static com.torrora.android.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.model.LoginSession;
import com.torrora.android.sdk.network.ApiEndpoints;
import com.torrora.android.sdk.service.binder.GameServiceBinder;
import com.torrora.android.sdk.service.binder.PaymentServiceBinder;
import com.torrora.android.sdk.service.binder.UserServiceBinder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.GameServerStub;

@RunWith(RobolectricTestRunner.class)
public class QuickGameSdkServiceTest {

    private GameServerStub server;
    private QuickGameSdkService service;
    private final List<Intent> received = new ArrayList<>();

    @Before
    public void startService() throws Exception {
        server = new GameServerStub();
        // The stub listens on a fresh free port in each test, so the property is rewritten for
        // every test, before the service is built.
        System.setProperty("torrora.sdk.baseUrls", server.url());
        service = Robolectric.buildService(QuickGameSdkService.class).create().get();
        // AccountService.getInstance() is shared across tests, so the session is cleared to keep
        // one test's login from carrying into the next.
        AccountService.getInstance().setLoginSession(null);
        IntentFilter filter = new IntentFilter();
        // Only these actions are collected. A broadcast of any other action never reaches
        // received, so awaiting it could not succeed.
        for (String action : new String[] {"INIT_SUCCESS", "GET_USERINFO_SUCCESS", "GET_USERINFO_ERROR", "ORDER_SUCCESS",
                "UNBIND_ERROR", "SUBMIT_ORDER_SUCCESS",
                "PAYMENT_SUCCESS"}) {
            filter.addAction(QuickGameSdkService.ACTION_PREFIX + action);
        }
        // The receiver is registered on the application context and exported, so it can receive
        // broadcasts from any sender, the service included.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter, Context.RECEIVER_EXPORTED);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Waits through TestSupport.waitFor until find sees the action, then looks it up once more to
     * return it. find returns the first match, so a second broadcast of the same action within one
     * test would not be seen.
     */
    private Intent await(String action) {
        waitFor(() -> find(action) != null);
        return find(action);
    }

    private Intent find(String action) {
        for (Intent intent : received) {
            if (intent.getAction().equals(QuickGameSdkService.ACTION_PREFIX + action)) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Registers a new account straight through ApiEndpoints, bypassing the service, and installs
     * the resulting session. The stub puts the user and token under the reply's data key.
     */
    private LoginSession logIn() {
        Map<String, String> params = new HashMap<>();
        params.put("userName", "player@example.com");
        params.put("password", "secret1");
        JSONObject data = ApiEndpoints.registerUser(params).optJSONObject("data");
        LoginSession session = new LoginSession(data);
        AccountService.getInstance().setLoginSession(session);
        return session;
    }

    @Test
    public void eachActionBindsItsBinder() {
        assertTrue(service.onBind(new Intent(QuickGameSdkService.ACTION_GAME)) instanceof GameServiceBinder);
        assertTrue(service.onBind(new Intent(QuickGameSdkService.ACTION_USER)) instanceof UserServiceBinder);
        assertTrue(service.onBind(new Intent(QuickGameSdkService.ACTION_PAYMENT)) instanceof PaymentServiceBinder);
        // An action that none of the three binders claims is expected to bind nothing.
        assertNull(service.onBind(new Intent("other")));
    }

    @Test
    public void initIsBroadcast() {
        ((GameServiceBinder) service.onBind(new Intent(QuickGameSdkService.ACTION_GAME))).requestInit();
        // The stub's init reply holds a time field, so the data extra is expected to carry that
        // reply's JSON.
        assertTrue(await("INIT_SUCCESS").getStringExtra("data").contains("time"));
    }

    @Test
    public void userInfoNeedsASession() throws Exception {
        UserServiceBinder binder = (UserServiceBinder) service.onBind(new Intent(QuickGameSdkService.ACTION_USER));
        // No session is set yet because startService cleared it, so this call is expected to fail
        // with the SDK's default error string rather than a server message.
        binder.requestUserInfo();
        assertEquals(service.getString(com.torrora.android.sdk.R.string.qg_default_error),
                await("GET_USERINFO_ERROR").getStringExtra("message"));

        LoginSession session = logIn();
        // The same binder is reused after login, and its uid is expected to match the registered
        // account's.
        binder.requestUserInfo();
        assertEquals(session.getUser().getUserId(),
                new JSONObject(await("GET_USERINFO_SUCCESS").getStringExtra("data")).getString("uid"));
    }

    @Test
    public void failingRequestBroadcastsTheServersMessage() {
        LoginSession session = logIn();
        ((GameServiceBinder) service.onBind(new Intent(QuickGameSdkService.ACTION_GAME)))
                .requestUnbind(session.getUser().getUserId(), "never-bound");
        assertEquals("This account is not bound", await("UNBIND_ERROR").getStringExtra("message"));
    }

    @Test
    public void loginOpensTheLoginScreen() {
        ((GameServiceBinder) service.onBind(new Intent(QuickGameSdkService.ACTION_GAME))).requestLogin("account");
        // Waits before taking the activity, since the start may happen after requestLogin returns.
        // getNextStartedActivity also removes the intent from the shadow's queue.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HWLoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("account", started.getStringExtra("userType"));
    }

    @Test
    public void ordersAreCreatedOnTheServer() throws Exception {
        String uid = logIn().getUser().getUserId();
        ((GameServiceBinder) service.onBind(new Intent(QuickGameSdkService.ACTION_GAME))).requestOrder("gem_10", "cp-1", "x");
        // Each test gets a new stub whose orders list starts empty, so this first order is
        // numbered order-1.
        assertEquals("order-1", new JSONObject(await("ORDER_SUCCESS").getStringExtra("data")).getString("orderId"));

        ((PaymentServiceBinder) service.onBind(new Intent(QuickGameSdkService.ACTION_PAYMENT)))
                .submitOrder(new QGOrderInfo("gem_20", "cp-2", "1.99", ""), new QGRoleInfo("s1", "r1", "Hero"));
        // Checks that the productId from the QGOrderInfo, not the earlier gem_10, comes back in
        // the reply data.
        assertEquals("gem_20", new JSONObject(await("SUBMIT_ORDER_SUCCESS").getStringExtra("data")).getString("productId"));

        ((UserServiceBinder) service.onBind(new Intent(QuickGameSdkService.ACTION_USER))).requestPayment(uid, "account", "open-1", "tok-1");
        // The uid passed to requestPayment is expected to come back in the reply data.
        assertEquals(uid, new JSONObject(await("PAYMENT_SUCCESS").getStringExtra("data")).getString("uid"));
    }
}
