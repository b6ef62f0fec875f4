package com.belvelin.common.element.iconfont;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belvelin.common.util.FontUtils;

/**
 * 图标字体文本
 */
public class IconFontTextView extends TextView {

    public IconFontTextView(Context context) {
        this(context, null);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontUtils.loadIconFont(context));
    }

}
