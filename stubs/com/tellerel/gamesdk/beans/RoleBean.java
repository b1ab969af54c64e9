// Stand-in for the game platform SDK's RoleBean, which can't be had: the role handed to KyzhManager.onKyzhUpRole.
package com.tellerel.gamesdk.beans;

public class RoleBean {
    private String roleName, charId, level, power, serverId, serverName;

    public RoleBean setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public RoleBean setCharId(String charId) {
        this.charId = charId;
        return this;
    }

    public RoleBean setLevel(String level) {
        this.level = level;
        return this;
    }

    public RoleBean setPower(String power) {
        this.power = power;
        return this;
    }

    public RoleBean setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public RoleBean setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    @Override
    public String toString() {
        return "RoleBean{roleName=" + roleName + ", charId=" + charId + ", level=" + level + ", power=" + power
                + ", serverId=" + serverId + ", serverName=" + serverName + "}";
    }
}
