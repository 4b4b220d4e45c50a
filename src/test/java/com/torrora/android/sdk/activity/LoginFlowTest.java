package com.torrora.android.sdk.activity;

import static com.torrora.android.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.torrora.android.sdk.QuickGameSDKImpl;
import com.torrora.android.sdk.R;
import com.torrora.android.sdk.network.ApiEndpoints;
import com.torrora.android.sdk.service.AccountService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import standin.GameServerStub;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private GameServerStub server;

    @Before
    public void startServer() throws Exception {
        server = new GameServerStub();
        System.setProperty("torrora.sdk.baseUrls", server.url());
        QuickGameSDKImpl.getInstance().init(RuntimeEnvironment.getApplication());
        AccountService.getInstance().setLoginSession(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void type(View form, String text) {
        ((EditText) form.findViewById(R.id.input_edit)).setText(text);
    }

    @Test
    public void registeredAccountLogsInWithItsPassword() {
        Map<String, String> register = new HashMap<>();
        register.put("userName", "player@example.com");
        register.put("password", "secret1");
        ApiEndpoints.registerUser(register);

        HWLoginActivity activity = Robolectric.buildActivity(HWLoginActivity.class).setup().get();
        type(activity.findViewById(R.id.account_form), "player@example.com");
        type(activity.findViewById(R.id.password_form), "secret1");
        activity.findViewById(R.id.submit_button).performClick();

        waitFor(() -> AccountService.getInstance().getLoginSession() != null);
        assertEquals("player@example.com", AccountService.getInstance().getCurrentAccount().getUserName());
        waitFor(activity::isFinishing);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        HWLoginActivity activity = Robolectric.buildActivity(HWLoginActivity.class).setup().get();
        type(activity.findViewById(R.id.account_form), "nobody@example.com");
        type(activity.findViewById(R.id.password_form), "secret1");
        activity.findViewById(R.id.submit_button).performClick();

        waitFor(() -> "No such account".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AccountService.getInstance().getLoginSession());
    }
}
