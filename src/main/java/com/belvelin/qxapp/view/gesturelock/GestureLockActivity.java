/*
 * Base screen for gesture unlock and gesture setup on a 3×3 lock view. The adapter gives the view
 * the pattern to match against. During verification that is the saved pattern from QxModel, and a
 * match calls onVerifySuccess. In reset mode, a successful check, or having no saved pattern,
 * calls enterResetMode. The first drawing of at least four points becomes newPattern and the
 * second must match it before setLocPath saves it. onBlockSelected collects the points of the
 * current drawing and onGestureEvent consumes them. Subclasses supply the layout and title, find
 * their own views in initViews, and decide what happens when misses run out.
 */
package com.belvelin.qxapp.view.gesturelock;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belvelin.common.util.ToastUtils;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.data.QxModel;
import com.belvelin.qxapp.controller.StatTracker;
import com.belvelin.user.context.UserBaseActivity;
import com.sevenheaven.gesturelock.GestureLock;
import com.sevenheaven.gesturelock.GestureLockView;

import java.util.ArrayList;

public abstract class GestureLockActivity extends UserBaseActivity implements GestureLock.OnGestureEventListener {

    /**
     * Read from the "isResetMode" extra; it decides whether a successful check moves on to
     * recording a new pattern.
     */
    protected boolean resetMode = false;
    /**
     * Set by enterResetMode, and after that never cleared here; it moves onGestureEvent from
     * verifying to recording and confirming.
     */
    private boolean settingNewPattern = false;

    private TextView titleView;
    private TextView tipView;
    private GestureLock gestureLock;

    /**
     * Null when no pattern is stored.
     */
    private int[] savedPattern;
    /**
     * Null while the first drawing of a new pattern is still pending, and set back to null when
     * the confirmation does not match.
     */
    private int[] newPattern;
    private final int rows = 3;
    private final int columns = 3;
    private final int cellGap = 50;
    private GestureLock.GestureLockAdapter gestureAdapter;
    private ArrayList<Integer> drawnPoints = new ArrayList<Integer>();

    /**
     * Created when the activity is constructed, so its posts, used for the one-second delays
     * below, run on the main thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        QxModel.getInstance().enableLockSet();

        resetMode = getIntent().getBooleanExtra("isResetMode", false);
        String title = getIntent().getStringExtra("PageTitleKey");
        if (title != null && !title.equals("")) {
            titlebar.setText(title);
        }

        // Read once here; a pattern saved later through setLocPath is not re-read by this screen.
        savedPattern = QxModel.getInstance().getLocPath();

        gestureLock = findViewById(R.id.gesture_lock);
        titleView = findViewById(R.id.tvGestureTitle);
        tipView = findViewById(R.id.tvDesc);
        // tipView has to be found before setTip, which writes into it.
        setTip(getTitleText());

        // Runs after the base views are found and before the adapter is set, so subclass views are
        // ready both for the adapter callbacks and for the subclass onCreate body.
        initViews();

        gestureAdapter = new GestureLock.GestureLockAdapter() {

            @Override
            public int getDepth() {
                return rows;
            }

            @Override
            public int[] getCorrectGestures() {
                //如果模式被置为了RESET模式并且没有已保存的图案
                if (savedPattern == null && resetMode) {
                    enterResetMode();
                }

                // While confirming, the first drawing is what the view matches against, so the
                // matched flag in onGestureEvent means both drawings agree.
                if (settingNewPattern && newPattern != null) {
                    return newPattern;
                }

                // An empty array stands in for null when nothing is saved.
                return savedPattern == null ? new int[0] : savedPattern;
            }

            @Override
            public int getColumnCount() {
                return columns;
            }

            @Override
            public int getBlockGapSize() {
                return cellGap;
            }

            @Override
            public int getLineColor() {
                return GestureLockItem.NORMAL_COLOR;
            }

            @Override
            public int getErrorLineColor() {
                return GestureLockItem.ERROR_COLOR;
            }

            @Override
            public int getUnmatchedBoundary() {
                return 2;
            }

            @Override
            public GestureLockView getGestureLockViewInstance(Context context, int position) {
                return new GestureLockItem(context);
            }
        };
        gestureLock.setAdapter(gestureAdapter);
        gestureLock.setOnGestureEventListener(this);
    }

    protected void initViews() {

    }


    @Override
    public void onGestureEvent(boolean matched) {

        if (settingNewPattern) {
            if (newPattern == null) {
                // For example, three points give the toast and a clear after one second.
                // newPattern stays null, so the next drawing is again treated as the first one.
                if (drawnPoints.size() < 4) {
                    ToastUtils.showToast(mContext, "请至少绘制4个点", Toast.LENGTH_SHORT);
                    mHandler.postDelayed(() -> {
                        gestureLock.clear();
                    }, 1000);
                } else { //记录新的图案
                    // Copies the boxed positions into a plain array before drawnPoints is cleared
                    // at the end of this method.
                    newPattern = new int[drawnPoints.size()];
                    for (int i = 0; i < drawnPoints.size(); i++) {
                        newPattern[i] = drawnPoints.get(i).intValue();
                    }

                    ToastUtils.showToast(mContext, "绘制成功，请再次绘制", Toast.LENGTH_SHORT);
                    mHandler.postDelayed(() -> {
                        gestureLock.clear();
                        // notifyDataChanged makes the view ask the adapter again, which now
                        // returns newPattern for the confirmation drawing.
                        gestureLock.notifyDataChanged();
                        setTip("再次绘制解锁图案");
                    }, 1000);
                }

            } else { //绘制确认图案
                if (matched) {
                    setTip("解锁图案绘制成功");
                    ToastUtils.showToast(mContext, "设置成功", Toast.LENGTH_SHORT);
                    // The pattern is saved only after the confirmation drawing matches the first
                    // one.
                    QxModel.getInstance().setLocPath(newPattern);
                    setResult(Activity.RESULT_OK);
                    mHandler.postDelayed(() -> {
                        finish();
                    }, 1000);
                } else {
                    showErrorTip("与上次不一致，请重新绘制");
                    newPattern = null; //重新确认
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gestureLock.clear();
                            gestureLock.notifyDataChanged();
                            setTip("绘制解锁图案");
                        }
                    }, 1000);
                }
            }
        } else if (matched) {
            onVerifySuccess();
        }
        // drawnPoints holds a single gesture, filled by onBlockSelected, so it is emptied after every
        // result in every branch.
        drawnPoints.clear();
    }

    protected void onVerifySuccess() {
        //如果RESETMODE,验证成功 后进入绘制阶段
        if (resetMode) {
            ToastUtils.showToast(mContext, "请绘制新的解锁图案", Toast.LENGTH_SHORT);
            // Called before savedPattern is dropped, so the next drawing is treated as the first
            // drawing of the new pattern.
            enterResetMode();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Dropped only after the delay. Until then getCorrectGestures still returns the old
                    // pattern, and afterwards it returns newPattern or the empty array.
                    savedPattern = null;
                    gestureLock.clear();
                    gestureLock.notifyDataChanged();
                }
            }, 1000);
        } else {
            setTip("验证成功");
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onUnmatched(int unmatchedCount, int leftRetryCount) {
        String errorMsg = "手势密码验证失败";
        // For example, 1 left gives "密码错误，还可以输入1次" and a clear after one second. At 0, the generic
        // message stays and the lock is not cleared here.
        if (leftRetryCount > 0) {
            errorMsg = "密码错误，还可以输入" + leftRetryCount + "次";
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gestureLock.clear();
                    setTip(getTitleText());
                }
            }, 1000);
        }

        showErrorTip(errorMsg);

        //跟踪错误次数
        StatTracker.trackSafetyAuth(mContext, String.format("手势验证失败第%d次", unmatchedCount));
    }

    @Override
    public void onBlockSelected(int position) {
        drawnPoints.add(position);
    }

    //手势密码修改模式
    protected void enterResetMode() {
        settingNewPattern = true;
        // Switches the lock view to recording, so later drawings are captured rather than checked
        // against the saved pattern.
        gestureLock.setMode(GestureLock.MODE_RECORD);
        setTip("绘制解锁图案");
    }

    protected abstract String getTitleText();

    protected void setTip(String msg) {
        // Sets the normal text color again, undoing the error color that showErrorTip may have
        // left.
        tipView.setTextColor(getResources().getColor(R.color.text_color_5a6372));
        tipView.setText(msg);
    }

    private void showErrorTip(String msg) {
        // Same color value that getErrorLineColor returns to the adapter.
        tipView.setTextColor(GestureLockItem.ERROR_COLOR);
        tipView.setText(msg);
    }

    /**
     * A null title hides the header instead of showing empty text.
     */
    protected void setHeaderText(String title) {
        if (title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }
}
