/*
 * Filter dialog for the financing list, with min and max inputs for both amount and days. The
 * constructor stores the initial bounds, shows the day bounds as hints and sets them as the
 * allowed range of both day inputs. collectFilterData reads the four inputs with the stored bounds
 * as defaults, rejects an inverted range with a toast, and otherwise appends them in the order
 * FinancingListActivity.runTask casts them.
 */
package com.belvelin.qxapp.view.financing;

import android.content.Context;
import android.widget.Toast;

import com.belvelin.common.element.edittext.RangeEditText;
import com.belvelin.common.util.EditTextUtils;
import com.belvelin.common.util.ToastUtils;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.view.common.DocListFilterDialog;
import com.belvelin.tracking.events.LoanEvents;

import java.util.List;

/**
 * 融资单列表筛选
 */
public class FinancingListFilterDialog extends DocListFilterDialog {

    /** 融资金额下限 */
    private double minAmount = 0D;
    /** 融资金额上限 */
    private double maxAmount = Double.MAX_VALUE;

    /** 融资天数下限 */
    private int minDays = 0;
    /** 融资天数上限 */
    private int maxDays = Integer.MAX_VALUE;

    /** 融资最小金额输入框 */
    private RangeEditText miniMoneyInput;
    /** 融资最大金额输入框 */
    private RangeEditText maxMoneyInput;

    /** 最小融资天数输入框 */
    private RangeEditText miniDaysInput;
    /** 最大融资天数输入框 */
    private RangeEditText maxDaysInput;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public FinancingListFilterDialog(Context context, double initMinAmount, double initMaxAmount, int initMinDays, int initMaxDays) {
        super(context);

        // The stored bounds are later passed as the defaults for empty inputs, so an untouched
        // dialog returns exactly these values.
        this.minAmount = initMinAmount;
        this.maxAmount = initMaxAmount;
        this.minDays = initMinDays;
        this.maxDays = initMaxDays;

        miniMoneyInput = (RangeEditText) findViewById(R.id.et_mini_money);
        maxMoneyInput = (RangeEditText) findViewById(R.id.et_max_money);
        miniDaysInput = (RangeEditText) findViewById(R.id.et_mini_days);
        maxDaysInput = (RangeEditText) findViewById(R.id.et_max_days);

        miniDaysInput.setHint(minDays + " (最小天数)");
        maxDaysInput.setHint(maxDays + " (最大天数)");

        // 配置输入范围
        miniDaysInput.setMinValue(minDays);
        miniDaysInput.setMaxValue(maxDays);
        maxDaysInput.setMinValue(minDays);
        maxDaysInput.setMaxValue(maxDays);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.financing_filter;
    }

    @Override
    protected void onReset() {
        // 埋点
        LoanEvents.trackFilterReset(getContext());

        // Reset clears only the text; the stored bounds stay, so a confirm after reset yields the
        // initial range again.
        miniMoneyInput.setText("");
        maxMoneyInput.setText("");
        miniDaysInput.setText("");
        maxDaysInput.setText("");
    }

    @Override
    protected boolean collectFilterData(List<Object> filterItems) {
        // Each input is read with the matching stored bound passed as the default value.
        double inputMinAmount = EditTextUtils.getDoubleText(miniMoneyInput, minAmount);
        double inputMaxAmount = EditTextUtils.getDoubleText(maxMoneyInput, maxAmount);
        int inputMinDays = EditTextUtils.getIntText(miniDaysInput, minDays);
        int inputMaxDays = EditTextUtils.getIntText(maxDaysInput, maxDays);

        // Equal bounds pass. The amount test runs first, so when both ranges are inverted only the
        // amount toast appears; in either case false is returned and nothing is added.
        if (inputMaxAmount < inputMinAmount) {
            ToastUtils.showToast(getContext(), "最大金额不能小于最小金额", Toast.LENGTH_SHORT);
        } else if (inputMaxDays < inputMinDays) {
            ToastUtils.showToast(getContext(), "最长天数不能小于最短天数", Toast.LENGTH_SHORT);
        } else {

            // Autoboxing adds Double for the amounts and Integer for the days, the types runTask
            // casts back to.
            filterItems.add(inputMinAmount);
            filterItems.add(inputMaxAmount);

            filterItems.add(inputMinDays);
            filterItems.add(inputMaxDays);

            return true;
        }

        return false;
    }
}
