/*
 * Holds the configuration a client receives: app upgrade info, online service settings and the
 * list of promotions, with plain getters and setters and no logic.
 */
package com.belvelin.config.vo;

import com.belvelin.common.vo.CsConfigVO;

import java.io.Serializable;
import java.util.List;

/**
 * config的vo类
 */
public class ConfigVO implements Serializable {

    /**
     * app升级对象
     */
    private AppVersionVO appVersionVO;
    /**
     * 在线服务的信息
     */
    private CsConfigVO csConfigVO;

    public CsConfigVO getCsConfigVO() {
        return csConfigVO;
    }

    public void setCsConfigVO(CsConfigVO csConfigVO) {
        this.csConfigVO = csConfigVO;
    }

    /**
     * 产品公告信息
     */
    private List<PromotionVO> promotions;

    public AppVersionVO getAppVersionVO() {
        return appVersionVO;
    }

    public void setAppVersionVO(AppVersionVO appVersionVO) {
        this.appVersionVO = appVersionVO;
    }

    /**
     * Returns null when no promotions were set; no copy is made.
     */
    public List<PromotionVO> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<PromotionVO> promotions) {
        this.promotions = promotions;
    }
}
