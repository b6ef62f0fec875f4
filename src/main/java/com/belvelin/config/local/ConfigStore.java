/*
 * Reads and writes the app config, kept as one JSON string in PreferenceStore. Each getter parses
 * the stored JSON again, so callers get fresh objects, and changes to them persist only if passed
 * back through saveConfigJson. readPromotionRequests lists the promotion slots declared in the
 * promotions.xml asset and pairs each with the versionCode of its stored promotion, or 0 if there
 * is none.
 */
package com.belvelin.config.local;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.belvelin.common.util.AppConstants;
import com.belvelin.common.storage.PreferenceStore;
import com.belvelin.common.vo.CsConfigVO;
import com.belvelin.config.vo.AppVersionVO;
import com.belvelin.config.vo.ConfigVO;
import com.belvelin.config.vo.PromotionRequestVO;
import com.belvelin.config.vo.PromotionVO;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ConfigStore {
    
    public static List<PromotionRequestVO> readPromotionRequests(Context context) {
        List<PromotionRequestVO> promotionRequestVOs = new ArrayList<>();
        // The asset stream is closed automatically. Any error, such as a missing asset or bad XML,
        // is printed, and the requests parsed so far are returned, possibly none.
        try (InputStream inputStream = context.getAssets().open("promotions.xml")) {

            XmlPullParserFactory parserFactory =  XmlPullParserFactory.newInstance();
            parserFactory.setNamespaceAware(true);
            
            //初始化XmlPullParser对象
            XmlPullParser xmlParser = parserFactory.newPullParser();
            //设置解析数据源，设置解码格式
            xmlParser.setInput(inputStream, "UTF-8");
            
            //获得第一个事件
            int evtType = xmlParser.getEventType();
            
            while (evtType != XmlPullParser.END_DOCUMENT) {
                switch (evtType) {
                case XmlPullParser.START_TAG:
                    String tagName = xmlParser.getName();
                    // 多个item
                    if (tagName.startsWith("item")) {
                        PromotionRequestVO requestVO = new PromotionRequestVO();
                        String stageCode = xmlParser.getAttributeValue(0);
                        requestVO.setStageCode(stageCode);
                        
                        PromotionVO promotionVO = findPromotion(stageCode);
                        int versionCode = 0;
                        if (promotionVO != null) {
                            versionCode = promotionVO.getVersionCode();
                        }
                        requestVO.setVersionCode(versionCode);
                        promotionRequestVOs.add(requestVO);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
                default:
                    break;
                }
                //取得下一个事件
                evtType = xmlParser.next();
            }
                
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return promotionRequestVOs;
    }
    
    
    public static void saveConfigJson(String content) {
        PreferenceStore.getCachedInstance().putString(AppConstants.ConfigKeys.CONFIG_VOS_KEY, content);
    }
    
    public static AppVersionVO getAppVersionVO() {
        ConfigVO configVO = getConfig();
        return configVO == null ? null : configVO.getAppVersionVO();
    }
    
    public static List<PromotionVO> getPromotions () {
        
        ConfigVO configVO = getConfig();
        return configVO != null ? configVO.getPromotions() : null;
    }
    
    public static ConfigVO getConfig () {
        String configJson = PreferenceStore.getCachedInstance().getString(AppConstants.ConfigKeys.CONFIG_VOS_KEY);
        // Returns null when nothing has been stored yet.
        return configJson == null ? null : JSON.parseObject(configJson, ConfigVO.class);
    }
    
    // 根据促销位获取促销配置
    public static PromotionVO findPromotion(String stageCode) {
        // Returns the first entry whose stageCode equals the argument. It returns null when no
        // config is stored or nothing matches, and a null argument matches nothing.
        List<PromotionVO> promotionVOs = getPromotions();
        if (promotionVOs != null) {
            for (int i = 0; i < promotionVOs.size(); i++) {
                PromotionVO vo = promotionVOs.get(i);
                if (vo.getStageCode().equals(stageCode)) {
                    return vo;
                }
            }
        }
        return null;
    }
    
    public static CsConfigVO getCsConfigVO() {
        ConfigVO configVO = getConfig();
        return configVO != null ? configVO.getCsConfigVO() : null;
    }
}
