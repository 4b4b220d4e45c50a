/*
 * Checks PermissionUtils under Robolectric by recording each listener callback as a string in
 * calls and then asserting that list, together with the last permission request the shadow
 * activity saw. Permissions that are already granted are expected to be reported as granted at
 * once, with no request made. Any permission still missing is expected to be requested on its own
 * under the caller's code, and the outcome is left to dispatchResult.
 */
package com.torrora.android.sdk.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    /**
     * Every listener the tests build writes into this list. JUnit makes a new test instance for
     * each test method, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Each call builds a fresh listener, so the three listeners in the second test all add to the
     * same calls list. getHost gives PermissionUtils the activity whose permissions and request
     * shadow the asserts check.
     */
    private PermissionListener<Activity> listener(Activity host) {
        return new PermissionListener<Activity>() {
            @Override
            public void onGranted(int requestCode) {
                calls.add("granted " + requestCode);
            }

            @Override
            public void onDenied(int requestCode) {
                calls.add("denied " + requestCode);
            }

            @Override
            public Activity getHost() {
                return host;
            }
        };
    }

    @Test
    public void grantedPermissionsCallOnGrantedWithoutAsking() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionUtils.requestPermissions(listener(activity), 7, Manifest.permission.CAMERA);
        assertEquals(List.of("granted 7"), calls);
        // A null last request shows that no system prompt was raised when everything was already
        // granted.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void deniedPermissionIsAskedAndADenialCallsOnDenied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // CAMERA is granted and RECORD_AUDIO is not, so only RECORD_AUDIO is expected in the
        // request under code 8, and no callback fires until a result is dispatched.
        PermissionUtils.requestPermissions(listener(activity), 8, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        assertEquals(8, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(List.of(), calls);

        PermissionUtils.dispatchResult(listener(activity), 8, new String[] {Manifest.permission.RECORD_AUDIO},
                new int[] {PackageManager.PERMISSION_DENIED});
        // Empty permission and result arrays hold no denial, so code 9 is expected to come back as
        // granted.
        PermissionUtils.dispatchResult(listener(activity), 9, new String[0], new int[0]);
        assertEquals(List.of("denied 8", "granted 9"), calls);
    }
}
