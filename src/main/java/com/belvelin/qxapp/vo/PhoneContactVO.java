package com.belvelin.qxapp.vo;

/**
 * 手机通讯录联系人
 */
public class PhoneContactVO {

    /**
     * 联系人名
     */
    private String name;

    /**
     * 号码
     */
    private String cellphone;

    /**
     * 名字拼音首字母，通讯录按它分组
     */
    private String pinyin;

    public PhoneContactVO() {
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

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
