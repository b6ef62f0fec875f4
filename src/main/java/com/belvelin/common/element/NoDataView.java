package com.belvelin.common.element;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelin.common.AppResources;

/**
 * 无数据提示：图片加一行提示文字
 */
public class NoDataView extends LinearLayout {

    private TextView messageText;

    public NoDataView(Context context) {
        this(context, null);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(AppResources.LayoutRes.no_data_tip, this);
        messageText = (TextView) findViewById(AppResources.IdRes.tvMessage);
    }

    /**
     * 设置提示文字
     */
    public void setMessage(String message) {
        messageText.setText(message);
    }
}
