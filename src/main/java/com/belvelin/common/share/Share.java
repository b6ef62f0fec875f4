/*
 * Contract for one sharing channel, which shares using a context and JSON parameters and may
 * report through a callback.
 */
package com.belvelin.common.share;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.callback.ResultCallback;

public interface Share {
    void share(Context context, JSONObject params, ResultCallback callback);
}
