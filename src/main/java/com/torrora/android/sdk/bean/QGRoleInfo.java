/*
 * Holds a role's server id, role id and name as final strings set by the constructor; the getters
 * return them as passed, with no check for null or empty.
 */
package com.torrora.android.sdk.bean;

/**
 * The game role that pays for an order.
 */
public class QGRoleInfo {

    private final String serverId;
    private final String roleId;
    private final String roleName;

    public QGRoleInfo(String serverId, String roleId, String roleName) {
        this.serverId = serverId;
        this.roleId = roleId;
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }
}
