/*
 * Holds one right-side menu entry: icon text, icon resource id, the label shown in the popup list,
 * an optional custom view and a click listener. The constructors that take an icon all chain down
 * to the four-argument one. The view constructor sets only the label, the view and the listener,
 * leaving icon text null and the icon id 0. When the entry is shown alone, TitleControl prefers
 * the view, then the icon text, then the icon id.
 */
package com.belvelin.common.element.titlebar;

import android.view.View;
import android.view.View.OnClickListener;

public class TitleMenuItem {
	private String iconText;
	private int iconResId;
	private String menuText;
	private View itemView;
	private OnClickListener onClickListener;
	
	public TitleMenuItem() {
		
	}

	/**
	 * The icon text also serves as the popup label.
	 */
	public TitleMenuItem(String iconText, OnClickListener listener) {
		this(iconText, iconText, listener);
	}
	
	public TitleMenuItem(String iconText, String menuText, OnClickListener listener) {
		this(iconText, 0, menuText, listener);
	}
	
	/**
	 * Icon text stays null here, so TitleControl falls back to the icon id when this entry is
	 * shown alone.
	 */
	public TitleMenuItem(int iconResId, String menuText, OnClickListener listener) {
		this(null, iconResId, menuText, listener);
	}
	
	public TitleMenuItem(String iconText, int iconResId, String menuText, OnClickListener listener) {
		this.iconText = iconText;
		this.iconResId = iconResId;
		this.menuText = menuText;
		this.onClickListener = listener;
	}
	
	public TitleMenuItem(View itemView, String menuText, OnClickListener listener) {
		this.menuText = menuText;
		this.itemView = itemView;
		this.onClickListener = listener;
	}

	public String getIconText() {
		return iconText;
	}

	public void setIconText(String iconText) {
		this.iconText = iconText;
	}

	public int getIconResId() {
		return iconResId;
	}

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}
	
	public View getItemView() {
		return itemView;
	}
	
	public void setItemView(View itemView) {
		this.itemView = itemView;
	}

	public String getMenuText() {
		return menuText;
	}

	public void setMenuText(String menuText) {
		this.menuText = menuText;
	}

	public OnClickListener getOnClickListener() {
		return onClickListener;
	}

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
}
