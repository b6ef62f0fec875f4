/*
 * Package-private base for the layout-backed buttons. The constructor inflates a shared layout
 * into this view, reads the text, icon and clickable values from XML attributes, and ends with
 * setClickable. When clickable, setClickable forwards overlay taps to this view; in every case it
 * calls the updateBackground hook that subclasses override to style themselves. Subclasses that
 * override setClickable call the base first and then adjust the background.
 */
package com.belvelin.common.element.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvelin.common.AppResources;
import com.belvelin.common.element.iconfont.IconFontTextView;

/**
 * 描述：按钮基类，RedButton、BlueButton、BlueOutlineButton 的公共部分放到此类
 */
class DefaultButton extends RelativeLayout {

    /**
     * Kept so that subclasses can resolve colors from resources.
     */
    protected Context context;
    protected View overlayView;
    protected View buttonView;
    protected IconFontTextView iconView;
    protected TextView buttonTextView;
    protected String buttonText;
    protected String iconText;

    public DefaultButton(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context, attrs);
    }

    public DefaultButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultButton(Context context) {
        this(context, null);
    }

    protected void initView(Context context, AttributeSet attrs) {
        // The layout must be attached to this view before the findViewById calls below, which look
        // up its children.
        LayoutInflater.from(context).inflate(AppResources.LayoutRes.default_button_layout, this, true);

        TypedArray attr  = context.obtainStyledAttributes(attrs, AppResources.Styleable.default_button);
        buttonText = attr.getString(AppResources.Styleable.default_button_button_text);
        iconText = attr.getString(AppResources.Styleable.default_button_icon_text);
        boolean clickable = attr.getBoolean(AppResources.Styleable.default_button_clickable, true);
        attr.recycle();

        overlayView = findViewById(AppResources.IdRes.overlay);
        buttonView  = findViewById(AppResources.IdRes.default_button);
        iconView = (IconFontTextView) findViewById(AppResources.IdRes.button_icon);
        buttonTextView = (TextView) findViewById(AppResources.IdRes.button_text);

        // With no icon_text attribute the icon is removed from the layout rather than shown empty.
        if (iconText == null) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setText(iconText);
        }
        buttonTextView.setText(buttonText);
        // This runs last because setClickable and the subclass updateBackground overrides use the
        // overlayView and buttonView found above; the clickable attribute defaults to true.
        setClickable(clickable);
    }

    protected void updateBackground() {}

    public void setText(String _text) {
        if (buttonTextView != null) {
            buttonTextView.setText(_text);
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        overlayView.setClickable(clickable);
        if (clickable) {
            // Taps land on the overlay and are turned into a click on this button, so a listener
            // set on the button still fires.
            overlayView.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    performClick();
                }
            });
        }
        updateBackground();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Saved first so that the state chosen by setClickable or the XML attribute survives the
        // call below; reapplying it also restores the overlay and the background.
        boolean clickable = isClickable();
        super.setOnClickListener(l);
        // super.setOnClickListener 使按钮默认可点击
        setClickable(clickable);
    }
}
