/*
 * Shows a swipeable pager of cards for a list of SignVOs, with four pages per sign: quota, loan
 * days, financing ratio and interest. setData inflates the pager layout and then builds every page
 * up front. AdsPagerAdapter maps each flat page index to a sign and a page kind. Tapping a card or
 * its close button dismisses the dialog given through setDialog.
 */
package com.belvelin.qxapp.view.financing;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelin.auth.vo.SignVO;
import com.belvelin.common.element.IndicatorView;
import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.qxapp.R;

import java.util.List;

public class FinancingAdsView extends LinearLayout {

    private ViewPager viewPager;
    /**
     * One row per SignVO and one column per page kind (0 to 3). AdsPagerAdapter reads from it.
     */
    private View[][] itemViews;
    private LayoutInflater inflater = LayoutInflater.from(getContext());
    /**
     * Set to null after it is dismissed, so later taps do nothing.
     */
    private Dialog mDialog;
    private int size;

    public FinancingAdsView(Context context) {
        this(context, null, 0);
    }

    public FinancingAdsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FinancingAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FinancingAdsView setDialog(Dialog dialog) {
        this.mDialog = dialog;
        return this;
    }

    public void setData(List<SignVO> signVOs) {
        size = signVOs.size();
        itemViews = new View[size][4];
        // init must run before the pages are created, because each page binds its IndicatorView to
        // viewPager, which init assigns.
        init();

        for (int i = 0; i < size; i++) {
            SignVO sign = signVOs.get(i);
            itemViews[i][0] = createItemView(sign, 0);
            itemViews[i][1] = createItemView(sign, 1);
            itemViews[i][2] = createItemView(sign, 2);
            itemViews[i][3] = createItemView(sign, 3);
        }
    }

    private View createItemView(SignVO sign, int position) {
        // Inflated without a parent, because the pager adapter adds the view to its container
        // later.
        View view = inflater.inflate(R.layout.financing_ads_view_item, null);

        view.findViewById(R.id.container).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
        });

        view.findViewById(R.id.btn_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
        });

        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.tv3);
        TextView tv4 = (TextView) view.findViewById(R.id.tv4);

        ImageView iv1 = (ImageView) view.findViewById(R.id.iv1);
        ImageView iv2 = (ImageView) view.findViewById(R.id.iv2);

        tv_name.setText(String.format("「%s」 与 「%s」", sign.getCoreName(), sign.getInstitutionName()));
        switch (position) {
            case 0://额度
                iv1.setImageResource(R.drawable.bg_limit);
                tv1.setText("额度");
                // The quota must parse as a double, otherwise Double.parseDouble throws
                // NumberFormatException and setData fails.
                MoneyTextUtil.setMoneyText(getContext(), tv2, Double.parseDouble(sign.getQuota()));

                iv2.setImageResource(R.drawable.icon_limit);
                tv3.setText("额度循环使用");
                tv4.setText("保持良好信用有助于提高您的额度");
                break;
            case 1://账期
                iv1.setImageResource(R.drawable.bg_account_period);
                tv1.setText("账期");
                tv2.setText(String.format("%s天", sign.getLoanDays()));

                iv2.setImageResource(R.drawable.icon_account_period);
                tv3.setText("大数据核定账期");
                tv4.setText("满足您的资金周转需求");
                break;
            case 2://融资比例
                iv1.setImageResource(R.drawable.bg_scale);
                tv1.setText("融资比例");
                // %% prints a literal percent sign, so loan rate "80" shows "80%".
                tv2.setText(String.format("%s%%", sign.getLoanRate()));

                iv2.setImageResource(R.drawable.icon_scale);
                tv3.setText("每10,000.00元货款");
                // Both values must parse as numbers. For example, loan rate "80" (a percentage)
                // shows "可获得融资8000.00".
                Double quota = Double.parseDouble(sign.getQuota());
                Double loanRate = Double.parseDouble(sign.getLoanRate());
                tv4.setText(String.format("可获得融资%.2f", 10000 * loanRate / 100));
                break;
            case 3://利率
                iv1.setImageResource(R.drawable.bg_interest_rate);
                tv1.setText("利率");
                tv2.setText(String.format("日利率%s%%", sign.getFeeRate()));

                iv2.setImageResource(R.drawable.icon_interest_rate);
                tv3.setText("融资10,000.00元");
                Double interestRate = Double.parseDouble(sign.getInterestRate());
                // The interest rate is read as a fraction. For example, "0.0005" gives 0.0005 ×
                // 10000 = 5.00, which shows "每天成本仅5.00元".
                tv4.setText(String.format("每天成本仅%.2f元", interestRate * 10000));
                break;
            default:
                break;
        }

        IndicatorView mIndicatorView = (IndicatorView) view.findViewById(R.id.indicatorView);
        // Every page carries its own indicator, and all of them follow the one shared pager.
        mIndicatorView.setViewPager(viewPager);

        return view;
    }

    private void init() {
        inflater.inflate(R.layout.financing_ads_view, this, true);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new AdsPagerAdapter());
    }

    class AdsPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Four pages per sign, so 3 signs give 12 pages.
            return itemViews.length * 4;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For example, position 9 maps to itemViews[2][1], which is the loan-days page of the
            // third sign.
            View view = itemViews[position / 4][position % 4];
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view stays in itemViews, so instantiateItem can add it again when the user
            // swipes back.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
