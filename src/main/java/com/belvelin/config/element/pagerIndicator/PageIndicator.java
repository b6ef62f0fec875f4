/*
 * Contract for a page indicator that is itself a ViewPager page-change listener, binds to a pager,
 * highlights the current item and refreshes on data changes.
 */
package com.belvelin.config.element.pagerIndicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
	// 设置指示器对应的viewpager
	void setViewPager(ViewPager view);
    // 设置指示器对应的viewpager,并且指定初始启动的item
	void setViewPager(ViewPager view, int initialPosition);
    // 设置view pager的页面改变监听器
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    // 改变指示器的高亮的item
	void setCurrentItem(int item);
    // 通知指示器此时内部的数据已经发生变化
	void notifyDataSetChanged();
}
