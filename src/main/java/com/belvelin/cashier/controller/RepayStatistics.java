package com.belvelin.cashier.controller;

import android.content.Context;

import com.belvelin.user.session.UserSession;
import com.tencent.stat.StatService;

import java.util.Properties;

/**
 * Sends custom key-value events, all under the event name "repay", to Tencent's StatService. Each
 * event carries the current user's customer name as corpName plus one or two values for the
 * action. Each method needs a current user in UserSession, because the code reads getCustomerName
 * from it without a null check.
 */
public class RepayStatistics {

    public static void trackAction(Context context, String actionName) {
        Properties prop = new Properties();
        prop.put("corpName", UserSession.getInstance().getCurrentUser().getCustomerName());
        prop.put("actionName", actionName);
        StatService.trackCustomKVEvent(context, "repay", prop);
    }

    public static void trackBankName(Context context, String bankName) {
        Properties prop = new Properties();
        prop.put("corpName", UserSession.getInstance().getCurrentUser().getCustomerName());
        prop.put("bankName", bankName);
        StatService.trackCustomKVEvent(context, "repay", prop);
    }

    public static void trackRepayAmount(Context context, int num, double amount) {
        Properties prop = new Properties();
        prop.put("corpName", UserSession.getInstance().getCurrentUser().getCustomerName());
        // Properties accepts any object, so the count and amount are stored here as an Integer and
        // a Double rather than as strings.
        prop.put("repayCount", num);
        prop.put("repayMoney", amount);
        StatService.trackCustomKVEvent(context, "repay", prop);

    }
}
