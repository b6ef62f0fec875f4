/*
 * Builds a title bar from an inflated layout. The layout has a left slot, a right slot, two
 * extended slots beside them, a title with a subtitle, and containers that can hold views supplied
 * by the caller. The constructor reads XML attributes and passes each one to the same public
 * setters that callers use, so every text goes through applyTextToView and each setter keeps its
 * field in step with its view. Clicks on the slots arrive at onClick, which routes them to
 * per-slot listeners. Entries added with addMenuItem, plus rightMenuItem, which mirrors the right
 * slot, are kept in menuItems. After each right-side change, refreshRightMenu shows a single entry
 * directly in the right slot, or shows a more button that opens a popup list when there are two or
 * more.
 */
package com.belvelin.common.element.titlebar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvelin.common.AppResources;
import com.belvelin.common.util.FontUtils;
import com.belvelin.common.util.CommonUtil;
import com.garnovio.tools.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏
 * 
 */
public class TitleControl extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * Size in sp that applyTextToView gives to every slot it fills, including the title when the
	 * icon font is used. It also overwrites sizes set earlier through the text-size setters, so
	 * call those setters after the text setters.
	 */
	private final int defaultLeftTextSize = 16;
	private final int defaultRightTextSize = 16;
	
	private View rootLayout;
	
	private Context mContext;
	private TextView leftTextView;
	private TextView rightTextView;
	private TextView titleTextView;
	private TextView subTextView;
	private TextView extendLeftTextView;
	private TextView extendRightTextView;

	private View leftLayout;
	private View rightLayout;
	private View extendLeftLayout;
	private View extendRightLayout;
	private View titleLayout;
	private View fitsStatusLayout;
	
	private ViewGroup titleContainer;
	private ViewGroup rightContainer;
	private ViewGroup leftContainer;
	
	private View rightMoreLayout;
	
	/**
	 * Entries shown on the right side. refreshRightMenu uses the size of this list to decide
	 * between the right slot and the more button. The popup adapter is given this same list object
	 * on each click.
	 */
	private List<TitleMenuItem> menuItems = new ArrayList<TitleMenuItem>();
	
	/**
	 * Mirrors the right slot and is created on first use by the right-side setters. It joins
	 * menuItems only inside refreshRightMenu, and only when menuItems already has an entry and the
	 * right layout or right container is visible.
	 */
	private TitleMenuItem rightMenuItem;
	/**
	 * Label that the right slot's entry gets in the popup list. It is copied into rightMenuItem
	 * only at the moment that entry is merged into menuItems.
	 */
	private String rightMenuText;

	/**
	 * The ...TextRes fields record the ids passed to the int text setters, and no getter reads
	 * them back. The text getters return the resolved strings instead.
	 */
	private int textRes;
	private String text;

	private int subTextRes;
	private String subText;
	private int subTextVisibility;
	
	private int leftTextRes;
	private String leftText;
	private int leftSrcRes;
    private int leftVisibility;

	private int rightTextRes;
	private String rightText;
	private int rightSrcRes;
	private int rightVisibility;

	private int extendRightTextRes;
	private String extendRightText;
	private int extendRightSrcRes;
	private int extendRightBgRes;
	private int extendRightVisibility;
	
	private int extendLeftTextRes;
	private String extendLeftText;
	private int extendLeftSrcRes;
	private int extendLeftBgRes;
	private int extendLeftVisibility;
	
	private int contentColorRes;
	private int contentColor;
	
	/**
	 * onClick calls these listeners for the matching slot. refreshRightMenu also overwrites
	 * onRightClickListener when it shows a single entry. onLeftClickListener gets a default at the
	 * end of the constructor.
	 */
	private OnClickListener onLeftClickListener;
	private OnClickListener onRightClickListener;
	private OnClickListener onExtendRightClickListener;
	private OnClickListener onExtendLeftClickListener;
	private OnClickListener onRightViewClickListener;
	
	/**
	 * A control created in code has no attributes, so every slot takes its default: the left slot
	 * is visible, and the right slot and both extended slots are gone.
	 */
	public TitleControl(Context context) {
		this(context, null);
	}

	public TitleControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With attachToRoot true, the layout's views become children of this control. Every
		// findViewById call below depends on that, so they must come after this line.
		LayoutInflater.from(context).inflate(AppResources.LayoutRes.title_control, this, true);

		mContext = context;

		leftTextView = (TextView) findViewById(AppResources.IdRes.tvLeft);
		rightTextView = (TextView) findViewById(AppResources.IdRes.tvRight);
		titleTextView = (TextView) findViewById(AppResources.IdRes.tvText);
		subTextView = (TextView) findViewById(AppResources.IdRes.tvSubText);
		extendLeftTextView = (TextView) findViewById(AppResources.IdRes.tvExtendLeft);
		extendRightTextView = (TextView) findViewById(AppResources.IdRes.tvExtendRight);

		rootLayout = findViewById(AppResources.IdRes.layoutRoot);
		
		leftLayout = findViewById(AppResources.IdRes.layoutLeft);
		rightLayout = findViewById(AppResources.IdRes.layoutRight);
		extendLeftLayout = findViewById(AppResources.IdRes.layoutExtendLeft);
		extendRightLayout = findViewById(AppResources.IdRes.layoutExtendRight);
		titleLayout = findViewById(AppResources.IdRes.layoutTitle);

		titleContainer = (ViewGroup)findViewById(AppResources.IdRes.layoutTitleContainer);
		rightContainer = (ViewGroup)findViewById(AppResources.IdRes.layoutRightContainer);
		leftContainer = (ViewGroup)findViewById(AppResources.IdRes.layoutLeftContainer);
		fitsStatusLayout = findViewById(AppResources.IdRes.layoutFitsStatus);
		
		rightMoreLayout = findViewById(AppResources.IdRes.layoutRightMore);
		
		leftTextView.setTypeface(FontUtils.loadIconFont(mContext));
		leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultLeftTextSize);

		// All four slots and the right container share this control as their click listener.
		// onClick tells them apart by view id.
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		extendLeftLayout.setOnClickListener(this);
		extendRightLayout.setOnClickListener(this);
		
		rightContainer.setOnClickListener(this);
		
		rootLayout.setOnFocusChangeListener(this);

		// Each text attribute is read twice. A resource id wins when it is non-zero. Otherwise the
		// literal string is used, but only when it is non-null and non-empty. Both paths call the
		// public setters, so fields and views stay in step.
		TypedArray a = context.obtainStyledAttributes(attrs, AppResources.StyleableRes.title_control);

		textRes = a.getResourceId(AppResources.StyleableRes.title_control_android_text, 0);
		text = a.getString(AppResources.StyleableRes.title_control_android_text);
		if (textRes != 0) {
			setText(textRes);
		} else if (text != null && !text.equals("")) {
			setText(text);
		}

		subTextRes = a.getResourceId(AppResources.StyleableRes.title_control_sub_text, 0);
		subText = a.getString(AppResources.StyleableRes.title_control_sub_text);
		if (subTextRes != 0) {
			setSubText(subTextRes);
		} else if (subText != null && !subText.equals("")) {
			setSubText(subText);
		}
		// The default of 0 is only stored. The view changes only when the attribute is present, so
		// without it the subtitle keeps the visibility the layout gives it.
		subTextVisibility = a.getInt(AppResources.StyleableRes.title_control_sub_text_visibility, 0);
		if (a.hasValue(AppResources.StyleableRes.title_control_sub_text_visibility)) {
			subTextView.setVisibility(subTextVisibility);
		}
		
		leftTextRes = a.getResourceId(AppResources.StyleableRes.title_control_left_text, 0);
		leftText = a.getString(AppResources.StyleableRes.title_control_left_text);
		if (leftTextRes != 0) {
			setLeftText(leftTextRes);
		} else if (leftText != null && !leftText.equals("")) {
			setLeftText(leftText);
		}

		// A src attribute becomes the text view's background, so an image and a text share one
		// view.
		leftSrcRes = a.getResourceId(AppResources.StyleableRes.title_control_left_src, 0);
		if (leftSrcRes != 0) {
			leftTextView.setBackgroundResource(leftSrcRes);
		}

        // The left slot defaults to VISIBLE, while the right slot and both extended slots default
        // to GONE. These values go straight to the layouts, not through the setters, so
        // refreshRightMenu does not run here.
        leftVisibility = a.getInt(AppResources.StyleableRes.title_control_left_visibility, View.VISIBLE);
        leftLayout.setVisibility(leftVisibility);

		rightTextRes = a.getResourceId(AppResources.StyleableRes.title_control_right_text, 0);
		rightText = a.getString(AppResources.StyleableRes.title_control_right_text);
		if (rightTextRes != 0) {
			setRightText(rightTextRes);
		} else if (rightText != null && !rightText.equals("")) {
			setRightText(rightText);
		}

		rightSrcRes = a.getResourceId(AppResources.StyleableRes.title_control_right_src, 0);
		if (rightSrcRes != 0) {
			rightTextView.setBackgroundResource(rightSrcRes);
		}

		rightVisibility = a.getInt(AppResources.StyleableRes.title_control_right_visibility, View.GONE);
		rightLayout.setVisibility(rightVisibility);
		
		extendLeftTextRes = a.getResourceId(AppResources.StyleableRes.title_control_extend_left_text, 0);
		extendLeftText = a.getString(AppResources.StyleableRes.title_control_extend_left_text);
		if (extendLeftTextRes != 0) {
			setExtendLeftText(extendLeftTextRes);
		} else if (extendLeftText != null && !extendLeftText.equals("")) {
			setExtendLeftText(extendLeftText);
		}

		extendLeftSrcRes = a.getResourceId(AppResources.StyleableRes.title_control_extend_left_src, 0);
		if (extendLeftSrcRes != 0) {
			extendLeftTextView.setBackgroundResource(extendLeftSrcRes);
		}

		// A bg attribute styles the whole extended slot layout, while a src attribute styles only
		// that slot's text view.
		extendLeftBgRes = a.getResourceId(AppResources.StyleableRes.title_control_extend_left_bg, 0);
		if (extendLeftBgRes != 0) {
			extendLeftLayout.setBackgroundResource(extendLeftBgRes);
		}
		
		extendLeftVisibility = a.getInt(AppResources.StyleableRes.title_control_extend_left_visibility, View.GONE);
		extendLeftLayout.setVisibility(extendLeftVisibility);
		
		extendRightTextRes = a.getResourceId(AppResources.StyleableRes.title_control_extend_right_text, 0);
		extendRightText = a.getString(AppResources.StyleableRes.title_control_extend_right_text);
		if (extendRightTextRes != 0) {
			setExtendRightText(extendRightTextRes);
		} else if (extendRightText != null && !extendRightText.equals("")) {
			setExtendRightText(extendRightText);
		}

		extendRightSrcRes = a.getResourceId(AppResources.StyleableRes.title_control_extend_right_src, 0);
		if (extendRightSrcRes != 0) {
			extendRightTextView.setBackgroundResource(extendRightSrcRes);
		}

		extendRightBgRes = a.getResourceId(AppResources.StyleableRes.title_control_extend_right_bg, 0);
		if (extendRightBgRes != 0) {
			extendRightLayout.setBackgroundResource(extendRightBgRes);
		}
		
		extendRightVisibility = a.getInt(AppResources.StyleableRes.title_control_extend_right_visibility, View.GONE);
		extendRightLayout.setVisibility(extendRightVisibility);
		
		contentColorRes = a.getResourceId(AppResources.StyleableRes.title_control_content_color, 0);
		// -1 is the fallback when no colour is given. Whether a literal colour was given is
		// decided by hasValue, so a literal white is still applied.
		contentColor = a.getColor(AppResources.StyleableRes.title_control_content_color, -1);

		// A colour resource takes priority over a literal colour. With neither, the text colours
		// stay as the layout defines them.
		if (contentColorRes != 0) {
			setContentColor(mContext.getResources().getColor(contentColorRes));
		} else if (a.hasValue(AppResources.StyleableRes.title_control_content_color)) {
			setContentColor(contentColor);
		}

		// The TypedArray is released after its last read, so no attribute may be read below this
		// point.
		a.recycle();
		
		// A background that comes from XML or a style is kept. Only a control without one gets the
		// navigation_color_blue resource.
		if(getBackground() == null) {
			setBackgroundResource(AppResources.ColorRes.navigation_color_blue);
		}
		
		adjustStatusBarHeight();
		
		// The default left action finishes the Activity held in mContext until
		// setOnLeftClickListener replaces it. Setting null there leaves the left slot with no
		// action.
		onLeftClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				((Activity) mContext).finish();
			}
			
		};
	}

	
	public String getText() {
		return text;
	}

	/**
	 * 设置标题内容
	 * 
	 * @param text 标题内容
	 */
	public void setText(int text) {
		// Stores the id, resolves it through mContext and continues through the String overload,
		// so text ends up holding the resolved string.
		this.textRes = text;
		setText(mContext.getString(text));
	}

	/**
	 * 设置标题内容
	 * 
	 * @param text 标题内容
	 */
	public void setText(String text) {
		this.text = text;
		applyTextToView(titleTextView, text);
	}
	
	public String getSubText() {
		return subText;
	}
	
	/**
	 * 设置子标题内容
	 * @param subTitle 子标题内容
	 */
	public void setSubText(int subTitle) {
		this.subTextRes = subTitle;
		setSubText(mContext.getString(subTitle));
	}
	
	/**
	 * 设置子标题内容
	 * @param subTitle 子标题内容
	 */
	public void setSubText(String subTitle) {
		this.subText = subTitle;
		applyTextToView(subTextView, subTitle);
	}
	
	public int getSubTextVisibility() {
		return subTextVisibility;
	}

	public void setSubTextVisibility(int subTitleVisibility) {
		this.subTextVisibility = subTitleVisibility;
		subTextView.setVisibility(subTitleVisibility);
	}

	public String getLeftText() {
		return leftText;
	}

	public void setLeftText(int leftTextRes) {
		this.leftTextRes = leftTextRes;
		setLeftText(mContext.getString(leftTextRes));
	}

	public void setLeftText(String leftTextStr) {
		this.leftText = leftTextStr;
		applyTextToView(leftTextView, leftText);
	}

	public int getLeftSrcRes() {
		return leftSrcRes;
	}

	/**
	 * Passing 0 removes the text view's background, because setBackgroundResource treats 0 as no
	 * background.
	 */
	public void setLeftSrcRes(int leftSrcRes) {
		this.leftSrcRes = leftSrcRes;
		leftTextView.setBackgroundResource(leftSrcRes);
	}

	public int getLeftVisibility() {
		return leftVisibility;
	}

	public void setLeftVisibility(int leftVisibility) {
		this.leftVisibility = leftVisibility;
		leftLayout.setVisibility(leftVisibility);
	}

	public String getRightText() {
		return rightText;
	}

	public void setRightText(int rightTextRes) {
		this.rightTextRes = rightTextRes;
		setRightText(mContext.getString(rightTextRes));
	}

	/**
	 * Besides updating the view, this copies the text into rightMenuItem as its icon text. When
	 * that item is the only entry, refreshRightMenu prefers the icon text over an icon resource.
	 * Example: setRightText("Save") with one added menu item and a visible right slot merges
	 * rightMenuItem into the list, which gives two entries and shows the more button.
	 */
	public void setRightText(String rightTextStr) {
		this.rightText = rightTextStr;
		if(rightMenuItem == null) {
			rightMenuItem = new TitleMenuItem();
		}
		rightMenuItem.setIconText(rightTextStr);
		applyTextToView(rightTextView, rightText);
		
		refreshRightMenu();
	}

	public int getRightSrcRes() {
		return rightSrcRes;
	}

	/**
	 * Also records the id on rightMenuItem. When that item is the only entry, the id is used only
	 * if the item's icon text is null or empty.
	 */
	public void setRightSrcRes(int rightSrcRes) {
		this.rightSrcRes = rightSrcRes;
		if(rightMenuItem == null) {
			rightMenuItem = new TitleMenuItem();
		}
		rightMenuItem.setIconResId(rightSrcRes);
		rightTextView.setBackgroundResource(rightSrcRes);
		refreshRightMenu();
	}
	
	public int getRightVisibility() {
		return rightVisibility;
	}

	/**
	 * The refresh that follows can override the value just set. If menuItems ends up with one
	 * entry that has no item view, refreshRightMenu makes the right layout VISIBLE again, even
	 * after setRightVisibility(GONE). With two or more entries it sets the layout to GONE. In both
	 * cases the rightVisibility field keeps the requested value.
	 */
	public void setRightVisibility(int rightVisibility) {
		this.rightVisibility = rightVisibility;
		rightLayout.setVisibility(rightVisibility);
		refreshRightMenu();
	}

	public String getExtendRightText() {
		return extendRightText;
	}

	public void setExtendRightText(int extendRightTextRes) {
		this.extendRightTextRes = extendRightTextRes;
		setExtendRightText(mContext.getString(extendRightTextRes));
	}

	public void setExtendRightText(String extendRightTextStr) {
		this.extendRightText = extendRightTextStr;
		applyTextToView(extendRightTextView, extendRightText);
	}

	public int getExtendRightSrcRes() {
		return extendRightSrcRes;
	}

	public void setExtendRightSrcRes(int extendRightSrcRes) {
		this.extendRightSrcRes = extendRightSrcRes;
		extendRightTextView.setBackgroundResource(extendRightSrcRes);
	}
	
	public int getExtendRightBgRes() {
		return extendRightBgRes;
	}

	public void setExtendRightBgRes(int extendRightBgRes) {
		this.extendRightBgRes = extendRightBgRes;
		extendRightLayout.setBackgroundResource(extendRightBgRes);
	}

	public int getExtendRightVisibility() {
		return extendRightVisibility;
	}

	public void setExtendRightVisibility(int extendRightVisibility) {
		this.extendRightVisibility = extendRightVisibility;
		extendRightLayout.setVisibility(extendRightVisibility);
	}
	
	/**
	 * @return the extendLeftText
	 */
	public String getExtendLeftText() {
		return extendLeftText;
	}


	/**
	 * @param extendLeftTextRes the extendLeftTextRes to set
	 */
	public void setExtendLeftText(int extendLeftTextRes) {
		this.extendLeftTextRes = extendLeftTextRes;
		setExtendLeftText(mContext.getString(extendLeftTextRes));
	}


	/**
	 * @param extendLeftTextStr the extendLeftText to set
	 */
	public void setExtendLeftText(String extendLeftTextStr) {
		this.extendLeftText = extendLeftTextStr;
		applyTextToView(extendLeftTextView, extendLeftText);
	}


	/**
	 * @return the extendLeftSrcRes
	 */
	public int getExtendLeftSrcRes() {
		return extendLeftSrcRes;
	}


	/**
	 * @param extendLeftSrcRes the extendLeftSrcRes to set
	 */
	public void setExtendLeftSrcRes(int extendLeftSrcRes) {
		this.extendLeftSrcRes = extendLeftSrcRes;
		extendLeftTextView.setBackgroundResource(extendLeftSrcRes);
	}

	/**
	 * @return the extendLeftBgRes
	 */
	public int getExtendLeftBgRes() {
		return extendLeftBgRes;
	}

	/**
	 * @param extendLeftBgRes the extendLeftBgRes to set
	 */
	public void setExtendLeftBgRes(int extendLeftBgRes) {
		this.extendLeftBgRes = extendLeftBgRes;
		extendLeftLayout.setBackgroundResource(extendLeftBgRes);
	}

	/**
	 * @return the extendLeftVisibility
	 */
	public int getExtendLeftVisibility() {
		return extendLeftVisibility;
	}


	/**
	 * @param extendLeftVisibility the extendLeftVisibility to set
	 */
	public void setExtendLeftVisibility(int extendLeftVisibility) {
		this.extendLeftVisibility = extendLeftVisibility;
		extendLeftLayout.setVisibility(extendLeftVisibility);
	}


	public int getContentColor() {
		return contentColor;
	}

	/**
	 * 设置标题栏文字的颜色，包括：标题、文字菜单、图标菜单
	 * 
	 * @param contentColor
	 */
	public void setContentColor(int contentColor) {
		// Only text colours change. Images set through the src setters are backgrounds and are not
		// tinted, and custom views in the containers are not touched.
		this.contentColor = contentColor;

		titleTextView.setTextColor(contentColor);
		subTextView.setTextColor(contentColor);
		leftTextView.setTextColor(contentColor);
		extendLeftTextView.setTextColor(contentColor);
		rightTextView.setTextColor(contentColor);
		extendRightTextView.setTextColor(contentColor);
	}
	
	/**
	 * 设置左边文字或图标的fontSize
	 * @param sizeInSp
	 */
	public void setLeftTextSize(int sizeInSp) {
		leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeInSp);
	}
	
	/**
	 * 设置右边文字或图标的fontSize
	 * @param sizeInSp
	 */
	public void setRightTextSize(int sizeInSp) {
		// refreshRightMenu runs before the size is set, and the applyTextToView call inside it may
		// reset the size to 16 sp. The size set on the next line is the one that stays.
		refreshRightMenu();
		rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeInSp);
	}

	public void setExtendLeftTextSize(int sizeInSp) {
		extendLeftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeInSp);
	}
	
	public String getRightMenuText() {
		return rightMenuText;
	}


	/**
	 * 单个菜单按钮时,自定义菜单名字
	 * @param rightMenuText
	 */
	public void setRightMenuText(String rightMenuText) {
		// Takes effect only if rightMenuItem has not yet joined menuItems, because
		// refreshRightMenu copies the label only at the moment of merging.
		this.rightMenuText = rightMenuText;
		refreshRightMenu();
	}


	public void setExtenRightTextSize(int sizeInSp) {
		extendRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeInSp);
	}
	
	public void setTitleView(View view) {
	    if(view != null) {   
	        // Each non-null call replaces the earlier custom title. Null hides the
	        // container and shows the built-in title again, but keeps the child.
	        titleLayout.setVisibility(View.GONE);
            titleContainer.setVisibility(View.VISIBLE);
            titleContainer.removeAllViews();
            // On repeated calls, removeAllViews also detaches titleLayout. It is therefore put
            // back as the first child, hidden, ahead of the custom view.
            titleContainer.addView(titleLayout);
            titleContainer.addView(view);
	    }
	    else {
            titleContainer.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
        }
	}
	
	/**
	 * Null only hides the container. The old child stays in it, and the left slot itself is not
	 * affected.
	 */
	public void setLeftView(View view) {
		if(view != null) {
			leftContainer.setVisibility(View.VISIBLE);
			leftContainer.removeAllViews();
			leftContainer.addView(view);
		}
		else {
			leftContainer.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The view is also stored on rightMenuItem. If that item becomes the single entry,
	 * refreshRightMenu puts the same view back into rightContainer and hides the right layout.
	 * Null hides the container but leaves the item's view in place.
	 */
	public void setRightView(View view) {
		if(view != null) {
			rightContainer.setVisibility(View.VISIBLE);
			rightContainer.removeAllViews();
			rightContainer.addView(view);
			if(rightMenuItem == null) {
				rightMenuItem = new TitleMenuItem();
			}
			
			rightMenuItem.setItemView(view);
		}
		else {
			rightContainer.setVisibility(View.GONE);
		}
		refreshRightMenu();
	}
	
	/**
	 * 
	 * @param iconResId
	 * @param menuText
	 * @param listener
	 * @return 返回一个从右到左菜单项，因为只有一个菜单项时是显示为图标的，可以通过setIconResId动态修改
	 */
	public TitleMenuItem addMenuItem(int iconResId, String menuText, OnClickListener listener) {
		// Each call appends a new item, so adding the same icon and text twice gives two entries.
		// Keep the returned object to change or remove that entry later. Example: a first add with
		// no visible right slot shows the entry's icon in the right slot. A second add switches to
		// the more button.
		TitleMenuItem item = new TitleMenuItem(iconResId, menuText, listener);
		menuItems.add(item);
		refreshRightMenu();
		return item;
	}
	
	public TitleMenuItem addMenuItem(String iconText, String menuText, OnClickListener listener) {
		TitleMenuItem item = new TitleMenuItem(iconText, menuText, listener);
		menuItems.add(item);
		refreshRightMenu();
		return item;
	}
	
	/**
	 * TitleMenuItem does not override equals, so the item is matched by identity and only its
	 * first occurrence is removed. Nothing is refreshed when the item was not in the list. If the
	 * list becomes empty, refreshRightMenu changes nothing, so the right side keeps its last
	 * display.
	 */
	public void removeMenuItem(TitleMenuItem item) {
		if(menuItems != null && item != null && menuItems.remove(item)) {
			refreshRightMenu();
		}
	}
	
	/**
	 * 移除右侧菜单按钮
	 */
	public void removeRightMenu() {
		// Removes the mirrored entry and forgets it, so the next right-side setter starts with a
		// fresh TitleMenuItem. The explicit hiding below is needed because refreshRightMenu does
		// nothing when the list is empty.
		removeMenuItem(rightMenuItem);
		rightMenuItem = null;
		if(menuItems.isEmpty()) {
			setRightVisibility(View.GONE);
			rightContainer.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.IdRes.layoutLeft) {
			if(onLeftClickListener != null) {
				onLeftClickListener.onClick(v);
			}
		}
		else if (id == AppResources.IdRes.layoutRight) {
			if(onRightClickListener != null) {
				onRightClickListener.onClick(v);
			}
		}
		else if (id == AppResources.IdRes.layoutExtendLeft) {
			if(onExtendLeftClickListener != null) {
				onExtendLeftClickListener.onClick(v);
			}
		}
		else if (id == AppResources.IdRes.layoutExtendRight) {
			if(onExtendRightClickListener != null) {
				onExtendRightClickListener.onClick(v);
			}
		}
		else if (id == AppResources.IdRes.layoutRightContainer) {
			if(onRightViewClickListener != null) {
				onRightViewClickListener.onClick(v);
			}
		}
		
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            int id = v.getId();
            if (id == AppResources.IdRes.layoutRoot) {
                leftTextView.requestFocus();
            }

		}

	}

	public OnClickListener getOnRightClickListener() {
		return onRightClickListener;
	}

	/**
	 * Also sets this listener on rightMenuItem, so the same action runs from the popup once that
	 * item is merged. setOnRightViewClickListener writes the same field on the item, so whichever
	 * of the two is called last decides the popup action.
	 */
	public void setOnRightClickListener(OnClickListener onRightClickListener) {
		this.onRightClickListener = onRightClickListener;
		
		if(rightMenuItem == null) {
			rightMenuItem = new TitleMenuItem();
		}
		rightMenuItem.setOnClickListener(onRightClickListener);
		refreshRightMenu();
	}
	
	

	public OnClickListener getOnLeftClickListener() {
		return onLeftClickListener;
	}


	public void setOnLeftClickListener(OnClickListener onLeftClickListener) {
		this.onLeftClickListener = onLeftClickListener;
	}


	public OnClickListener getOnExtendRightClickListener() {
		return onExtendRightClickListener;
	}


	public void setOnExtendRightClickListener(
			OnClickListener onExtendRightClickListener) {
		this.onExtendRightClickListener = onExtendRightClickListener;
	}


	public OnClickListener getOnExtendLeftClickListener() {
		return onExtendLeftClickListener;
	}


	public void setOnExtendLeftClickListener(OnClickListener onExtendLeftClickListener) {
		this.onExtendLeftClickListener = onExtendLeftClickListener;
	}


	public OnClickListener getOnRightViewClickListener() {
		return onRightViewClickListener;
	}


	public void setOnRightViewClickListener(
			OnClickListener onRightViewClickListener) {
		this.onRightViewClickListener = onRightViewClickListener;
		
		if(rightMenuItem == null) {
			rightMenuItem = new TitleMenuItem();
		}
		rightMenuItem.setOnClickListener(onRightViewClickListener);
		refreshRightMenu();
	}
	
	/**
	 * FontUtils.isEmptyText picks the typeface. When it returns true, the icon font is used and
	 * every view, the title included, gets 16 sp. Otherwise the default typeface is used and every
	 * view except the title and subtitle gets 16 sp. In both cases the text is set last.
	 */
	private void applyTextToView(TextView tv, String text) {
		if (FontUtils.isEmptyText(text)) { // 使用字体图标
			tv.setTypeface(FontUtils.loadIconFont(mContext));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultLeftTextSize);
		} else { // 使用普通文字
			tv.setTypeface(Typeface.DEFAULT);
			if (tv.getId() != AppResources.IdRes.tvText && tv.getId() != AppResources.IdRes.tvSubText) { // title不用动
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultLeftTextSize);
			}
		}
		tv.setText(text);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void adjustStatusBarHeight() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mContext instanceof Activity) {
            post(new Runnable() {

                @Override
                public void run() {
                    ViewGroup.LayoutParams params = fitsStatusLayout.getLayoutParams();
                    params.height = CommonUtil.getStatusBarHeight((Activity) mContext);
                    fitsStatusLayout.setLayoutParams(params);
                }
                
            });
		}
	}
	
	/**
	 * Does nothing while menuItems is empty, so in that state the right slot is driven only by its
	 * own setters. Otherwise it first merges rightMenuItem if needed, then arranges the right side
	 * according to the number of entries.
	 */
	private void refreshRightMenu() {
		if(menuItems.size() > 0) {
			// The contains check lets rightMenuItem join only once. The visibility check keeps it
			// out of the menu while both the right slot and the right container are hidden.
			if(rightMenuItem != null && !menuItems.contains(rightMenuItem) && (rightLayout.getVisibility() == View.VISIBLE || rightContainer.getVisibility() == View.VISIBLE)) {
				rightMenuItem.setMenuText(getRightMenuText());
				menuItems.add(rightMenuItem);
			}
			// With a single entry, an item view wins and replaces the container's content.
			// Otherwise the right layout shows the entry, icon text wins over the icon resource,
			// and the entry's listener becomes the right slot's listener.
			if(menuItems.size() == 1) {
				rightMoreLayout.setVisibility(View.GONE);
				TitleMenuItem item = menuItems.get(0);
				if(item.getItemView() != null) {
					rightLayout.setVisibility(View.GONE);
					
					rightContainer.setVisibility(View.VISIBLE);
					rightContainer.removeAllViews();
					rightContainer.addView(item.getItemView());
				}
				else {
					rightLayout.setVisibility(View.VISIBLE);
					// An entry with neither icon text nor an icon resource leaves the right text
					// view showing whatever it showed before.
					if(item.getIconText() != null && !item.getIconText().equals("")) {
						applyTextToView(rightTextView, item.getIconText());
					}
					else if(item.getIconResId() != 0) {
						rightTextView.setBackgroundResource(item.getIconResId());
					}
					
					// Overwrites whatever setOnRightClickListener stored, so
					// getOnRightClickListener now returns this entry's listener.
					onRightClickListener = item.getOnClickListener();
				}
				
			}
			else if(menuItems.size() > 1) {
				rightLayout.setVisibility(View.GONE);
				rightContainer.setVisibility(View.GONE);
				rightMoreLayout.setVisibility(View.VISIBLE);
				rightMoreLayout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						final PopupWindow popup = new PopupWindow(mContext);
						// The popup is 130 dp wide, converted to pixels by DensityUtils, and as
						// tall as its content.
						popup.setWidth(DensityUtils.dip2px(mContext, 130));
						popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
						View cv =  LayoutInflater.from(mContext).inflate(AppResources.LayoutRes.title_menu, null);
						ListView lv = (ListView) cv.findViewById(AppResources.IdRes.lvMenu);
						TitleMenuItemAdapter adapter = new TitleMenuItemAdapter(mContext, menuItems);
						lv.setAdapter(adapter);
						lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
								// The entry's listener runs before the popup closes. An entry
								// without a listener just closes the popup.
								TitleMenuItem item = (TitleMenuItem) parent.getAdapter().getItem(position);
								if(item.getOnClickListener() != null) {
									item.getOnClickListener().onClick(view);
								}
								popup.dismiss();
							}
						});
						popup.setContentView(cv);
						// Setting a background drawable and making the popup outside-touchable
						// lets a touch outside it dismiss it. The popup is anchored below the more
						// button.
						popup.setBackgroundDrawable(ContextCompat.getDrawable(mContext, AppResources.ColorRes.transparentcolor));
						popup.setOutsideTouchable(true);
						popup.showAsDropDown(rightMoreLayout);
					}
				});
			}
		}
	}
}
