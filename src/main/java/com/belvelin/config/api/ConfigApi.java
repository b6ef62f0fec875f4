/*
 * Builds the two requests this config module sends to the server: a GET for one customer's
 * announcement banner, and a POST that reports what the app already holds so the server can reply
 * with newer config. checkSync puts the client code, the screen-size string, one
 * stageCode/versionCode pair per promotion slot, the app version data and the cached
 * customer-service config version into one JSON body. The reply is parsed into ConfigVO or
 * CorpBannerInfoVO and handed to the caller's callback.
 */
package com.belvelin.config.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.config.local.ConfigStore;
import com.belvelin.config.vo.ConfigVO;
import com.belvelin.config.vo.CorpBannerInfoVO;
import com.belvelin.config.vo.PromotionRequestVO;
import com.belvelin.network.HttpCallback;
import com.belvelin.network.HttpUtils;
import com.garnovio.tools.utils.ToolUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigApi {

    /**
     * Read once, when the class is first loaded. Static fields initialise in text order, so both
     * URLs below are built from this value at that moment, and a later change to httpUrl does not
     * reach them.
     */
    private static String baseUrl = QXBaseApplication.httpUrl;
    
    private static final String checkSyncUrl = baseUrl + "/api/mobile/v1/public/config/checkSyncConfig";
    private static final String bannerUrl = String.format("%s/api/customer/v2/announce/get/", baseUrl);

    public static void loadCorpBanner(String customerId,  HttpCallback<CorpBannerInfoVO> callback) {
        // With a null or empty customerId no request is sent, so the callback is never invoked.
        if (!TextUtils.isEmpty(customerId)) {
            HttpUtils.getWithParams(bannerUrl + customerId, (Map)null, callback, CorpBannerInfoVO.class);
        }
    }
    
    public static void checkSync(Context mContext, String dimSize, 
            List<PromotionRequestVO> promotionRequestVOs, 
            HttpCallback<ConfigVO> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appClientCode", QXBaseApplication.clientCode);
        params.put("dimSize", dimSize);
        JSONArray array = new JSONArray();
        // promotionRequestVOs must not be null; an empty list sends an empty array.
        for (int i = 0; i < promotionRequestVOs.size(); i++ ) {
            HashMap<String, Object> promotionRequestVO = new HashMap<>();
            promotionRequestVO.put("stageCode", promotionRequestVOs.get(i).getStageCode());
            promotionRequestVO.put("versionCode", promotionRequestVOs.get(i).getVersionCode());
            array.add(promotionRequestVO);
        }
        params.put("promotionRequestVOs", array);
                
        HashMap<String, Object> versionRequestVO = new HashMap<>();
        versionRequestVO.put("terminalType", 0);
        versionRequestVO.put("channelCode", QXBaseApplication.channelCode);
        versionRequestVO.put("terminalCode", QXBaseApplication.terminalCode);

        versionRequestVO.put("versionCode", ToolUtils.getVersionCode(mContext));
        String versionName = ToolUtils.getVersionName(mContext);
        versionRequestVO.put("versionName", versionName);
        params.put("versionRequestVO", versionRequestVO);
        
        HashMap<String, Object> csConfigRequestVO = new HashMap<>();
        int csVersionCode = 0;
        // A versionCode of 0 tells the server that no customer-service config is stored yet.
        // getCsConfigVO parses the stored JSON on each call, so it runs twice here.
        if (ConfigStore.getCsConfigVO() != null) {
            csVersionCode = ConfigStore.getCsConfigVO().getVersionCode();
        }
        
        csConfigRequestVO.put("versionCode", csVersionCode);
        params.put("csConfigRequestVO", csConfigRequestVO);
        
        HttpUtils.postJsonParams(checkSyncUrl, params, callback, ConfigVO.class);
    }
}
