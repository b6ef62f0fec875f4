/*
 * Round-corner button that switches to the icon font from FontUtils after RoundCornerButton has
 * built its pressed and normal backgrounds and its text colors.
 */
package com.belvelin.common.element.button;

import android.content.Context;
import android.util.AttributeSet;

import com.belvelin.common.util.FontUtils;

/**
 * 带有图标字体的圆角按钮
 */
public class IconFontRoundCornerButton extends RoundCornerButton {

    public IconFontRoundCornerButton(Context context) {
        this(context, null);
    }

    public IconFontRoundCornerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontUtils.loadIconFont(context));
    }

}
