/*
 * Application subclass that wires app-wide services at process start: onCreate initialises the
 * chat helper, QxModel and WeChat, registers a global login-retry listener on HttpUtils, then
 * starts the X5 web core with logging listeners. attachBaseContext installs MultiDex before
 * onCreate runs.
 */
package com.belvelin.qxapp.context;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.belvelin.cashier.controller.ActivityStack;
import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.network.HttpUtils;
import com.belvelin.qxapp.data.QxModel;
import com.belvelin.qxapp.view.QXAppActivity;
import com.belvelin.user.network.LoginRetryRequest;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;
import com.easemob.chatuidemo.QxChatHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;
import com.garnovio.tools.log.Logger;

/**
 * APP Application
 */
public class QXApplication extends QXBaseApplication {
    /**
     * Obtained once when the class loads, before onCreate, which then calls init on it with the
     * app key and the logger's debug flag.
     */
    private static QxChatHelper chatHelper = QxChatHelper.getInstance();

    @Override
    public void onCreate() {
        super.onCreate();

        //初始化环信
        chatHelper.init(this, chatAppKey, Logger.debugEnabled);
        ActivityStack.getInstance();

        // QxModel.init runs before the listener below is registered, and that listener's resend
        // calls QxModel.getInstance.
        QxModel.init();
        //初始化第三方控件
        initWeChat();
        //设置登录重试监听
        HttpUtils.setGlobalListener(new LoginRetryRequest(getApplicationContext()) {

            @Override
            protected void resend(UserVO vo) {
                //如果真登录用户和获取到的用户相同要求重试
                UserVO last = UserSession.getInstance().getLastUser();
                // Retries only when both users exist and share a non-null customer id, e.g. vo
                // customer C1 with last user C1 goes to super.resend; a null on either side, or C1
                // against C2, logs out and disables the gesture lock instead.
                if (vo == null || last == null ||
                        vo.getCustomerId() == null ||
                        !vo.getCustomerId().equals(last.getCustomerId())) {
                    //否则进行logout操作
                    QxModel.getInstance().logoutAndDisableGestureLock(QXApplication.this.getApplicationContext());
                    return;
                }

                //转给上层操作
                super.resend(vo);
            }

        });

        //初始化X5内核
        TbsDownloader.needDownload(getApplicationContext(), false);
        //x5内核下载安装监听
        QbSdk.setTbsListener(new TbsListener() {

            @Override
            public void onDownloadFinish(int i) {
                Log.d("app", "onDownloadFinish");
            }

            @Override
            public void onInstallFinish(int i) {
                Log.d("app", "onInstallFinish");
            }

            @Override
            public void onDownloadProgress(int i) {
                Log.d("app", "onDownloadProgress:" + i);
            }
        });

        //初始化x5环境
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5) {
                Log.e("app", " onViewInitFinished is " + isX5);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };

        // Starts X5 initialisation with the callback above, which only logs whether the X5 core is
        // in use.
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * 首页Activity
     */
    @Override
    public Class<? extends Activity> getLaunchActivityClass() {
        return QXAppActivity.class;
    }

    /**
     * 初始化微信控件
     */
    private void initWeChat() {
        String appId = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId, true);
        api.registerApp(appId);
    }

    /**
     * 启用多dex支持
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext and before onCreate, so classes in secondary dex
        // files can load when onCreate starts.
        MultiDex.install(base);
    }
}
