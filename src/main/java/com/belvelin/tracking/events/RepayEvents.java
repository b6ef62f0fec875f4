/*
 * Reports repayment screens to Umeng: repay_list for taps on the bill list and repay_result for
 * the outcome. It mirrors the loan list tracking, with toggle methods choosing an on or off label
 * from their boolean. Most taps go through trackRepayListItem to trackItemEvent with action click.
 * The filter confirmation builds its own map so it can add the contract filter and a text summary
 * of the chosen document statuses.
 */
package com.belvelin.tracking.events;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepayEvents extends BaseEventTracker {

    public static void trackRepayNow(Context context) {
        trackRepayListItem(context, "立即还款");
    }

    public static void trackRepaySelectAll(Context context, boolean isChecked) {
        if (isChecked) {
            trackRepayListItem(context, "全选单据");
        } else {
            trackRepayListItem(context, "取消全选单据");
        }
    }

    public static void trackRepayViewBill(Context context) {
        trackRepayListItem(context, "查看单据详情");
    }

    public static void trackRepayFilterToggle(Context context, boolean isFilter) {
        if (isFilter) {
            trackRepayListItem(context, "筛选");
        } else {
            trackRepayListItem(context, "取消筛选");
        }
    }

    public static void trackRepayBillSelect(Context context, boolean isSelect) {
        if (isSelect) {
            trackRepayListItem(context, "选中一条单据");
        } else {
            trackRepayListItem(context, "取消选中一条单据");
        }
    }

    public static void trackRepayFilterConfirm(Context context, String contractType, List<String> checkedDocument) {
        Map<String, String> params = new HashMap<>(2);
        params.put("itemName", "确定筛选");
        // The contractType argument is stored under the key contractCount.
        params.put("contractCount", contractType);
        // Adds a label and a trailing space for each status code 1 or 2, in list order. For [1, 2,
        // 9] the result is both labels, each followed by a space, and code 9 adds nothing; an
        // empty list leaves the empty string. A null list, or a null element reaching the switch,
        // throws NullPointerException.
        String documentStatus = "";
        for (String document : checkedDocument) {
            switch (document) {
                case "1":
                    documentStatus += "今日到期 ";
                    break;
                case "2":
                    documentStatus += "逾期 ";
                    break;
                default:
            }
        }
        params.put("documentStatus", documentStatus);
        params.put("actionType", "click");
        UmengTracker.trackEvent(context, "repay_list", params);
    }

    public static void trackRepayFilterReset(Context context) {
        trackRepayListItem(context, "重置筛选");
    }

    private static void trackRepayListItem(Context context, String itemName) {
        trackItemEvent(context, "repay_list", itemName, "click");
    }

    public static void trackRepayResultSuccess(Context context) {
        trackNamedEvent(context, "repay_result", "成功");
    }

    public static void trackRepayResultFailure(Context context, String errorMsg) {
        trackNamedEvent(context, "repay_result", "失败-" + errorMsg);
    }
}
