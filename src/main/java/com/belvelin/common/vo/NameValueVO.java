package com.belvelin.common.vo;

/**
 * 名称-值
 */
public class NameValueVO {

    private String name;

    private String value;

    public NameValueVO(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
