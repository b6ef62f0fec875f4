package com.belvelin.qxapp.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.parser.ListParser;
import com.belvelin.qxapp.vo.HeadPortraitVO;

/**
 * Parses one head portrait (getHeadPortraits).
 */
public class HeadPortraitParser extends ListParser<HeadPortraitVO> {

    @Override
    public HeadPortraitVO parseItem(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        HeadPortraitVO vo = new HeadPortraitVO();
        vo.setId(jsonObject.getString("id"));
        vo.setHeadPortraitUrl(jsonObject.getString("headPortraitUrl"));
        return vo;
    }
}
