/*
 * Contract for a customer-service component that uploads a screenshot of a view and answers two
 * display queries.
 */
package com.belvelin.common.vo;

import android.view.View;

public interface ICsInterface {

	void uploadScreenShot(View beanOfView);

	//是否展示悬浮球
    boolean isCsOnlineShow();
    
    //判断Url是否有相应功能菜单
    boolean hasCsMenuByUrl();
}
