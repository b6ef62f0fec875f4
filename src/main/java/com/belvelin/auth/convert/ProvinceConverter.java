/*
 * Maps one province JSON object to AreaVO, with provId as the area code and provName as the area
 * name; parseItem applies this to each element of a province list.
 */
package com.belvelin.auth.convert;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.vo.AreaVO;
import com.belvelin.common.parser.ListParser;

public class ProvinceConverter extends ListParser {

    @Override
    public Object parseItem(String json) {
        return parseArea(json);
    }

    public AreaVO parseArea(String result) {
        AreaVO vo = new AreaVO();
        JSONObject value = JSON.parseObject(result);
        vo.setAreaCode(value.getString("provId"));
        vo.setAreaName(value.getString("provName"));
        return vo;
    }
}
