package com.belvelin.config.vo;

import java.io.Serializable;

/**
 * 产品公告的一项（一页广告）
 */
public class PromotionItemVO implements Serializable {

    /**
     * 过期时间（毫秒），过期的项不再显示
     */
    private long expiredDate;
    /**
     * 图片地址
     */
    private String picUrl;
    /**
     * 点击后打开的页面地址
     */
    private String linkUrl;
    /**
     * 详情页标题
     */
    private String titleName;
    /**
     * 分享描述
     */
    private String desc;

    public long getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(long expiredDate) {
        this.expiredDate = expiredDate;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
