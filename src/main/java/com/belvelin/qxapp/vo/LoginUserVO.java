/*
 * Holds the signed-in user's display name, customer name, cellphone and email as plain strings
 * behind getters and setters, on top of the EntityIdVO base class.
 */
package com.belvelin.qxapp.vo;

import com.belvelin.common.vo.EntityIdVO;

/**
 * Login User info
 */
public class LoginUserVO extends EntityIdVO<LoginUserVO> {
    private static final long serialVersionUID = 1648049216474447418L;

    /**
     * login user name
     */
    private String name;

    private String customerName;

    /**
     * user cellphone number
     */
    private String cellphone;

    /**
     * user email
     */
    private String email;

    public String getName() {
        return name;
    }

    /**
     * The parameter is named userName but it sets the name field, which getName returns.
     */
    public void setName(String userName) {
        this.name = userName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String phone) {
        this.cellphone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
