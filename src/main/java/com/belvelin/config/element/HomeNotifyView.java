/*
 * Shows a scrolling line of short notices, taken from the banner cached in BannerHolder. start
 * picks secondaryHorns or primaryHorns from the current user's first service, then either starts
 * the marquee or hides the view. PromotionView calls start right after it stores a newly loaded
 * banner, so nothing shows before a banner exists.
 */
package com.belvelin.config.element;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.auth.vo.ServiceVO;
import com.belvelin.common.element.MarqueeView;
import com.belvelin.config.ConfigResources;
import com.belvelin.config.local.BannerHolder;

import java.util.List;

public class HomeNotifyView extends LinearLayout {

	MarqueeView marqueeView;
	private boolean noticeShown;
	
    public HomeNotifyView(Context context) {
        this(context, null);
    }

    public HomeNotifyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNotifyView(Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(ConfigResources.LayoutIds.view_home_notify, this);
        marqueeView = (MarqueeView) findViewById(ConfigResources.ViewIds.marqueeView);
    }


    public void start () {
    	// With no banner or no smallHorn, it returns and leaves the visibility and marquee exactly
    	// as they were.
    	if (BannerHolder.banner == null || BannerHolder.banner.smallHorn == null) {
    		return;
    	}
    	List<ServiceVO> serviceVOS = AuthStateManager.getInstance().getServices();
        List<String> notices;
		// Only the first service is checked. secondaryHorns is shown once its contract is complete;
		// otherwise primaryHorns.
		if (serviceVOS != null && serviceVOS.size() > 0
				&& !AuthStateManager.getInstance().isContractNotCompleted(serviceVOS.get(0).getTargetId())) {
        	notices = BannerHolder.banner.smallHorn.secondaryHorns;
        } else {
        	notices = BannerHolder.banner.smallHorn.primaryHorns;
        }
        
        // A null or empty list hides the view with GONE, so it takes no layout space.
        if (notices != null && notices.size() > 0) {
        	setVisibility(View.VISIBLE);
    		marqueeView.startWithList(notices, ConfigResources.AnimIds.anim_bottom_in, ConfigResources.AnimIds.anim_top_out);
    	} else {
        	setVisibility(View.GONE);
    	}
    }
}
