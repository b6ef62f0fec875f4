/*
 * Builds the home-page available-credit overlay: a bar that opens and closes a scrollable list
 * with one row per contract, showing its name and available credit line. populateContracts runs
 * once from the constructor. It fills the list, makes a bar click toggle the list, and routes
 * touches on the layer, the scroll view and the bar through one GestureDetector whose only active
 * callback hides the list on a left-to-right fling. All listeners are set only when the contract
 * list is non-null. The open and closed states are shown by switching the list's visibility and
 * the background label's text color.
 */
package com.belvelin.qxapp.view.home.items;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.vo.HomeContractVO;
import com.belvelin.qxapp.vo.HomeDataVO;

import java.util.List;

/**
 * 首页 可用额度浮层
 */
public class LimitLayer extends LinearLayout {

    private Context mContext;

    // 首页数据
    private HomeDataVO homeData;

    // 可用额度 条
    private View limitBar;
    // 额度列表
    private LinearLayout limitContentLayout;
    // 横条 背景
    private TextView limitBackgroundView;
    // 滚动视图
    private ScrollView limitScrollView;

    // 手势监听器
    private GestureDetector mGestureDetector;

    public LimitLayer(Context context, HomeDataVO homeData) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.home_layer_limit, this, true);
        this.mContext = context;
        this.homeData = homeData;

        // 可用额度 条
        this.limitBar = findViewById(R.id.layoutLimitBar);

        // 每个合同的具体额度
        this.limitContentLayout = (LinearLayout) findViewById(R.id.layoutLimitContent);

        // 可用额度 背景
        this.limitBackgroundView = (TextView) findViewById(R.id.tvLimitBg);

        // 滚动控件 本身
        this.limitScrollView = (ScrollView) findViewById(R.id.svLimit);

        // 填充合同
        populateContracts();
    }

    // 添加数据子视图
    private void populateContracts() {
        // A null list leaves the content empty and sets neither the click toggle nor the touch
        // listeners.
        List<HomeContractVO> vos = homeData.getContractList();
        if (vos != null) {
            // Existing children are cleared first so refilling would not duplicate rows. Children
            // then go row, divider, row, and so on, ending with a row.
            limitContentLayout.removeAllViews();
            for (int i = 0; i < vos.size(); i++) {
                HomeContractVO vo = vos.get(i);
                // Each row wraps its content and is centered horizontally in the list.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                limitContentLayout.addView(createContractItemView(vo), params);
                // 除了最后一个子元素以外，其他的元素要添加分割线
                if (i < vos.size() - 1) {
                    // A divider follows every row except the last, so n contracts give n rows and
                    // n-1 dividers; for example, 3 contracts give 5 children.
                    View divideView = new View(mContext);
                    // The divider is 1 pixel tall and full width, with a left margin of 10;
                    // setMargins takes raw pixels, not dp.
                    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    dividerParams.setMargins(10, 0, 0, 0);
                    divideView.setLayoutParams(dividerParams);
                    // 设置divideView 的背景颜色
                    divideView.setBackgroundColor(Color.parseColor("#e6ebf1"));
                    limitContentLayout.addView(divideView);
                }
            }
            // 设置点击事件
            limitBar.setOnClickListener(new OnClickListener() {
                // Any visibility other than VISIBLE, INVISIBLE included, opens the list and
                // switches the label color. VISIBLE closes it and restores the closed color, the
                // same one the fling handler sets.
                @Override
                public void onClick(View v) {
                    //若滚动视图当前处于不可见状态
                    if (limitScrollView.getVisibility() != View.VISIBLE) {
                        //设置滚动视图可见
                        limitScrollView.setVisibility(VISIBLE);
                        //设置可用信用额度背景字体颜色
                        limitBackgroundView.setTextColor(Color.parseColor("#b32c80fe"));
                    } else {
                        //设置滚动视图不可见
                        limitScrollView.setVisibility(GONE);
                        //设置可用信用额度背景字体颜色
                        limitBackgroundView.setTextColor(Color.parseColor("#66000000"));

                    }
                }
            });

            // 手势监听器
            mGestureDetector = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {

                // Every callback here returns false, so the detector's onTouchEvent returns false
                // and the touch listeners never consume events. Clicks and scrolling still reach
                // the views.
                @Override
                public boolean onDown(MotionEvent e) {
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent e) {
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return false;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                }

                // Fires when the finger ends more than 150 pixels to the right of where it went
                // down, at any nonzero horizontal speed. For example, down at x=100 and up at
                // x=300 closes the list. A right-to-left or shorter fling does nothing.
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    //从左向右滑动
                    if (e2.getX() - e1.getX() > 150 && Math.abs(velocityX) > 0) {
                        limitScrollView.setVisibility(GONE);
                        limitBackgroundView.setTextColor(Color.parseColor("#66000000"));
                    }
                    return false;
                }
            });
            // One detector gets events from three views, so a fling that starts on the layer, the
            // list or the bar can close the list.
            this.setOnTouchListener((v, event) -> {
                return mGestureDetector.onTouchEvent(event);
            });
            //将触摸事件交给手势监听器处理
            limitScrollView.setOnTouchListener(((v, event) -> {
                return mGestureDetector.onTouchEvent(event);
            }));
            limitBar.setOnTouchListener(((v, event) -> {
                return mGestureDetector.onTouchEvent(event);
            }));
        }
    }

    /**
     * 生成/填充 单个的合同子item视图
     */
    private View createContractItemView(HomeContractVO vo) {
        // Inflated with a null parent, so the row's root layout params do not come from the XML;
        // populateContracts supplies WRAP_CONTENT params when adding it.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.home_limit_list_item, null);
        TextView contractNameView = (TextView) itemView.findViewById(R.id.tvName);
        TextView contractLimitView = (TextView) itemView.findViewById(R.id.tvCreditLine);
        //如果合同VO 列表中单个VO项不为空
        if (vo != null) {
            //填充单个合同VO --- 合同额度名称
            contractNameView.setText(vo.getCoreCustomerName());
            //填充单个合同VO --- 合同可用额度
            MoneyTextUtil.setMoneyText(mContext, contractLimitView, vo.getCanUseCreditLine());
        }
        // A null contract still yields a row holding the layout's default texts, so the row count
        // always matches the list size.
        return itemView;
    }
}
