/*
 * Runs a list of Executable steps one at a time, showing the loading dialog while they run. Each
 * step starts only when the step before it calls next on its callback, so steps that finish
 * asynchronously still run in order. A step that calls stop ends the chain: the dialog is
 * dismissed and no result callback is called. Reaching the end dismisses the dialog and calls the
 * per-run callback if it is set, otherwise the one given to the constructor.
 */
package com.belvelin.qxapp.controller;

import android.content.Context;

import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.qxapp.executor.Executable;

import java.util.List;

public class ExecutableChain {
    private LoadingDialog loadingDialog;
    /**
     * Fallback callback. finish uses it only when runChain was given a null callback.
     */
    private ResultCallback callback;
    protected Context context;

    public ExecutableChain(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    public ExecutableChain(LoadingDialog loadingDialog, ResultCallback callback) {
        this.loadingDialog = loadingDialog;
        this.callback = callback;
    }

    /**
     * An empty list dismisses the dialog and runs the callback at once.
     */
    public void runChain(List<Executable> executables, ResultCallback callback) {
        // The list must be non-null, because size() is called on it. An empty list never shows the
        // dialog and goes straight to finish.
        if (executables.size() == 0) {
            finish(callback);
            return;
        }
        // The dialog is shown only if it is not already showing, so a dialog the caller opened
        // earlier is not shown a second time.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        runFrom(executables, 0, callback);
    }

    /**
     * Each call runs one step and passes it a callback that knows the step's index. For example,
     * with three steps, next at index 0 starts index 1. At index 2 the test 2 >= 3 - 1 holds, so
     * finish runs.
     */
    private void runFrom(final List<Executable> executables, final int index, final ResultCallback callback) {
        executables.get(index).execute(new Executable.Callback() {
            @Override
            public void next() {
                if (index >= executables.size() - 1) {
                    finish(callback);
                } else {
                    runFrom(executables, index + 1, callback);
                }
            }

            @Override
            public void stop() {
                // Later steps never run and neither callback is called. Only the dialog is closed.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    private void finish(ResultCallback callback) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The per-run callback takes priority. Whichever callback is chosen is called with no
        // arguments.
        if (callback != null) {
            callback.execute();
        } else if (this.callback != null) {
            this.callback.execute();
        }
    }
}
