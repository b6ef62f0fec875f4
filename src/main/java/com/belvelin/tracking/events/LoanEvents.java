/*
 * Reports loan screens to Umeng under three event names: loan_summary and loan_list for item taps,
 * and loan_result for the outcome of a financing request. Tap methods pick a label and pass it
 * with action click through a private helper to trackItemEvent. Toggle methods choose one of two
 * labels from their boolean, so the on and off states arrive as different items. The filter
 * confirmation builds its own map so it can carry the chosen amount and time alongside the label.
 */
package com.belvelin.tracking.events;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class LoanEvents extends BaseEventTracker {

    public static void trackInstantFinancingClick(Context context) {
        trackLoanSummaryItem(context, "立即融资");
    }

    public static void trackViewBillDetail(Context context) {
        trackLoanSummaryItem(context, "查看单据详情");
    }

    private static void trackLoanSummaryItem(Context context, String itemName) {
        trackItemEvent(context, "loan_summary", itemName, "click");
    }

    /**
     * true sends the select-all label and false sends the cancel label, both under loan_list.
     */
    public static void trackSelectAllBills(Context context, boolean isChecked) {
        if (isChecked) {
            trackLoanListItem(context, "全选单据");
        } else {
            trackLoanListItem(context, "取消全选单据");
        }
    }

    public static void trackViewBillDetailList(Context context) {
        trackLoanListItem(context, "查看单据详情");
    }

    public static void trackFilterToggle(Context context, boolean isFilter) {
        if (isFilter) {
            trackLoanListItem(context, "筛选");
        } else {
            trackLoanListItem(context, "取消筛选");
        }
    }

    public static void trackSingleBillSelect(Context context, boolean isSelect) {
        if (isSelect) {
            trackLoanListItem(context, "选中一条单据");
        } else {
            trackLoanListItem(context, "取消选中一条单据");
        }
    }

    /**
     * Builds the map directly because trackItemEvent carries only itemName and actionType, while
     * this event also needs filterMoney and filterTime. Null filter values are kept as null
     * entries.
     */
    public static void trackFilterConfirm(Context context, String filterMoney, String filterTime) {
        Map<String, String> params = new HashMap<>(2);
        params.put("itemName", "确定筛选");
        params.put("filterMoney", filterMoney);
        params.put("filterTime", filterTime);
        params.put("actionType", "click");
        UmengTracker.trackEvent(context, "loan_list", params);
    }

    public static void trackFilterReset(Context context) {
        trackLoanListItem(context, "重置筛选");
    }

    public static void trackInstantFinancingListClick(Context context) {
        trackLoanListItem(context, "立即融资");
    }

    private static void trackLoanListItem(Context context, String itemName) {
        trackItemEvent(context, "loan_list", itemName, "click");
    }

    public static void trackLoanResultSuccess(Context context) {
        trackNamedEvent(context, "loan_result", "成功");
    }

    public static void trackLoanResultFailure(Context context, String errorMsg) {
        // The message is appended after the failure label, so timeout gives the label followed by
        // -timeout; a null message becomes the text null through string concatenation.
        trackNamedEvent(context, "loan_result", "失败-" + errorMsg);
    }
}
