package com.belvelin.qxapp.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.vo.AreaVO;
import com.belvelin.common.parser.ListParser;
import com.belvelin.qxapp.vo.AddressVO;

/**
 * Parses one company contact address (corp/contact/list). The keys are the ones
 * LoanApi.createAddress/updateAddress send.
 */
public class AddressParser extends ListParser<AddressVO> {

    @Override
    public AddressVO parseItem(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        AddressVO vo = new AddressVO();
        vo.setId(jsonObject.getString("id"));
        vo.setName(jsonObject.getString("name"));
        vo.setPhone(jsonObject.getString("mobile"));
        vo.setProvince(parseArea(jsonObject, "provinceId", "province"));
        vo.setCity(parseArea(jsonObject, "cityId", "city"));
        vo.setDistrict(parseArea(jsonObject, "districtId", "district"));
        vo.setAddress(jsonObject.getString("address"));
        vo.setPostCode(jsonObject.getString("postcode"));
        // The flag is sent as "1"/"0"; a boolean reply is read the same way.
        String isDefault = jsonObject.getString("isDefault");
        vo.setDefault("1".equals(isDefault) || "true".equalsIgnoreCase(isDefault));
        return vo;
    }

    /**
     * A level missing from the reply stays null.
     */
    private AreaVO parseArea(JSONObject jsonObject, String codeKey, String nameKey) {
        if (!jsonObject.containsKey(codeKey) && !jsonObject.containsKey(nameKey)) {
            return null;
        }
        AreaVO area = new AreaVO();
        area.setAreaCode(jsonObject.getString(codeKey));
        area.setAreaName(jsonObject.getString(nameKey));
        return area;
    }
}
