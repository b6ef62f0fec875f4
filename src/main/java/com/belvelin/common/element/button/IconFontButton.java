/*
 * Standard Button whose typeface is replaced at construction with the icon font from FontUtils, so
 * its text can render icon glyphs.
 */
package com.belvelin.common.element.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.belvelin.common.util.FontUtils;

/**
 * 图标字体按钮
 */
public class IconFontButton extends Button {

    public IconFontButton(Context context) {
        this(context, null);
    }

    public IconFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontUtils.loadIconFont(context));
    }

}
