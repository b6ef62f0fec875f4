/*
 * Builds an AttachmentTypeVO from one attachment-type JSON object, copying each field only when
 * its key is present and turning the optional fileList array into ImageVO entries. parseItem sends
 * every item string through parseAttachmentType, so single objects and list items share one
 * mapping.
 */
package com.belvelin.auth.convert;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.vo.AttachmentTypeVO;
import com.belvelin.auth.vo.ImageVO;
import com.belvelin.common.parser.ListParser;

import java.util.ArrayList;
import java.util.List;

public class AttachmentTypeConverter extends ListParser {
    @Override
    public Object parseItem(String json) {
        return parseAttachmentType(json);
    }

    public AttachmentTypeVO parseAttachmentType(String result){
        JSONObject object = JSON.parseObject(result);
        AttachmentTypeVO typeVO = new AttachmentTypeVO();
        // Each containsKey guard leaves its setter uncalled when the key is absent, so the VO
        // keeps its own default rather than a null or 0 from fastjson; the JSON key description
        // maps to desc and reasonDesc maps to reason.
        if(object.containsKey("description")){
            typeVO.setDesc(object.getString("description"));
        }
        if(object.containsKey("name")){
            typeVO.setName(object.getString("name"));
        }
        if(object.containsKey("code")){
            typeVO.setCode(object.getIntValue("code"));
        }
        if(object.containsKey("status")){
            typeVO.setStatus(object.getIntValue("status"));
        }
        if(object.containsKey("reasonDesc")){
            typeVO.setReason(object.getString("reasonDesc"));
        }
        if (object.containsKey("fileList")){
            JSONArray images = object.getJSONArray("fileList");
            int size = images.size();
            // An empty fileList leaves imageVOs unset rather than setting an empty list.
            if(size != 0){
                List<ImageVO> imageVOs = new ArrayList<>();
                for(int index = 0; index < size; index++){
                    JSONObject imageJson = images.getJSONObject(index);
                    ImageVO imageVO = new ImageVO();
                    // Images built from the response are flagged as not local, and each takes its
                    // URL from attachmentUrl.
                    imageVO.setLocalFile(false);
                    imageVO.setId(imageJson.getString("id"));
                    imageVO.setImageURL(imageJson.getString("attachmentUrl"));
                    imageVOs.add(imageVO);
                }
                typeVO.setImageVOs(imageVOs);
            }
        }
        return typeVO;
    }
}
