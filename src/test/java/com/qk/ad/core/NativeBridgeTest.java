/*
 * Runs the ad bridge under Robolectric against a server started for each test, with its url put
 * into the test app's meta-data. The tests expect reports at each path to carry the app id and
 * device id, the device id to be kept in preferences, the callback task to receive loaded
 * settings, and a host without meta-data to store an empty server.
 */
package com.qk.ad.core;

import static com.torrora.android.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.qk.ad.core.util.AppUtils;
import com.qk.ad.core.util.DeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import standin.AdServerStub;

@RunWith(RobolectricTestRunner.class)
public class NativeBridgeTest {

    private AdServerStub server;
    private Activity game;

    @Before
    public void startServer() throws Exception {
        // DeviceInfo lives as long as the process, which here outlives each test's app.
        java.lang.reflect.Field instance = DeviceInfo.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static field means a test never reuses a DeviceInfo made during an earlier
        // test's app.
        instance.set(null, null);
        server = new AdServerStub();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before any bridge call; the last test replaces this meta-data with null.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.putString("qk_ad_server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Waits until the server has recorded a report at path, then returns the latest one, so a path
     * reported more than once yields its last report.
     */
    private Map<String, String> await(String path) {
        waitFor(() -> !server.reports(path).isEmpty());
        List<Map<String, String>> reports = server.reports(path);
        return reports.get(reports.size() - 1);
    }

    @Test
    public void reportsReachTheServerWithTheAppAndDevice() {
        NativeBridge bridge = NativeBridge.getInstance();
        // Read before any report so that every report can be matched against the same id.
        String deviceId = bridge.getDeviceId(game);
        bridge.a(game, "app-9");
        Map<String, String> startup = await("/startup");
        assertEquals("app-9", startup.get("appId"));
        assertEquals(deviceId, startup.get("deviceId"));

        bridge.a("c1", "shown");
        Map<String, String> report = await("/report");
        assertEquals("c1", report.get("code"));
        assertEquals("shown", report.get("status"));
        assertEquals("app-9", report.get("appId"));
        assertEquals(deviceId, report.get("deviceId"));

        bridge.a("c2", "install", "e-1", "Other game", "app-3", "Other HT", "v", "1.2", "com.other", "done");
        Map<String, String> event = await("/event");
        assertEquals("install", event.get("eventType"));
        assertEquals("app-3", event.get("clientAppId"));
        assertEquals("app-9", event.get("appId"));
        assertEquals(deviceId, event.get("deviceId"));

        // The Boolean argument is expected to reach the server as the text "true".
        bridge.a(Boolean.TRUE, "c3", "float", "left", "0", "10", "app-3", "Other game", "clicked");
        assertEquals("true", await("/icon").get("flag"));
        bridge.b("c4", "hello");
        assertEquals("hello", await("/send").get("info"));
    }

    @Test
    public void deviceIdIsKeptAndEmptyWithoutContext() {
        NativeBridge bridge = NativeBridge.getInstance();
        String first = bridge.getDeviceId(game);
        assertFalse(first.isEmpty());
        assertEquals(first, bridge.getDeviceId(game));
        // The id is expected under qk_ad_sdk_device_id in the qk_ad_sdk preferences; with a null
        // context the call gives an empty string.
        assertEquals(first, game.getSharedPreferences("qk_ad_sdk", 0).getString("qk_ad_sdk_device_id", ""));
        assertEquals("", bridge.getDeviceId(null));
    }

    @Test
    public void callbackTaskHandsTheLoadedSettingsBack() {
        // This call comes first; the callback task is then expected to hand back a map whose
        // result entry is TRUE.
        NativeBridge.getInstance().a(game, "app-9");
        AtomicReference<HashMap<String, Object>> loaded = new AtomicReference<>();
        AppUtils.runCallbackTask(game, loaded::set);
        waitFor(() -> loaded.get() != null);
        assertEquals(Boolean.TRUE, loaded.get().get("result"));
    }

    @Test
    public void aHostWithoutMetaDataStartsWithNoServer() {
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData = null;
        NativeBridge.getInstance().getDeviceId(game); // DeviceInfo is made here, not by the startup task after the test
        NativeBridge.getInstance().a(game, "app-9");
        // The lookup's default is null, so the check passes only when an empty server entry was
        // actually stored.
        assertEquals("", game.getSharedPreferences("qk_ad_sdk", 0).getString("server", null));
    }
}
