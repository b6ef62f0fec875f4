/*
 * Chain step that loads the core customer list and saves it into UserSession, both parsed and as
 * raw text. For service type 2 it is skipped when AuthStateManager holds no contracts. A response
 * CommonUtil does not accept, or a request failure, stops the chain.
 */
package com.belvelin.qxapp.executor;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.qxapp.api.LoanApi;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.CustomerVO;
import com.garnovio.net.http.RequestCallback;

import java.util.List;

public class CustomerSyncExecutor extends BaseExecutor {

    public CustomerSyncExecutor(Context context) {
        super(context);
    }

    @Override
    public void execute(final Callback callback) {
        // Skips only when both hold: service type 2 and no contracts. Type 2 with contracts, or
        // any other type, performs the request.
        if (UserSession.getInstance().getServiceType() == 2 && !AuthStateManager.getInstance().hasContracts()) {
            callback.next();
            return;
        }
        LoanApi.getInstance().listCoreCustomers(new RequestCallback<String>() {

            @Override
            public void onSuccess(String result) {
                JSONObject obj = CommonUtil.parseRetResponse(result, context);
                if (obj == null) {
                    // Unlike the contract step, a response that is not accepted halts the whole
                    // chain here.
                    callback.stop();
                    return;
                }
                // The same result string is both parsed into CustomerVO items and stored as-is.
                String data = obj.getString("result");
                CustomerVO customers = new CustomerVO(data);
                List<CustomerVO> customerVOs = customers.getList();
                UserSession.getInstance().setCustomers(customerVOs, data);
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
