/*
 * Base for share channels. share stores the context and parameters in fields and then calls the
 * subclass's doShare, which reads them from those fields, so each call replaces the previous
 * call's values.
 */
package com.belvelin.common.share;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.callback.ResultCallback;
import com.garnovio.tools.log.LogFactory;
import com.garnovio.tools.log.Logger;

public abstract class ShareAction implements Share {
    protected Context context;
    protected JSONObject params;
    protected Logger logger = LogFactory.getDefaultLogger();

    @Override
    public void share(Context context, JSONObject params, ResultCallback callback) {
        this.context = context;
        this.params = params;

        doShare(callback);
    }

    public abstract void doShare(ResultCallback callback);
}
