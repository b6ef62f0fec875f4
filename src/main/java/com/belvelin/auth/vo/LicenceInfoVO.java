/*
 * Licence and credit-term figures; entertainmentType and licenceType start at 99, and the other
 * fields at 0 or null.
 */
package com.belvelin.auth.vo;

public class LicenceInfoVO {

    /**
     * 授信天数
     */
    public int termExpDays;

    /**
     * 有效日期
     */
    public String termEnd;

    /**
     * 营业执照过期时间天数
     */
    public int orgExpDays;

    /**
     * 城市及经营类型
     */
    public int entertainmentType = 99;

    /**
     * 营业执照类型
     */
    public int licenceType = 99;
}
