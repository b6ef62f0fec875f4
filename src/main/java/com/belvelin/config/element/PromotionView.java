/*
 * A promotion slot that pages through promotion items in a ViewPager with a dot indicator, a
 * notice marquee, a skip button and a fallback view. Items come either from loadBanner, which
 * fetches the customer's banner, or from loadData and update, which look up the stored promotion
 * for stageCode and drop expired items. With two or more pages, autoScrollTask rotates them on the
 * main-thread handler every 5 seconds; rotation is removed on detach and rescheduled on attach.
 * Once the host has set state to SUCCESS (only FAILED is set here), startCountdown counts
 * delayTime down and reports through PromotionCallback.
 */
package com.belvelin.config.element;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belvelin.common.util.CommonUtil;
import com.belvelin.config.ConfigResources;
import com.belvelin.config.api.ConfigApi;
import com.belvelin.config.element.pagerIndicator.CirclePageIndicator;
import com.belvelin.config.local.BannerHolder;
import com.belvelin.config.local.ConfigStore;
import com.belvelin.config.view.PromPagerAdatper;
import com.belvelin.config.view.PromotionDetailActivity;
import com.belvelin.config.vo.CorpBannerInfoVO;
import com.belvelin.config.vo.PromotionItemVO;
import com.belvelin.config.vo.PromotionVO;
import com.belvelin.network.DialogCallback;
import com.belvelin.user.session.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PromotionView extends FrameLayout {
    
    public enum PromotionState {
        LOADING, SUCCESS, FAILED;
    }

    private String stageCode;
    private ViewPager viewPager;
    private HomeNotifyView notifyView;
    private LinearLayout tipContainer;
    private ViewGroup defaultContainer;
    private CirclePageIndicator pagerIndicator;
    /**
     * currentPage is the page the next rotation tick moves to. pageCount is the number of pages
     * last bound.
     */
    private int currentPage = 0;
    private int pageCount = 0;
    private Timer timer;
    /**
     * Seconds left in the countdown. It is decremented on the Timer thread and read on the main
     * thread.
     */
    private int delayTime = 3;
    
    private String dimSize;
    private PromotionCallback callback;
    private PromotionState state;
    private Button skipButton;
    private View defaultView;
    private int defaultBackground;
    
    /**
     * Returned by getPromotionDetailActivity; defaults to PromotionDetailActivity until
     * setPromotionDetailActivity replaces it.
     */
    private Class<? extends PromotionDetailActivity> promotionDetailActivity = PromotionDetailActivity.class;
    
    /**
     * Bound to the thread that builds the view, so rotation ticks and the countdown checks run
     * there.
     */
    private Handler handler = new Handler();
    private PromPagerAdatper pagerAdapter;
    
    /**
     * Reschedules itself every 5 seconds. currentPage goes back to 0 once it reaches pageCount.
     */
    private Runnable autoScrollTask = new Runnable() {
        
        @Override
        public void run() {
            // Example with pageCount 3: the ticks show pages 0, 1, 2, then currentPage reaches 3
            // and wraps to 0. The check also resets the counter when a new, shorter list lowers
            // pageCount.
            if (currentPage >= pageCount) {
                currentPage = 0;
            }
            viewPager.setCurrentItem(currentPage, true);
            currentPage++;
            handler.postDelayed(autoScrollTask, 5000);
        }
    };
    
    
    /**
     * This constructor skips readAttributes, so dimSize and stageCode must come from their setters
     * before loadData.
     */
    public PromotionView(Context context) {
        super(context);
        initView();
    }

    public PromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        // Runs after initView. A missing attribute leaves the field null, which makes checkParams
        // fail.
        readAttributes(context, attrs);
    }
    
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, ConfigResources.StyleableIds.promotion);
        dimSize = array.getString(ConfigResources.StyleableIds.promotion_dimSize);
        stageCode = array.getString(ConfigResources.StyleableIds.promotion_stageCode);
        array.recycle();
    }
    
    private void initView() {
        LayoutInflater.from(getContext()).inflate(ConfigResources.LayoutIds.promotion_view, this, true);
        viewPager = (ViewPager) findViewById(ConfigResources.ViewIds.prom_pager);
        tipContainer = (LinearLayout) findViewById(ConfigResources.ViewIds.tip_container);
        notifyView = (HomeNotifyView) findViewById(ConfigResources.ViewIds.notify_view);
        pagerIndicator = (CirclePageIndicator) findViewById(ConfigResources.ViewIds.pager_indicator);
        pagerIndicator.setPadding(0, 2, 0, 0);
        skipButton = (Button) findViewById(ConfigResources.ViewIds.skip);
        defaultContainer = (ViewGroup) findViewById(ConfigResources.ViewIds.layoutDefaultContainer);
        
        if(Build.VERSION.SDK_INT >= 19) {
            // 设置skip view顶边距
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) skipButton.getLayoutParams();
            int topMargin = params.topMargin;
            params.topMargin = topMargin + CommonUtil.getStatusBarHeight((Activity) getContext());
            skipButton.setLayoutParams(params);
        }
        
        skipButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // timer exists only after startCountdown, which is also what makes the button
                // visible here. onFinish(true) marks a skip, as opposed to the countdown running
                // out.
                timer.cancel();
                if (callback != null) {
                    callback.onFinish(true);
                }
            }
        });
        
        initPager();
    }
    
    /**
     * Does nothing unless state is SUCCESS. The TimerTask fires at once and then every second.
     * Example with delayTime 3: ticks at 0 s, 1 s and 2 s give 2, 1 and 0, and the third tick
     * cancels the timer and calls onFinish(false).
     */
    public void startCountdown() {
        if (state == PromotionState.SUCCESS) {
            // 显示跳过按钮, 启动倒计时
            skipButton.setVisibility(View.VISIBLE);
            timer = new Timer();
            timer.schedule(new TimerTask() {
                
                @Override
                public void run() {
                    delayTime --;
                    
                    handler.post(new Runnable() {
                        
                        @Override
                        public void run() {
                            // The test is <= 0 and not == 0 because more ticks can decrement
                            // delayTime before this posted check runs.
                            if (delayTime <= 0) {
                                timer.cancel();
                                if (callback != null) {
                                    callback.onFinish(false);
                                }
                            }
                        }
                    });
                }
            }, 0, 1000);
        }
    }
    
    
    public void setDimSize(String dimSize) {
        this.dimSize = dimSize;
    }
    
    public void setStageCode(String stageCode) {
        this.stageCode = stageCode;
    }
    
    public PromotionState getState() {
        return state;
    }
    
    public void setState(PromotionState state) {
        this.state = state;
    }
    
    public int getDelayTime() {
        return delayTime;
    }
    
    /**
     * Must be called before startCountdown; the countdown consumes this field and does not restore
     * it.
     */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }
    
    public void setPromotionDetailActivity(Class<? extends PromotionDetailActivity> activity) {
        this.promotionDetailActivity = activity;
    }
    
    public void setCallback(PromotionCallback callback) {
        this.callback = callback;
    }
    
    public void setDefaultView(View defaultView) {
        this.defaultView = defaultView;
        refreshDefaultView();
    }
    
    public void setDefaultBackground(int defaultBackground) {
        this.defaultBackground = defaultBackground;
        refreshDefaultView();
    }
    
    /**
     * Uses the session's customer id; if it is empty, ConfigApi sends nothing and this view is
     * left unchanged. On success the banner is stored globally and the notice line restarts. The
     * banner's own items feed the pager; without them it falls back to the stored config.
     */
    public void loadBanner() {
        ConfigApi.loadCorpBanner(UserSession.getInstance().getCustomerId(), new DialogCallback(null) {

            @Override
            public void onSuccess(Object o) {
                handleBanner((CorpBannerInfoVO) o);
            }
            
            public void handleBanner (CorpBannerInfoVO o) {
                super.onSuccess(o);
                BannerHolder.banner = o;
                notifyView.start();
                // 这里更新主页促销位
                 if (o.banner != null && o.banner.size() > 0) {
                    pageCount = o.banner.size();
                    // With one page the indicator is INVISIBLE rather than GONE, so the layout
                    // keeps its space.
                    pagerIndicator.setVisibility(o.banner.size() == 1 ? View.INVISIBLE : View.VISIBLE);
                    if (o.banner.size() > 1) {
                        // Removing first keeps repeated loads from stacking a second rotation
                        // loop. Banner items are not passed through filterExpired, and currentPage
                        // is not reset.
                        handler.removeCallbacks(autoScrollTask);
                        handler.postDelayed(autoScrollTask, 5000);
                    }
                    //把广告信息加到适配器并刷新界面
                    PromotionVO promotionVO = new PromotionVO();
                    promotionVO.setPromotionItemVOs(o.banner);
                    pagerAdapter.bindPromotion(promotionVO);
                } else {
                    // 如果不已广告形式展示则走本地配置
                    update();
                }
            }

        });
    }
    
    /**
     * Missing parameters only raise a Toast; no callback is made.
     */
    public void loadData() {
        if (checkParams()) {
            update();
        }
    }
    
    /**
     * removeAllViews keeps repeated calls from adding the view twice. A defaultView wins over
     * defaultBackground, and a background of 0 counts as unset. The pager itself is not hidden
     * here.
     */
    public void refreshDefaultView() {
        if (defaultView != null) {
            defaultContainer.removeAllViews();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            defaultContainer.addView(defaultView, params);
        }
        else if (defaultBackground != 0) {
            setBackgroundResource(defaultBackground);
        }
    }
    
    /**
     * dimSize is checked first, so when both values are null only its message appears. update does
     * not read dimSize; it serves only as this gate.
     */
    private boolean checkParams() {
        boolean success = false;
        if (dimSize == null) {
            Toast.makeText(getContext(), "Promotion dimSzie is null", Toast.LENGTH_SHORT).show();
        }
        else if (stageCode == null) {
            Toast.makeText(getContext(), "Promotion stageCode is null", Toast.LENGTH_SHORT).show();
        }
        else {
            success = true;
        }
        return success;
    }
    
    private void initPager () {
        // The adapter receives this view. The adapter is attached before the indicator is bound to
        // the pager.
        pagerAdapter = new PromPagerAdatper(this);
        viewPager.setAdapter(pagerAdapter);
        pagerIndicator.setViewPager(viewPager);
    }
    
    private void update() {
        PromotionVO promotionVO = ConfigStore.findPromotion(stageCode);
        // No stored promotion for the slot leads only to onNoPromotion(false). The default view is
        // not refreshed and state is not changed.
        if (promotionVO == null) {
            if (callback != null) {
                callback.onNoPromotion(false);
            }
        }
        else {
            promotionVO = filterExpired(promotionVO); 
            List<PromotionItemVO> promotionItemVOs = promotionVO.getPromotionItemVOs();
            //获取广告的总量
            pageCount = promotionItemVOs.size();
            if (promotionItemVOs.size() != 0) {
                // 只有一项时隐藏指示器
                pagerIndicator.setVisibility(promotionItemVOs.size() == 1 ? View.INVISIBLE : View.VISIBLE);
                // 如果长度超过1则打开定时器
                if (promotionItemVOs.size() > 1) {
                    handler.removeCallbacks(autoScrollTask);
                    handler.postDelayed(autoScrollTask, 5000);
                }
                //把广告信息加到适配器并刷新界面
                pagerAdapter.bindPromotion(promotionVO);
            }
        }
    }
    
    @NonNull
    private PromotionVO filterExpired(PromotionVO promotionVO) {
        List<PromotionItemVO> promotionItemVOs = promotionVO.getPromotionItemVOs();
    
        long current = System.currentTimeMillis(); 
        List<PromotionItemVO> newPromotionItemVOs = new ArrayList<>();
        if (promotionItemVOs != null && promotionItemVOs.size() > 0) {
            for (int i = 0; i < promotionItemVOs.size(); i++) {
                // 过滤掉过期的promotion
                if (promotionItemVOs.get(i).getExpiredDate() > current) {
                    newPromotionItemVOs.add(promotionItemVOs.get(i));
                }
            }
        }
        
        if (newPromotionItemVOs.size() == 0) {
            setState(PromotionState.FAILED);
            refreshDefaultView();
            if (callback != null) {
                callback.onNoPromotion(false);
            }
        }
        
        promotionVO.setPromotionItemVOs(newPromotionItemVOs);
        return promotionVO;
    }
    
    public Class<? extends PromotionDetailActivity> getPromotionDetailActivity() {
        return promotionDetailActivity;
    }
    
    public PromotionCallback getCallback () { return callback;}
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // currentPage is kept, so rotation resumes where it stopped instead of restarting at page
        // 0.
        if (pageCount > 1) {
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, 5000);
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        // Stops rotation so the handler no longer posts page changes for a detached view.
        handler.removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }
    
    /**
     * In this class, onNoPromotion receives only false, onFinish gets true for a skip and false
     * when the countdown ends, and onTick is not called.
     */
    public interface PromotionCallback {
        void onNoPromotion(boolean error);
        void onFinish(boolean skip);
        void onTick(int seconds);
    }
}
