/*
 * Builds a blue, rounded, elevated card button with a touch ripple, filling it with a layout that
 * holds an icon and a title. The constructors chain down to the three-argument one, which styles
 * the card, inflates the child layout into itself and then reads the custom attributes. Click
 * listeners and the enabled state go to the inner view with id btn rather than to the card.
 */
package com.belvelin.qxapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvelin.common.element.iconfont.IconFontTextView;
import com.belvelin.qxapp.AttrStyleables;
import com.belvelin.qxapp.R;
import com.garnovio.tools.utils.DensityUtils;

public class BlueWithShaderButton extends CardView{

    public BlueWithShaderButton(Context context) {
        this(context,null);
    }

    public BlueWithShaderButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BlueWithShaderButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCardBackgroundColor(getResources().getColor(R.color.navigation_color_blue));
        setClickable(true);
        int[] attribute = new int[] { R.attr.selectableItemBackground };
        // Resolving selectableItemBackground from the theme gives the ripple foreground drawn over
        // the card when it is pressed.
        TypedArray array = context.obtainStyledAttributes(attribute);
        Drawable selectedItemDrawable = array.getDrawable(0);
        array.recycle();
        setForeground(selectedItemDrawable);
        setRadius(DensityUtils.dip2px(context, 8.0f));
        setCardElevation(5.0f);

        LayoutInflater.from(context)
                .inflate(R.layout.view_blue_with_shader_button, this);

        // attribute indices: 0 = title text, 1 = icon, 2 = text size
        TypedArray ta = context.obtainStyledAttributes(attrs, AttrStyleables.Styleable.BlueWithShaderButton);
        int iconId = ta.getResourceId(1, 0);
        // An icon resource id of 0 means the attribute is absent, so the icon view is hidden and
        // takes no layout space.
        if (iconId != 0){
            IconFontTextView iconView = (IconFontTextView) findViewById(R.id.icon);
            iconView.setText(iconId);
        }else {
            findViewById(R.id.icon).setVisibility(GONE);
        }

        int titleId = ta.getResourceId(0,0);
        if (titleId != 0){
            TextView titleView = (TextView) findViewById(R.id.tv_title);
            titleView.setText(titleId);
        }else {
            TextView titleView = (TextView) findViewById(R.id.tv_title);
            // With no string resource the raw attribute value is used, which is null when the
            // attribute is missing, for example when attrs is null.
            titleView.setText(ta.getString(0));
        }

        ((TextView)findViewById(R.id.tv_title)).setTextSize(ta.getInt(2,18));

        ta.recycle();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        findViewById(R.id.btn).setOnClickListener(l);
    }

    @Override
    public void setEnabled(boolean isEnable) {
        // The override does not call super, so only the inner btn view changes state and the card
        // itself stays enabled.
        findViewById(R.id.btn).setEnabled(isEnable);
    }

    public void setText(String string) {
        ((TextView)findViewById(R.id.tv_title)).setText(string);
    }
}
