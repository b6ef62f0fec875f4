/*
 * A summary bar that stays hidden until update() gets a non-empty selection. It then shows the
 * item count, the sum of each item's real amount, and up to two extra totals, each summed by a
 * per-item provider set through setExtName1 or setExtName2. The constructor inflates the layout
 * and reads the operate button's text and background from XML attributes. It also wires the button
 * so that a click, after the debounce check, passes the totals from the last non-empty update() to
 * the listener. A provider must be set before update() runs; until then its total stays 0.
 */
package com.belvelin.qxapp.view.element;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelin.common.util.ClickDebouncer;
import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.qxapp.AttrStyleables;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.vo.DocItemVO;

import java.util.List;

public class SelectedItemTipControl extends LinearLayout {

    private Context mContext;

    private TextView countTextView;
    private TextView amountTextView;
    private TextView operateTextView;

    /**
     * Set from the list size on every update() call, including an empty list.
     */
    private int selectedCount;
    /**
     * Sum from the last non-empty update(); it is what the operate click reports, not what
     * setTotalAmount() displays.
     */
    private double totalAmount;

    private TextView extName1TextView;
    private TextView extValue1TextView;
    private TextView extName2TextView;
    private TextView extValue2TextView;

    private View extLayout1;
    private View extLayout2;

    /**
     * Both extra totals stay 0 while their provider is null, because update() skips the summing
     * for that slot.
     */
    private double extValue1Total;
    private double extValue2Total;
    private ItemValueProvider extValue1Provider;
    private ItemValueProvider extValue2Provider;

    public SelectedItemTipControl(Context context) {
        this(context, null);
    }

    private OnOperateClickListener onOperateClickListener;

    private int operateTextResId;
    private String operateText;

    private int operateBgResId;

    public SelectedItemTipControl(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Starts hidden; only update() with at least one item makes the bar visible.
        setVisibility(View.GONE);

        // Attaches the inflated layout to this view; the findViewById calls below depend on it.
        LayoutInflater.from(context).inflate(R.layout.selected_item_tip_control, this, true);

        mContext = context;

        countTextView = (TextView) findViewById(R.id.tvCount);
        amountTextView = (TextView) findViewById(R.id.tvAmount);
        operateTextView = (TextView) findViewById(R.id.tvOperate);

        extName1TextView = (TextView) findViewById(R.id.tvExtName1);
        extValue1TextView = (TextView) findViewById(R.id.tvExtValue1);

        extName2TextView = (TextView) findViewById(R.id.tvExtName2);
        extValue2TextView = (TextView) findViewById(R.id.tvExtValue2);

        extLayout1 = findViewById(R.id.layoutExt1);
        extLayout2 = findViewById(R.id.layoutExt2);

        // The code reads index 1 of this styleable as the operate text and index 0 as the operate
        // background.
        TypedArray ta = context.obtainStyledAttributes(attrs, AttrStyleables.Styleable.selected_item_tip_control);

        operateTextResId = ta.getResourceId(1, 0);
        operateText = ta.getString(1);
        // A resource id takes precedence; a literal string is used only when no resource is given
        // and the string is non-empty.
        if (operateTextResId != 0) {
            setOperateText(operateTextResId);
        } else if (operateText != null && !operateText.equals("")) {
            setOperateText(operateText);
        }

        operateBgResId = ta.getResourceId(0, 0);
        if (operateBgResId != 0) {
            setOperateBgResId(operateBgResId);
        }

        // Recycled after both attributes are read; ta must not be used after this point.
        ta.recycle();

        operateTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that ClickDebouncer reports as rapid are dropped, so the listener does
                // not get repeated callbacks.
                if (ClickDebouncer.isRapidClick())
                    return;

                if (onOperateClickListener != null) {
                    onOperateClickListener.onOperateClick(view, totalAmount, extValue1Total, extValue2Total);
                }
            }
        });

    }

    /**
     * Changes only the displayed text; the totalAmount field, and so the value the listener
     * receives, stays as update() computed it.
     */
    public void setTotalAmount(double totalAmount) {
        MoneyTextUtil.setMoneyText(getContext(), this.amountTextView, totalAmount);
    }

    /**
     * For example, two items with real amounts 10.5 and 4.5 show a count of 2 and an amount of
     * 15.0. A provider that returns null throws NullPointerException when its value is unboxed
     * into the sum.
     */
    public void update(List<DocItemVO> selectedItemVOs) {
        selectedCount = selectedItemVOs.size();
        if (selectedCount > 0) {
            // All totals are reset before summing, so repeated calls do not pile up earlier sums.
            totalAmount = 0;
            extValue1Total = 0;
            extValue2Total = 0;

            for (DocItemVO item : selectedItemVOs) {
                totalAmount += item.getRealAmount();

                if (extValue1Provider != null) {
                    extValue1Total += extValue1Provider.getItemValue(item);
                }

                if (extValue2Provider != null) {
                    extValue2Total += extValue2Provider.getItemValue(item);
                }
            }

            countTextView.setText(selectedCount + "");
            MoneyTextUtil.setMoneyText(mContext, amountTextView, totalAmount);

            // Both extra values are written even if their layout was never made visible; an unset
            // slot shows 0.
            MoneyTextUtil.setMoneyText(mContext, extValue1TextView, extValue1Total);
            MoneyTextUtil.setMoneyText(mContext, extValue2TextView, extValue2Total);

            setVisibility(View.VISIBLE);
        } else {
            // An empty list only hides the bar; the three totals keep their previous values.
            setVisibility(View.GONE);
        }
    }

    public OnOperateClickListener getOnOperateClickListener() {
        return onOperateClickListener;
    }

    public void setOnOperateClickListener(OnOperateClickListener onOperateClickListener) {
        this.onOperateClickListener = onOperateClickListener;
    }

    public String getOperateText() {
        return operateText;
    }

    /**
     * Resolves the id through mContext and delegates to the string setter, so getOperateText()
     * returns the resolved text.
     */
    public void setOperateText(int operateTextResId) {
        this.operateTextResId = operateTextResId;

        setOperateText(mContext.getString(operateTextResId));
    }

    public void setOperateText(String operateTextString) {
        this.operateText = operateTextString;

        operateTextView.setText(operateTextString);
    }

    public int getOperateBgResId() {
        return operateBgResId;
    }

    public void setOperateBgResId(int operateBgResId) {
        this.operateBgResId = operateBgResId;

        operateTextView.setBackgroundResource(operateBgResId);
    }

    public void setAmountTextColor(int color) {
        amountTextView.setTextColor(color);
    }

    /**
     * Makes the first extra row visible and stores its provider; the new total appears at the next
     * update() call.
     */
    public void setExtName1(String name, ItemValueProvider onExtView1SetedListener) {
        extName1TextView.setText(name);

        this.extValue1Provider = onExtView1SetedListener;

        extLayout1.setVisibility(View.VISIBLE);
    }

    public void setExtName2(String name, ItemValueProvider onExtView2SetedListener) {
        extName2TextView.setText(name);

        this.extValue2Provider = onExtView2SetedListener;

        extLayout2.setVisibility(View.VISIBLE);
    }

    /**
     * Fired only by the operate button, after the debounce check.
     */
    public static interface OnOperateClickListener {
        /**
         * @param extValueTotal1 如果未设置，此值为0
         * @param extValueTotal2 如果未设置，此值为0
         */
        public void onOperateClick(View operateView, double totalAmount, double extValueTotal1, double extValueTotal2);
    }

    /**
     * Returns a boxed Double that update() unboxes when it adds to the slot's total.
     */
    public static interface ItemValueProvider {
        Double getItemValue(DocItemVO item);
    }

}
