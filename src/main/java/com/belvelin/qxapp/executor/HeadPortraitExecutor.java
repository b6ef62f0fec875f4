/*
 * Chain step that fetches head portraits with the flag "Y" and stores the first portrait's URL in
 * QxModel. On an empty list, a response that is not accepted, or a request failure, it stores null
 * instead. Every path calls next, so this step never stops the chain.
 */
package com.belvelin.qxapp.executor;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.qxapp.api.LoanApi;
import com.belvelin.qxapp.data.QxModel;
import com.belvelin.qxapp.vo.HeadPortraitVO;
import com.garnovio.net.http.RequestCallback;

import java.util.List;

public class HeadPortraitExecutor extends BaseExecutor {

    public HeadPortraitExecutor(Context context) {
        super(context);
    }

    @Override
    public void execute(final Callback callback) {
        LoanApi.getInstance().listHeadPortraits("Y", new RequestCallback<String>() {

            @Override
            public void onSuccess(String result) {
                String headPortraitUrl = null;
                // The false argument is passed through to CommonUtil's tip handling; a null result
                // leaves the URL null.
                JSONObject obj = CommonUtil.parseRetResponseWithTip(result, context, false);
                if (obj != null) {
                    String data = obj.getString("result");
                    HeadPortraitVO headPortraitVO = new HeadPortraitVO(data);
                    List<HeadPortraitVO> headPortraitVOs = headPortraitVO.getList();
                    // E.g. with three portraits the first one's URL is kept; with zero,
                    // headPortraitUrl stays null.
                    if (headPortraitVOs.size() > 0) {
                        // 取第一个头像
                        headPortraitUrl = headPortraitVOs.get(0).getHeadPortraitUrl();
                    }
                }
                QxModel.getInstance().setHeadPortrait(headPortraitUrl);
                callback.next();
            }

            @Override
            public void handleFailure(Throwable t, int errorNo, String strMsg) {
                super.handleFailure(t, errorNo, strMsg);
                // A failure overwrites any earlier portrait with null and still continues.
                QxModel.getInstance().setHeadPortrait(null);
                callback.next();
            }
        });
    }

}
