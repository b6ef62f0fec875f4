/*
 * Maps a service JSON object onto a ServiceVO, accepting two naming schemes for the same fields.
 * The optional doctypeList is passed on as a raw JSON string to ServiceAttachmentTypeVO, which
 * turns it into a list.
 */
package com.belvelin.auth.convert;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.vo.ServiceAttachmentTypeVO;
import com.belvelin.auth.vo.ServiceVO;
import com.belvelin.common.parser.ListParser;

import java.util.List;

public class ServiceConverter extends ListParser {
    @Override
    public Object parseItem(String json) {
        return parseService(json);
    }

    public ServiceVO parseService(String result) {
        ServiceVO serviceVO = new ServiceVO();
        JSONObject jsonObject = JSON.parseObject(result);
        // The order of these checks decides precedence. When both keys appear, code overwrites
        // serviceCode, status overwrites serviceStatus, and desc overwrites name as the service
        // name; for example, serviceCode 1 together with code 2 ends as code 2.
        if (jsonObject.containsKey("serviceCode")) {
            serviceVO.setCode(jsonObject.getIntValue("serviceCode"));
        }
        if (jsonObject.containsKey("serviceStatus")) {
            serviceVO.setStatus(jsonObject.getIntValue("serviceStatus"));
        }
        if (jsonObject.containsKey("code")) {
            serviceVO.setCode(jsonObject.getIntValue("code"));
        }
        if (jsonObject.containsKey("name")) {
            serviceVO.setServiceName(jsonObject.getString("name"));
        }
        if (jsonObject.containsKey("desc")) {
            serviceVO.setServiceName(jsonObject.getString("desc"));
        }
        if (jsonObject.containsKey("status")) {
            serviceVO.setStatus(jsonObject.getIntValue("status"));
        }
        if (jsonObject.containsKey("contractId")) {
            // contractId is stored as the target id.
            serviceVO.setTargetId(jsonObject.getString("contractId"));
        }
        if (jsonObject.containsKey("coreName")) {
            serviceVO.setCoreName(jsonObject.getString("coreName"));
        }
        if (jsonObject.containsKey("customerServiceId")) {
            serviceVO.setCustomerServiceId(jsonObject.getString("customerServiceId"));
        }
        if (jsonObject.containsKey("doctypeList")) {
            // The list comes back untyped, so its element type is not checked here.
            List attacmentTypeVOs = new ServiceAttachmentTypeVO(jsonObject.getString("doctypeList")).getList();
            serviceVO.setAttacmentTypeVOs(attacmentTypeVOs);
        }
        return serviceVO;
    }

}
