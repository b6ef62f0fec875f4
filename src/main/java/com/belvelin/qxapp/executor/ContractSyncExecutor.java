/*
 * Chain step that queries the contract list and parses the JSON response with fastjson. It stores
 * both the parsed ContractVO list and the raw array text in AuthStateManager before continuing. A
 * response that CommonUtil does not accept skips storage but still continues; only a request
 * failure stops the chain.
 */
package com.belvelin.qxapp.executor;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.api.ContractServiceApi;
import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.auth.vo.ContractVO;
import com.belvelin.common.util.CommonUtil;
import com.garnovio.net.http.RequestCallback;

import java.util.List;

public class ContractSyncExecutor extends BaseExecutor {

    public ContractSyncExecutor(Context context) {
        super(context);
    }

    @Override
    public void execute(final Callback callback) {
        ContractServiceApi.getInstance().queryContractList(1, 100, new RequestCallback<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A null here means the response was not accepted; unlike CustomerSyncExecutor,
                // this step then continues without storing contracts.
                JSONObject obj = CommonUtil.parseRetResponse(result, context);
                if (obj == null) {
                    callback.next();
                    return;
                }
                // Expects result.results to be an array; if either key is absent, fastjson returns
                // null and a following call throws NullPointerException.
                JSONObject data = obj.getJSONObject("result");
                JSONArray contractArray = data.getJSONArray("results");
                String contracts = contractArray.toJSONString();
                ContractVO contractVO = new ContractVO(contracts);
                List<ContractVO> contractVOs = contractVO.getList();
                // The parsed list and the raw array text are handed over together.
                AuthStateManager.getInstance().setContracts(contractVOs, contracts);
                callback.next();
            }

            @Override
            public void handleFailure(Throwable t, int errorNo, String strMsg) {
                super.handleFailure(t, errorNo, strMsg);
                callback.stop();
            }
        });
    }

}
