/*
 * Turns one agreement JSON object into an AgreementVO by copying the template id, template name,
 * url and content as strings. parseItem sends each item string through parseAgreement.
 */
package com.belvelin.auth.convert;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.vo.AgreementVO;
import com.belvelin.common.parser.ListParser;

public class AgreementConverter extends ListParser {

    @Override
    public Object parseItem(String json) {
        return parseAgreement(json);
    }

    public AgreementVO parseAgreement(String result) {
        // A null input gives a null object here, and the first getString then throws; keys that
        // are absent leave their fields null.
        JSONObject object = JSONObject.parseObject(result);
        AgreementVO authVO = new AgreementVO();
        authVO.setAgreementTemplateId(object.getString("agreementTemplateId"));
        authVO.setAgreementTemplateName(object.getString("agreementTemplateName"));
        authVO.setUrl(object.getString("url"));
        authVO.setContent(object.getString("content"));
        return authVO;
    }
}
