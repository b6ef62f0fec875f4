/*
 * Launch screen. If it is opened by a push click while other activities are under it in the task,
 * it closes. Otherwise it starts AppService and loads a PromotionView over the default splash
 * layout, then passes navigation to UpgradeChecker through the promotion callbacks. With no
 * promotion, the config is loaded and then the checker starts. When a promotion finishes, the app
 * goes home unless an ad was clicked. In that case home is entered when the ad returns through
 * request 10000. A gesture result for request 1011 sets the logged-in state before the login flow.
 */
package com.belvelin.qxapp.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.util.RequestCodes;
import com.belvelin.config.element.PromotionView;
import com.belvelin.config.loader.ConfigLoader;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.controller.UpgradeChecker;
import com.belvelin.qxapp.data.QxModel;
import com.belvelin.qxapp.controller.StatTracker;
import com.belvelin.qxapp.service.AppService;
import com.belvelin.tracking.events.SplashEvents;
import com.belvelin.user.context.ExitAppNoticeActivity;
import com.belvelin.user.session.UserSession;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.Calendar;

public class SplashActivity extends ExitAppNoticeActivity implements PromotionView.PromotionCallback {

    protected Animation fadeInAnimation;
    private PromotionView promotionView;

    private UpgradeChecker launchController;

    /**
     * adClicked and promotionDone gate entry together. Example: onTick sets adClicked, and
     * onFinish then sets promotionDone but skips going home. When request 10000 returns, adClicked
     * is cleared and, because promotionDone is true, home is entered.
     */
    private boolean adClicked = false;
    private boolean promotionDone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //推送点击处理
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        // When opened by a push click, this activity closes if other activities are under it in
        // the task, skipping the rest of setup. As the task root it starts the app as usual.
        if (click != null) {// 判断是否来自信鸽的打开方式
            if(!isTaskRoot()){
                finish();
                return;
            }
        }

        // AppService is started before any UI is set up, so its allocation receiver is registered
        // early.
        Intent intent = new Intent(this, AppService.class);
        startService(intent);

        promotionView = (PromotionView) findViewById(R.id.promotion_view);
        promotionView.setCallback(this);
        View splashView = LayoutInflater.from(mContext).inflate(R.layout.splash, null);
        TextView tvCopyRight = (TextView) splashView.findViewById(R.id.tvCopyRight);
        tvCopyRight.setText(getString(R.string.copy_right_text, "" + Calendar.getInstance().get(Calendar.YEAR)));
        promotionView.setDefaultView(splashView);
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_enter);
        launchController = new UpgradeChecker(this);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        // Called after setCallback and setDefaultView, so the promotion view has its callback and
        // fallback layout before loading.
        promotionView.loadData();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_splash;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 10000 is the return from the ad. Home is entered here only if the promotion has
        // already finished.
        if (requestCode == 10000) {
            adClicked = false;
            if (promotionDone) {

                QxModel.getInstance().setEnterMain(true);

                launchController.enterHomeAfterSplash();
            }
        } else if (requestCode == gestureRequestCode) {
            // RESULT_OK marks the session logged in and tracks the success event. Any other result
            // marks it logged out. The login flow runs in both cases.
            if (resultCode == Activity.RESULT_OK) {
                UserSession.getInstance().setLoggedIn(true);
                StatTracker.trackSafetyAuth(mContext, "手势验证成功");
            } else {
                UserSession.getInstance().setLoggedIn(false);
            }

            launchController.enterLoginFlow();
        }
    }

    public PromotionView getPromotionView() {
        return promotionView;
    }

    @Override
    public void onTick(int leftTime) {
        // Each call records a splash click and marks the ad as clicked, which stops onFinish from
        // going home.
        SplashEvents.trackSplashClick(mContext);
        adClicked = true;
    }

    @Override
    public void onNoPromotion(boolean detectUpgrade) {
        // The enter-main flag is the opposite of detectUpgrade. Navigation waits until the config
        // load calls back.
        QxModel.getInstance().setEnterMain(!detectUpgrade);

        ConfigLoader.getInstance().loadConfig(this, new ResultCallback() {
            @Override
            public void execute(Object... params) {
                launchController.start();
            }
        });

    }

    @Override
    public void onFinish(boolean isSkip) {
        if (isSkip) {
            SplashEvents.trackSplashSkip(mContext);
        } else {
            SplashEvents.trackSplashAutoSkip(mContext);
        }

        promotionDone = true;
        // If an ad was clicked, going home is left to the return of request 10000 in
        // onActivityResult.
        if (!adClicked) {

            QxModel.getInstance().setEnterMain(true);

            launchController.enterHomeAfterSplash();
        }
    }

    /**
     * Results for this code are handled in onActivityResult. Whatever starts the gesture screen
     * must use the same value.
     */
    public final int gestureRequestCode = 1011;

    @Override
    protected void onRequestPermissionGranted(int requestCode) {
        switch (requestCode) {
            case RequestCodes.PERMISSION_CODE_STORAGE:

                // Request PERMISSION_CODE_STORAGE being granted starts the APK download.
                launchController.downloadApk();
                break;
        }
    }
}
