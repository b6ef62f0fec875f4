/*
 * Maps one district JSON object to AreaVO, with distId as the area code and distName as the area
 * name, so districts share the area type used for provinces and cities.
 */
package com.belvelin.auth.convert;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.vo.AreaVO;
import com.belvelin.common.parser.ListParser;

public class DistrictConverter extends ListParser {
    @Override
    public Object parseItem(String json) {
        return parseArea(json);
    }

    public AreaVO parseArea(String result) {
        AreaVO vo = new AreaVO();
        JSONObject value = JSON.parseObject(result);
        vo.setAreaCode(value.getString("distId"));
        vo.setAreaName(value.getString("distName"));
        return vo;
    }
}
