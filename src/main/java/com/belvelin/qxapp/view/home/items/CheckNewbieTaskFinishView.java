/*
 * Abstract base for views that keeps the context for subclasses and offers a gate check: it passes
 * only when AuthStateManager counts no remaining auth steps, and otherwise shows a short toast and
 * fails.
 */
package com.belvelin.qxapp.view.home.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.common.util.ToastUtils;

public abstract class CheckNewbieTaskFinishView extends LinearLayout {

    protected Context mContext;

    public CheckNewbieTaskFinishView(Context context) {
        this(context, null);
    }

    public CheckNewbieTaskFinishView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
    }

    protected boolean isNewbieTaskFinished() {
        // Any positive count blocks; zero or below passes without a toast.
        if (AuthStateManager.getInstance().countAuthSteps() > 0) {
            ToastUtils.showToast(mContext, "完成新手任务才能操作哦", Toast.LENGTH_SHORT);
            return false;
        }

        return true;
    }

}
