package com.belvelin.common.vo;

import java.io.Serializable;

/**
 * 客服菜单配置项：页面类名与菜单名称
 */
public class CsConfigItemVO implements Serializable {

    private static final long serialVersionUID = 6528417095431062347L;

    private String className;

    private String menuName;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }
}
