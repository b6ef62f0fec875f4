package com.belvelin.qxapp.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belvelin.common.context.ActivityStack;
import com.belvelin.common.storage.PreferenceStore;
import com.belvelin.network.HttpUtils;
import com.belvelin.qxapp.view.login.ChangeUserActivity;
import com.belvelin.qxapp.view.login.InputPhoneNumActivity;
import com.belvelin.qxapp.view.login.LoginActivity;
import com.belvelin.qxapp.vo.FilterItemVO;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.CustomerVO;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.QxChatHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * APP 全局数据：手势密码、启动状态、还款统计、还款筛选条件、企业头像，以及退出登录
 */
public class QxModel {

    private static final String KEY_LOC_PATH = "gestureLockPath";
    private static final String KEY_LOCK_SET = "gestureLockSet";
    private static final String KEY_GESTURE_RESET = "gestureReset";
    private static final String KEY_HEAD_PORTRAIT = "headPortrait";

    private static QxModel instance;

    /**
     * 页面间传递的合同编号：融资列表选定的合同，融资结果页据此找到对应授信
     */
    public static String sharedValue;

    /**
     * 手势图案（按绘制顺序的点位），未设置时为 null
     */
    private int[] locPath;
    /**
     * 手势密码是否开启
     */
    private boolean lockSet;
    /**
     * 登录后须重新设置手势（换了用户或忘记手势）
     */
    private boolean gestureReset;
    /**
     * 启动页结束后是否直接进入首页
     */
    private boolean enterMain;

    /**
     * 待还款单据总笔数
     */
    private int totalNum;
    /**
     * 本次还款的单据笔数
     */
    private int repayDocNum;
    /**
     * 本次还款总额
     */
    private double repayTotal;

    private List<FilterItemVO> filterItems;
    /**
     * filterItems 由这份合同列表生成，列表换了就重新生成
     */
    private List<CustomerVO> filterSource;

    private String headPortrait;

    private QxModel() {
    }

    /**
     * 读取保存的手势和头像，须在 PreferenceStore 初始化之后调用
     */
    public static void init() {
        QxModel model = new QxModel();
        PreferenceStore store = PreferenceStore.getCachedInstance();
        model.locPath = toPath(store.getString(KEY_LOC_PATH));
        model.lockSet = store.getBoolean(KEY_LOCK_SET);
        model.gestureReset = store.getBoolean(KEY_GESTURE_RESET);
        model.headPortrait = store.getString(KEY_HEAD_PORTRAIT);
        instance = model;
    }

    public static QxModel getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    // ----------------------------------- 手势密码 -----------------------------------

    /**
     * 开启手势密码
     */
    public void enableLockSet() {
        lockSet = true;
        PreferenceStore.getCachedInstance().putBoolean(KEY_LOCK_SET, true);
    }

    /**
     * 关闭手势密码并删除已保存的图案，下次进入手势页直接绘制新图案
     */
    public void clearLockSet() {
        lockSet = false;
        PreferenceStore.getCachedInstance().putBoolean(KEY_LOCK_SET, false);
        setLocPath(null);
    }

    /**
     * 手势密码已开启且有保存的图案
     */
    public boolean hasLocPath() {
        return lockSet && locPath != null && locPath.length > 0;
    }

    public int[] getLocPath() {
        return locPath;
    }

    /**
     * null 删除保存的图案
     */
    public void setLocPath(int[] path) {
        locPath = path;
        if (path == null) {
            PreferenceStore.getCachedInstance().remove(KEY_LOC_PATH);
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < path.length; i++) {
                if (i > 0) {
                    builder.append(',');
                }
                builder.append(path[i]);
            }
            PreferenceStore.getCachedInstance().putString(KEY_LOC_PATH, builder.toString());
        }
    }

    private static int[] toPath(String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        String[] points = value.split(",");
        int[] path = new int[points.length];
        for (int i = 0; i < points.length; i++) {
            path[i] = Integer.parseInt(points[i]);
        }
        return path;
    }

    public boolean isGestureReset() {
        return gestureReset;
    }

    public void setGestureReset(boolean gestureReset) {
        this.gestureReset = gestureReset;
        PreferenceStore.getCachedInstance().putBoolean(KEY_GESTURE_RESET, gestureReset);
    }

    // ----------------------------------- 启动 -----------------------------------

    public boolean isEnterMain() {
        return enterMain;
    }

    public void setEnterMain(boolean enterMain) {
        this.enterMain = enterMain;
    }

    // ----------------------------------- 还款 -----------------------------------

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getRepayDocNum() {
        return repayDocNum;
    }

    public void setRepayDocNum(int repayDocNum) {
        this.repayDocNum = repayDocNum;
    }

    public double getRepayTotal() {
        return repayTotal;
    }

    public void setRepayTotal(double repayTotal) {
        this.repayTotal = repayTotal;
    }

    /**
     * 还款筛选条件项：当前用户的每个合同一项。返回同一个列表，选中状态保存在其中的项上
     */
    public List<FilterItemVO> getFilterItems() {
        List<CustomerVO> customers = UserSession.getInstance().getCustomers();
        if (filterItems == null || filterSource != customers) {
            filterSource = customers;
            filterItems = new ArrayList<>();
            if (customers != null) {
                for (CustomerVO customer : customers) {
                    if (customer.getContractId() != null) {
                        filterItems.add(new FilterItemVO(customer.getContractId(), customer.getCustomerName()));
                    }
                }
            }
        }
        return filterItems;
    }

    // ----------------------------------- 头像 -----------------------------------

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
        if (headPortrait == null) {
            PreferenceStore.getCachedInstance().remove(KEY_HEAD_PORTRAIT);
        } else {
            PreferenceStore.getCachedInstance().putString(KEY_HEAD_PORTRAIT, headPortrait);
        }
    }

    // ----------------------------------- 退出登录 -----------------------------------

    /**
     * 退出登录并回到登录页，保留手势密码
     */
    public void logout(Context context) {
        // 退出环信
        EMChatManager.getInstance().logout();
        QxChatHelper.getInstance().logout(false, null);

        UserSession.getInstance().setLoggedIn(false);
        UserSession.getInstance().clearKeys();
        HttpUtils.setToken(null);

        sharedValue = null;
        totalNum = 0;
        repayDocNum = 0;
        repayTotal = 0;
        filterItems = null;
        filterSource = null;
        setHeadPortrait(null);

        // 已在登录页（如登录失败）则留在本页
        if (context instanceof LoginActivity || context instanceof InputPhoneNumActivity) {
            return;
        }

        ActivityStack.clear();
        Intent intent = new Intent(context, ChangeUserActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * 退出登录并关闭手势密码：登录状态失效后，手势不能再用来进入 APP
     */
    public void logoutAndDisableGestureLock(Context context) {
        clearLockSet();
        logout(context);
    }
}
