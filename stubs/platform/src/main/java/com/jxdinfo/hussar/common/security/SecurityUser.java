/* Stand-in for the host platform, which no reachable registry serves: the signed-in user. */
package com.jxdinfo.hussar.common.security;

import java.util.List;

public class SecurityUser {
    private final Long id;
    private final String userName;
    private final Long deptId;
    private final List<Long> rolesList;

    public SecurityUser(Long id, String userName, Long deptId, List<Long> rolesList) {
        this.id = id;
        this.userName = userName;
        this.deptId = deptId;
        this.rolesList = rolesList;
    }

    public Long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public Long getDeptId() {
        return deptId;
    }

    public List<Long> getRolesList() {
        return rolesList;
    }
}
