/*
 * Maps one city JSON object to the shared AreaVO, putting cityId into the area code and cityName
 * into the area name. The province and district converters do the same with their own keys.
 */
package com.belvelin.auth.convert;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.vo.AreaVO;
import com.belvelin.common.parser.ListParser;

public class CityConverter extends ListParser {
    @Override
    public Object parseItem(String json) {
        return parseArea(json);
    }

    public AreaVO parseArea(String result) {
        AreaVO vo = new AreaVO();
        JSONObject value = JSON.parseObject(result);
        vo.setAreaCode(value.getString("cityId"));
        vo.setAreaName(value.getString("cityName"));
        return vo;
    }
}
