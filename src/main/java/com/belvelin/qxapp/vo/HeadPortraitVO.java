package com.belvelin.qxapp.vo;

import com.belvelin.common.vo.EntityIdVO;
import com.belvelin.qxapp.parser.HeadPortraitParser;

/**
 * 企业头像
 */
public class HeadPortraitVO extends EntityIdVO<HeadPortraitVO> {

    private static final long serialVersionUID = -2719061328810917634L;

    /**
     * 头像地址
     */
    private String headPortraitUrl;

    public HeadPortraitVO() {
        super();
    }

    public HeadPortraitVO(String textsource) {
        super(textsource, new HeadPortraitParser());
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public void setHeadPortraitUrl(String headPortraitUrl) {
        this.headPortraitUrl = headPortraitUrl;
    }
}
