package com.belvelin.user.vo;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 登录用户 <br>
 * Filled by UserParser from the login reply. toString gives the JSON that UserSession keeps in
 * the preferences and reads back with JSON.parseObject(text, UserVO.class).
 */
public class UserVO {

    private String userId;

    private String userName;

    private String customerId;

    private String customerName;

    private String customerType;

    private String cellphone;

    private String password;

    private String token;

    private String imId;

    private String imPassword;

    private String blockingAddress;

    private boolean superAdmin;

    private boolean admin;

    private boolean hasNewCustomers;

    private boolean admittedState;

    private int listCustomerSize;

    private List<String> permissionCodes;

    private List<Integer> roleIds;

    private List<LoginServiceVO> customerServiceList;

    public UserVO() {
    }

    /**
     * The user's key. The login reply carries it as userId, so this is the same value.
     */
    public String getId() {
        return userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getImPassword() {
        return imPassword;
    }

    public void setImPassword(String imPassword) {
        this.imPassword = imPassword;
    }

    public String getBlockingAddress() {
        return blockingAddress;
    }

    public void setBlockingAddress(String blockingAddress) {
        this.blockingAddress = blockingAddress;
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

    public boolean isHasNewCustomers() {
        return hasNewCustomers;
    }

    public void setHasNewCustomers(boolean hasNewCustomers) {
        this.hasNewCustomers = hasNewCustomers;
    }

    public boolean isAdmittedState() {
        return admittedState;
    }

    public void setAdmittedState(boolean admittedState) {
        this.admittedState = admittedState;
    }

    public int getListCustomerSize() {
        return listCustomerSize;
    }

    public void setListCustomerSize(int listCustomerSize) {
        this.listCustomerSize = listCustomerSize;
    }

    public List<String> getPermissionCodes() {
        return permissionCodes;
    }

    public void setPermissionCodes(List<String> permissionCodes) {
        this.permissionCodes = permissionCodes;
    }

    public List<Integer> getRoleIds() {
        return roleIds;
    }

    public void setRoleIds(List<Integer> roleIds) {
        this.roleIds = roleIds;
    }

    public List<LoginServiceVO> getCustomerServiceList() {
        return customerServiceList;
    }

    public void setCustomerServiceList(List<LoginServiceVO> customerServiceList) {
        this.customerServiceList = customerServiceList;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
