/*
 * Common base for chain steps; it holds the Context that subclasses pass to their requests and
 * helpers.
 */
package com.belvelin.qxapp.executor;

import android.content.Context;

public abstract class BaseExecutor implements Executable {

    protected Context context;

    public BaseExecutor(Context context) {
        this.context = context;
    }

}
