/*
 * Converts a service document-type JSON object into a ServiceAttachmentTypeVO whose nested
 * caseList becomes AttachmentTypeVO entries, each with its example URLs and any uploaded images.
 * Data flows from parseServiceAttachmentType to parseCaseTypes and then to parseImages, each stage
 * handling one level of nesting. The top-level keys are optional, while each case entry is read
 * without guards.
 */
package com.belvelin.auth.convert;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.vo.AttachmentTypeVO;
import com.belvelin.auth.vo.ImageVO;
import com.belvelin.auth.vo.ServiceAttachmentTypeVO;
import com.belvelin.common.parser.ListParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务附件转换器
 */
public class ServiceAttachmentTypeConverter extends ListParser {
    @Override
    public Object parseItem(String json) {
        return parseServiceAttachmentType(json);
    }

    public ServiceAttachmentTypeVO parseServiceAttachmentType(String result) {
        JSONObject object = JSON.parseObject(result);
        ServiceAttachmentTypeVO typeVO = new ServiceAttachmentTypeVO();
        if (object.containsKey("docTypeName")) {
            typeVO.setName(object.getString("docTypeName"));
        }
        if (object.containsKey("docTypeCode")) {
            typeVO.setCode(object.getIntValue("docTypeCode"));
        }
        // The status key is spelled doctypeStatus with a lowercase t, unlike docTypeName and
        // docTypeCode, and key matching is case-sensitive.
        if (object.containsKey("doctypeStatus")) {
            typeVO.setStatus(object.getIntValue("doctypeStatus"));
        }
        typeVO.setCode(typeVO.getCode());
        if (object.containsKey("caseList")) {
            // caseList is taken out again as a JSON string and parsed a second time in
            // parseCaseTypes.
            String caseList = object.getString("caseList");
            typeVO.setCaseTypeVOs(parseCaseTypes(caseList));
        }
        return typeVO;
    }

    private List<AttachmentTypeVO> parseCaseTypes(String json) {
        List<AttachmentTypeVO> typeVOs = new ArrayList<>();
        JSONArray caseList = JSON.parseArray(json);
        int size = caseList.size();

        for (int index = 0; index < size; index++) {
            AttachmentTypeVO typeVO = new AttachmentTypeVO();
            JSONObject object = caseList.getJSONObject(index);
            typeVO.setCode(object.getIntValue("caseCode"));
            typeVO.setName(object.getString("caseName"));
            // Every case must carry a caseUrl array: a missing one gives null and size() throws,
            // while an empty one gives a zero-length array.
            JSONArray urls = object.getJSONArray("caseUrl");
            typeVO.setReason(object.getString("reasonDesc"));
            int length = urls.size();
            String[] caseURL = new String[length];
            for (int i = 0; i < length; i++) {
                caseURL[i] = urls.getString(i);
            }
            typeVO.setCaseURL(caseURL);
            typeVO.setStatus(object.getIntValue("status"));
            // The VO is added to the list before its images are set; this still works because the
            // list holds the same reference that setImageVOs updates below.
            typeVOs.add(typeVO);

            JSONArray images = object.getJSONArray("fileList");
            // Unlike caseUrl, fileList is optional, and an empty array leaves imageVOs unset.
            if (images != null && images.size() > 0) {
                typeVO.setImageVOs(parseImages(images));
            }
        }

        return typeVOs;
    }

    private List<ImageVO> parseImages(JSONArray images) {
        int size = images.size();
        List<ImageVO> imageVOs = new ArrayList<>();
        for (int index = 0; index < size; index++) {
            JSONObject imageJson = images.getJSONObject(index);
            ImageVO imageVO = new ImageVO();
            // Each image from the response is flagged as not local, and its URL is taken from
            // attachmentUrl.
            imageVO.setLocalFile(false);
            imageVO.setId(imageJson.getString("id"));
            imageVO.setImageURL(imageJson.getString("attachmentUrl"));
            imageVOs.add(imageVO);
        }
        return imageVOs;
    }
}
