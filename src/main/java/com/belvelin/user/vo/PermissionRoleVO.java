package com.belvelin.user.vo;

import com.belvelin.common.vo.EntityIdVO;
import com.belvelin.user.parser.PermissionRoleParser;

import java.util.List;

/**
 * 角色 <br>
 * A role and the permissions it grants.
 */
public class PermissionRoleVO extends EntityIdVO<PermissionRoleVO> {

    private String name;

    private String type;

    private int state;

    private List<PermissionVO> permissions;

    public PermissionRoleVO() {
    }

    public PermissionRoleVO(String json) {
        super(json, new PermissionRoleParser());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<PermissionVO> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<PermissionVO> permissions) {
        this.permissions = permissions;
    }
}
