// Stand-in for the QuickGame SDK's role bean: holds what QuickGameSDK sets.
package com.torrora.android.sdk.bean;

public class QGRoleInfo {
    private String roleId, roleName, roleLevel, serverName, vipLevel;

    public void setRoleId(String v) { roleId = v; }
    public void setRoleName(String v) { roleName = v; }
    public void setRoleLevel(String v) { roleLevel = v; }
    public void setServerName(String v) { serverName = v; }
    public void setVipLevel(String v) { vipLevel = v; }

    @Override
    public String toString() {
        return "role{id=" + roleId + ", name=" + roleName + ", level=" + roleLevel + ", server=" + serverName + ", vip=" + vipLevel + "}";
    }
}
