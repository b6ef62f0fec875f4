package com.belvelin.user.vo;

import com.belvelin.common.vo.EntityIdVO;
import com.belvelin.user.parser.PermissionUserParser;

import java.util.List;

/**
 * 企业人员 <br>
 * state follows Keys.CustomerStatus: 0 registered, 1 unregistered, 2 frozen.
 */
public class PermissionUserVO extends EntityIdVO<PermissionUserVO> {

    private String pkey;

    private String name;

    private String cellphone;

    private String email;

    private int state;

    private boolean superAdmin;

    private boolean admin;

    private String invitationCode;

    private List<PermissionRoleVO> roles;

    public PermissionUserVO() {
    }

    public PermissionUserVO(String json) {
        super(json, new PermissionUserParser());
    }

    public String getPkey() {
        return pkey;
    }

    public void setPkey(String pkey) {
        this.pkey = pkey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isSuperAdmin() {
        return superAdmin;
    }

    public void setSuperAdmin(boolean superAdmin) {
        this.superAdmin = superAdmin;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public List<PermissionRoleVO> getRoles() {
        return roles;
    }

    public void setRoles(List<PermissionRoleVO> roles) {
        this.roles = roles;
    }
}
