package com.torrora.android.sdk.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {


    /**
     * 请求权限
     *
     * @param listener    回调
     * @param requestCode 请求码
     * @param permissions 权限列表
     */
    public static void requestPermissions(PermissionListener listener, int requestCode, String... permissions) {
        // The target is marked for API 23; check needsRuntimePermission before calling.
        doRequestPermissions(listener, requestCode, permissions);
    }

    /**
     * Asks the host's activity for the permissions not yet granted; with none denied, onGranted
     * is called at once and nothing is asked. The answer comes back through dispatchResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void doRequestPermissions(PermissionListener listener, int requestCode, String... permissions) {
        Activity activity = asActivity(listener.getHost());
        List<String> deniedPermissions = getDeniedPermissions(activity, permissions);
        if (deniedPermissions.isEmpty()) {
            listener.onGranted(requestCode);
        } else {
            activity.requestPermissions(deniedPermissions.toArray(new String[0]), requestCode);
        }
    }

    /**
     * permissions and results are parallel arrays indexed together, so permissions must be at
     * least as long as results. A single denial calls onDenied. onGranted runs only when nothing
     * is denied, which includes an empty results array.
     */
    public static void dispatchResult(PermissionListener listener, int requestCode, String[] permissions, int[] results) {
        List<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < results.length; i++) {
            if (results[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        if (deniedPermissions.size() > 0) {
            listener.onDenied(requestCode);
        } else {
            listener.onGranted(requestCode);
        }
    }


    /**
     * 是否需要运行时权限 (API 23 及以上)
     *
     * @return 是否需要运行时权限
     */
    public static boolean needsRuntimePermission() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    /**
     * 获取被拒绝的权限
     *
     * @param activity    Activity
     * @param permissions 权限列表
     * @return 被拒绝的权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> getDeniedPermissions(Activity activity, String... permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // checkSelfPermission exists only from API 23, so callers must check
            // needsRuntimePermission first.
            int result = activity.checkSelfPermission(permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    /**
     * Returns null for a null host, a Fragment whose getActivity is null, or any other type.
     * Callers must handle null.
     */
    public static Activity asActivity(Object host) {
        if (host == null) {
            return null;
        }
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        if (host instanceof Activity) {
            return (Activity) host;
        }
        return null;
    }

}
