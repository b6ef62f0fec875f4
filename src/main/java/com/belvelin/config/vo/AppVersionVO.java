package com.belvelin.config.vo;

import java.io.Serializable;

/**
 * app升级信息
 */
public class AppVersionVO implements Serializable {

    /**
     * 版本号，大于已安装的版本号时提示升级
     */
    private int versionCode;
    /**
     * 版本名称
     */
    private String versionName;
    /**
     * 版本说明
     */
    private String versionDesc;
    /**
     * 是否强制升级
     */
    private boolean forced;
    /**
     * 安装包下载地址
     */
    private String appURL;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public String getAppURL() {
        return appURL;
    }

    public void setAppURL(String appURL) {
        this.appURL = appURL;
    }
}
