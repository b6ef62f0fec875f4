/*
 * Extends the promotion detail screen so its base request parameters also carry a serviceStatus
 * flag of 1 or 0.
 */
package com.belvelin.qxapp.view.promotion;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.config.view.PromotionDetailActivity;

/**
 * 专享推广特殊处理，因为接口上多一个动态参数
 */
public class CorpPromotionActivity extends PromotionDetailActivity {

	@Override
	protected JSONObject buildBaseParams() {
		JSONObject params = super.buildBaseParams();
		// The flag is 1 when the auth state reports customer service and 0 otherwise.
		params.put("serviceStatus", AuthStateManager.getInstance().hasCustomerService() ? 1 : 0);
		return params;
	}
	
}
