/*
 * Main tabbed screen. Four fragments sit in a pager driven by a bottom navigation bar. onCreate
 * ensures the chat login, registers for push and sends the token to the device API, asks for
 * location permission so it can upload one location fix, schedules daily alarms, and calls init.
 * init builds the tabs and checks the startup dialogs: the subscribe dialog or the contracts ad,
 * and the gesture-lock reset. Between onResume and onPause the activity listens for IM events.
 * Each matching event refreshes the chat fragment on the UI thread. onNewIntent either rebuilds
 * everything on a restart request or refreshes the home fragment, sometimes after a countdown
 * animation.
 */
package com.belvelin.qxapp.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.auth.vo.SignVO;
import com.belvelin.common.storage.PreferenceStore;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.util.RequestCodes;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.LoanApi;
import com.belvelin.qxapp.listener.ValueCallback;
import com.belvelin.qxapp.data.QxModel;
import com.belvelin.qxapp.picker.AlarmScheduler;
import com.belvelin.qxapp.picker.LocationHelper;
import com.belvelin.qxapp.view.adapter.QXPagerAdapter;
import com.belvelin.qxapp.view.chat.XingSchoolFragment;
import com.belvelin.qxapp.view.common.SelectionListener;
import com.belvelin.qxapp.view.element.BottomNavBar;
import com.belvelin.qxapp.view.element.CountDownAnimationView;
import com.belvelin.qxapp.view.element.QXViewPager;
import com.belvelin.qxapp.view.element.WXSubscribeDialog;
import com.belvelin.qxapp.view.financing.FinancingAdsView;
import com.belvelin.qxapp.view.gesturelock.GestureLock4MainPageActivity;
import com.belvelin.qxapp.view.home.HomeFragment;
import com.belvelin.qxapp.view.home.HomeFragmentFactory;
import com.belvelin.qxapp.view.mine.ProfileFragmentFactory;
import com.belvelin.qxapp.view.record.BillFragmentFactory;
import com.belvelin.qxchat.controller.ChatController;
import com.belvelin.user.account.DeviceInfoApi;
import com.belvelin.user.context.ExitAppNoticeActivity;
import com.belvelin.user.session.UserSession;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.QxChatHelper;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.garnovio.http.HttpCallback;
import com.garnovio.tools.log.LogFactory;
import com.garnovio.tools.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class QXAppActivity extends ExitAppNoticeActivity implements ValueCallback, EMEventListener {
    private static final Logger logger = LogFactory.getDefaultLogger();
    private BottomNavBar bottomNavBar;
    /**
     * Kept so that onNewIntent can call onRefresh on it directly.
     */
    private HomeFragment homeFragment;
    /**
     * Refreshed by refreshUIWithMessage. ensureLoggedIn in onCreate runs before init sets this
     * field, so the refresh checks for null.
     */
    private XingSchoolFragment chatFragment;
    private QXViewPager viewPager;
    private QXPagerAdapter pagerAdapter;
    /**
     * List order is tab order. Every entry must implement SelectionListener, because selectTab
     * casts each one.
     */
    private List<Fragment> fragments;
    /**
     * Index of the starting tab, where 0 is the first fragment added. Nothing in this class
     * changes it.
     */
    private int selectedIndex = 0;
    /**
     * Looked up in onNewIntent rather than onCreate, and only on the non-restart path.
     */
    private CountDownAnimationView countDownView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = (QXViewPager) findViewById(R.id.qx_view_pager);
        bottomNavBar = (BottomNavBar) findViewById(R.id.qx_bottom_bar);

        QxChatHelper.getInstance().setActivityClass(QXAppActivity.class);

        // The callback refreshes the chat tab once the chat login is in place.
        ChatController
                .getInstance(mContext)
                .ensureLoggedIn(
                        objects -> refreshUIWithMessage(), false);


        // On success the push token is logged and registered through DeviceInfoApi. A failure is
        // only logged.
        XGPushManager.registerPush(getApplicationContext(),
                new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        logger.e("Push Token:>>" + data.toString());
                        DeviceInfoApi.registerDevice(mContext, data.toString(), null);

                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        logger.e("XGPushManager>>onFail >>" + data + ">>" + msg);
                    }
                });

        // Location is requested only when location service is enabled. Request code
        // PERMISSION_CODE_LOCATION is also matched in onRequestPermissionGranted, which calls
        // requestLocation too, so keep the two in step.
        if (LocationHelper.getInstance(mContext).isLocationServiceEnabled()) {
            CommonUtil.requestPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION, RequestCodes.PERMISSION_CODE_LOCATION, objects -> {

                requestLocation();
            });
        }


        AlarmScheduler.scheduleDailyAlarms(mContext);

        // init must come after the findViewById calls above, because it uses viewPager and
        // bottomNavBar.
        init();
    }

    private void init() {
        setCallPid(true);
        fragments = new ArrayList<>();
        pagerAdapter = new QXPagerAdapter(getFragmentManager());
        homeFragment = HomeFragmentFactory.createHomeFragment(true);
        fragments.add(homeFragment);
        fragments.add(BillFragmentFactory.newBillFragment());
        chatFragment = new XingSchoolFragment();
        fragments.add(chatFragment);
        fragments.add(ProfileFragmentFactory.createProfileFragment());

        pagerAdapter.setFragments(fragments);
        // A limit of 4 is more than the largest distance between the four tabs (3), so the pager
        // keeps every fragment alive while tabs change.
        viewPager.setOffscreenPageLimit(4);
        // Taps on the bar come back through ValueCallback.onResult, which calls selectTab.
        bottomNavBar.setItemClickListener(this);
        viewPager.setAdapter(pagerAdapter);
        // Setting the item here does not call onSelectedChanged on the fragments; only selectTab
        // does that.
        viewPager.setCurrentItem(selectedIndex);
        bottomNavBar.selectItem(selectedIndex);

        // Also runs again each time a restart intent makes init rebuild the tabs.
        checkStartupDialogs();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        // A "restart" extra builds a new fragment list and adapter and runs the startup dialog
        // checks again. Otherwise only the home fragment is refreshed.
        if (getIntent().getBooleanExtra("restart", false)) {
            init();
        } else {
            countDownView = (CountDownAnimationView) findViewById(R.id.cdav);
            // With "OpenDoor", the countdown is shown and the home refresh waits for its callback.
            // Without it, the countdown is hidden and home refreshes at once.
            if (getIntent().getBooleanExtra("OpenDoor", false)) {
                countDownView.setVisibility(View.VISIBLE);
                countDownView.startCountDown(objects -> homeFragment.onRefresh());
            } else {
                countDownView.setVisibility(View.GONE);
                homeFragment.onRefresh();
            }
        }


    }

    private void requestLocation() {
        LocationHelper.getInstance(mContext).startLocation(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation loc) {
                // The first non-null fix stops location updates and uploads its latitude and
                // longitude once, tagged "mobile_app_start". Null fixes are ignored and updates
                // continue.
                if (loc != null) {
                    LocationHelper.getInstance(mContext).stopLocation();

                    LocationHelper.getInstance(mContext).uploadLocation(loc.getLatitude(), loc.getLongitude(), "mobile_app_start", null);
                }
            }
        });

    }

    private void checkStartupDialogs() {
        // The subscribe dialog is shown once, because its session flag is cleared right after
        // showing it. The ads check runs only on startups where this dialog is not shown.
        if (UserSession.getInstance().isShowSubscribeDialog()) {
            new WXSubscribeDialog(mContext).show();

            UserSession.getInstance().setShowSubscribeDialog(false);
        } else {
            showAdsIfFirst();
        }

        // On a pending gesture reset, the stored lock is cleared and the lock screen opens in
        // reset mode. The reset flag is cleared only when that screen returns RESULT_OK in
        // onActivityResult, so a cancel brings the prompt back the next time this check runs.
        if (QxModel.getInstance().isGestureReset()) {
            QxModel.getInstance().clearLockSet();
            Intent gestureIntent = new Intent(this, GestureLock4MainPageActivity.class);
            gestureIntent.putExtra("isResetMode", true);
            gestureIntent.putExtra("PageTitleKey", "设置手势密码");
            startActivityForResult(gestureIntent, gestureRequestCode);
        }
    }

    private void showAdsIfFirst() {

        // Ads are checked only for users with contracts, and only while the per-user key
        // "isFirstShowAds" plus the user id is true (true when absent). For example, user id 42
        // uses the key "isFirstShowAds42".
        if (AuthStateManager.getInstance().hasContracts()) {
            boolean isFirstShow = PreferenceStore.getCachedInstance().getBoolean("isFirstShowAds" + UserSession.getInstance().getCurrentUser().getUserId(),true);
            if(isFirstShow){
                LoanApi.getInstance().getSignInfos(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        if (!TextUtils.isEmpty(s)) {
                            JSONObject jsonObject = CommonUtil.parseRetResponse(s, mContext);
                            if (jsonObject != null) {
                                List<SignVO> contracts = JSON.parseArray(jsonObject.getString("result"), SignVO.class);
                                // The flag is cleared only when at least one contract is returned.
                                // An empty, unparsable or failed response leaves it true, so the
                                // check runs again next time.
                                if (contracts != null && contracts.size() > 0) {
                                    PreferenceStore.getCachedInstance().putBoolean("isFirstShowAds" + UserSession.getInstance().getCurrentUser().getUserId(), false);
                                    showAds(contracts);
                                }
                            }
                        }

                    }
                });
            }
        }

    }

    private void showAds(List<SignVO> contracts) {
        Dialog adsDialog = new Dialog(mContext, R.style.transparent_dialog);

        FinancingAdsView adsView = new FinancingAdsView(mContext);
        // The ads view gets both the contracts and the dialog that hosts it.
        adsView.setDialog(adsDialog).setData(contracts);

        adsDialog.setContentView(adsView);
        adsDialog.show();

    }


    /**
     * Enables pager scrolling, jumps to the tab without animation, then tells every fragment
     * whether it is the selected one. For example, position 2 sends true to the third fragment and
     * false to the other three.
     */
    protected void selectTab(int position) {
        viewPager.setCanScroll(true);
        viewPager.setCurrentItem(position, false);
        for (int i = 0; i < fragments.size(); i++) {
            SelectionListener selectionListener = (SelectionListener) fragments.get(i);
            selectionListener.onSelectedChanged(i == position);
        }
    }

    @Override
    public void onResult(int position) {
        selectTab(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The chat tab is refreshed on resume only when chat is logged in. Event listening for
        // three IM event types starts here and stops in onPause, so events arrive only while the
        // activity is in the foreground.
        if (ChatController.getInstance(mContext).isLoggedIn()) {
            refreshUIWithMessage();
        }
        EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[]{
                EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage,
                EMNotifierEvent.Event.EventConversationListChanged});
    }

    @Override
    protected void onPause() {
        super.onPause();
        EMChatManager.getInstance().unregisterEventListener(this);
    }


    @Override
    protected int getContentViewResId() {
        return R.layout.ac_qx_app;
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        // A new message is also passed to the chat notifier. Each of the three event types then
        // refreshes the chat tab through refreshUIWithMessage, which posts the work to the UI
        // thread.
        switch (event.getEvent()) {
            case EventNewMessage: {
                EMMessage message = (EMMessage) event.getData();
                QxChatHelper.getInstance().getNotifier().onNewMsg(message);
                refreshUIWithMessage();
                break;
            }
            case EventOfflineMessage: {
                refreshUIWithMessage();
                break;
            }
            case EventConversationListChanged: {
                refreshUIWithMessage();
                break;
            }
            default:
                break;
        }
    }

    private void refreshUIWithMessage() {
        runOnUiThread(() -> {
            if (chatFragment != null) {
                chatFragment.refresh();
            }
        });
    }

    @Override
    protected void onRequestPermissionGranted(int requestCode) {
        // Only the location request code is handled; any other granted code is ignored.
        switch (requestCode){
            case RequestCodes.PERMISSION_CODE_LOCATION:
                requestLocation();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case gestureRequestCode:
                // Only RESULT_OK clears the reset flag that checkStartupDialogs checks.
                if (resultCode == Activity.RESULT_OK) {

                    QxModel.getInstance().setGestureReset(false);
                }

                break;
        }
    }

    /**
     * Being final and set to a constant makes this a constant variable, which lets it serve as a
     * case label in onActivityResult.
     */
    private final int gestureRequestCode = 100;

}
