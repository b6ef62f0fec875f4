package com.belvelin.qxapp.view.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belvelin.common.callback.ResultCallback;
import com.belvelin.qxapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单据列表筛选框基类<br>
 * 子类布局中需要包含重置按钮 btn_reset 和确认按钮 btn_confirm。确认时由子类收集筛选条件，
 * 条件按收集的顺序作为参数交给筛选回调。
 */
public abstract class DocListFilterDialog extends Dialog {

    private ResultCallback filterCallback;

    /**
     * 布局在构造函数中加载，子类在 super(context) 之后即可查找控件
     */
    public DocListFilterDialog(Context context) {
        super(context, R.style.dialog_style);
        setContentView(getContentViewResId());
        setCanceledOnTouchOutside(true);

        // 筛选框铺满宽度，贴在屏幕顶部
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.TOP);

        findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReset();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * 设置筛选回调，参数为 collectFilterData 收集的条件
     */
    public void setFilterCallback(ResultCallback filterCallback) {
        this.filterCallback = filterCallback;
    }

    /**
     * 条件不合法时保持筛选框打开，合法时关闭并回调
     */
    private void confirm() {
        List<Object> filterData = new ArrayList<>();
        if (collectFilterData(filterData)) {
            dismiss();
            if (filterCallback != null) {
                filterCallback.execute(filterData.toArray());
            }
        }
    }

    /**
     * 获取布局xml
     */
    protected abstract int getContentViewResId();

    /**
     * 重置筛选条件
     */
    protected abstract void onReset();

    /**
     * 收集筛选条件
     *
     * @return 条件是否有效
     */
    protected abstract boolean collectFilterData(List<Object> filterItems);
}
