/*
 * Receives a permission request's outcome by request code and supplies the host that asks.
 */
package com.torrora.android.sdk.permission;

public interface PermissionListener<T> {

    public void onGranted(int requestCode);

    public void onDenied(int requestCode);

    /**
     * 获取宿主
     *
     * @return 宿主
     */
    public T getHost();
}
