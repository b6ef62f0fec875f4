/*
 * Syncs the app's stored config with the server. loadConfig sends checkSync with a screen-size
 * string and the promotion slots listed in the promotions.xml asset. It then merges the reply into
 * the config held in preferences: promotions are replaced by stageCode, and the app version and
 * customer-service config are replaced when present. The result is saved back as JSON, every
 * promotion picture is pulled into the image cache, and a ResultCode goes to the callback passed
 * in. One shared instance is created on the first getInstance call.
 */
package com.belvelin.config.loader;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.vo.CsConfigVO;
import com.belvelin.config.api.ConfigApi;
import com.belvelin.config.local.ConfigStore;
import com.belvelin.config.local.ResultCode;
import com.belvelin.config.vo.AppVersionVO;
import com.belvelin.config.vo.ConfigVO;
import com.belvelin.config.vo.PromotionItemVO;
import com.belvelin.config.vo.PromotionVO;
import com.belvelin.network.HttpCallback;
import com.belvelin.network.RequestError;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ConfigLoader {

    private ResultCallback callback;
    
    private static ConfigLoader instance;
    private ConfigLoader() {}
    
    public static ConfigLoader getInstance() {
        if(instance == null) {
            instance = new ConfigLoader();
        }
        return instance;
    }
    
    public void loadConfig(final Activity activity, final ResultCallback callback) {
        // 获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float width = dm.widthPixels * dm.density;
        float height = dm.heightPixels * dm.density;
        
        // Each slot is sent with its currently stored versionCode, so the server can tell which
        // slots are out of date.
        ConfigApi.checkSync(activity, width + "@" + height, ConfigStore.readPromotionRequests(activity), new HttpCallback() {
            
            @Override
            public void onSuccess(Object o) {
                handleConfig((ConfigVO) o);
            }

            public void handleConfig(ConfigVO newConfig) {
                ConfigVO historyConfig = ConfigStore.getConfig();
                List<PromotionVO> newPromotionVOs = newConfig.getPromotions();
                AppVersionVO newAppVersionVO = newConfig.getAppVersionVO();
                CsConfigVO newCsConfigVO = newConfig.getCsConfigVO();
                // With no stored config, the server reply is taken whole. Otherwise only the parts
                // the reply carries (non-null) overwrite the stored ones.
                if (historyConfig == null) {
                    historyConfig = newConfig;
                }
                else {
                    if (newPromotionVOs != null) {
                        mergePromotions(historyConfig, newPromotionVOs);
                    }
                    if (newAppVersionVO != null) {
                        historyConfig.setAppVersionVO(newAppVersionVO);
                    }
                    if (newCsConfigVO != null) {
                        historyConfig.setCsConfigVO(newCsConfigVO);
                    }
                }
                if (historyConfig != null) {
                    // The saved JSON replaces the whole stored value under the config key.
                    ConfigStore.saveConfigJson(JSON.toJSONString(historyConfig));
                }
                // Reads back from storage, so preloading covers the merged list, including slots
                // the reply did not mention.
                preloadImages(activity,ConfigStore.getPromotions());
                if(callback != null) {
                    callback.execute(new Integer(ResultCode.CODE_SUCCESS));
                }
            }
            
            @Override
            public boolean onFailure(RequestError e) {
                if(callback != null) {
                    callback.execute(new Integer(ResultCode.CODE_FAILURE));
                }
                return false;
            }
        });
    }

    // 合并促销配置
    private void mergePromotions(ConfigVO historyConfig, 
            List<PromotionVO> newPromotionVOs) {

        // If the stored config has no promotion list, the new list is adopted as is.
        List<PromotionVO> historyPromotionVOs = historyConfig.getPromotions();
        if (historyPromotionVOs == null) {
            historyConfig.setPromotions(newPromotionVOs);
            return;
        }

        // A new entry matching a stored stageCode replaces it in place and is removed from the new
        // list; i-- keeps the next entry from being skipped. Example: stored [A1, B1] and new [B2,
        // C1] give stored [A1, B2] and new [C1]. C1 matches nothing and is appended below, giving
        // [A1, B2, C1]. Only the first stored match is replaced.
        for (int i = 0; i < newPromotionVOs.size(); i++) {
            PromotionVO newVO = newPromotionVOs.get(i);
            for (int j = 0; j < historyPromotionVOs.size(); j++) {
                PromotionVO historyVO = historyPromotionVOs.get(j);
                if (newVO != null && newVO.getStageCode() != null
                        && historyVO != null
                        && newVO.getStageCode().equals(historyVO.getStageCode())) {
                    historyPromotionVOs.remove(j);
                    historyPromotionVOs.add(j, newVO);
                    newPromotionVOs.remove(i);
                    i--;
                    break;
                }
            }
        }

        // Whatever is left has no stored counterpart and goes to the end, keeping the reply's
        // order.
        for (int i = 0; i < newPromotionVOs.size(); i++) {
            historyPromotionVOs.add(newPromotionVOs.get(i));
        }
    }

    /**
     * displayImage into a throwaway ImageView makes ImageLoader fetch each picture into its cache.
     * Every promotion must have a non-null item list.
     */
    private void preloadImages(Context context, List<PromotionVO> promotionVOs) {
        if (promotionVOs != null) {
            for (int j = 0; j < promotionVOs.size(); j++) {
                List<PromotionItemVO> promotionItemVOs = promotionVOs.get(j).getPromotionItemVOs();
                for (int i = 0; i < promotionItemVOs.size(); i++) {
                    // 把图片放入缓存
                    ImageLoader.getInstance().displayImage(promotionItemVOs.get(i).getPicUrl(), new ImageView(context));
                }
            }
        }
    }
}
