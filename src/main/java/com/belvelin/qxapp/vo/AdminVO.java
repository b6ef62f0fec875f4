/*
 * Plain holder with public fields for an admin's user id, name and cellphone; it has no behavior.
 */
package com.belvelin.qxapp.vo;

public class AdminVO {
    public String userId;
    public String name;
    public String cellphone;
}
