/*
 * Banner config: banner items plus two horn message lists.
 */
package com.belvelin.config.vo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * @ClassName: CorpBannerInfoVO
 * @Description: 车商配置信息vo
 */
public class CorpBannerInfoVO {

    public List<PromotionItemVO> banner;//大图配置
    public SmallHornBean smallHorn;//小喇叭

    public static class SmallHornBean {

        /**
         * fastjson maps the JSON keys "1" and "2" onto these lists.
         */
        @JSONField(name = "1")
        public List<String> primaryHorns;//小喇叭一

        @JSONField(name = "2")
        public List<String> secondaryHorns;//小喇叭二

    }
}
