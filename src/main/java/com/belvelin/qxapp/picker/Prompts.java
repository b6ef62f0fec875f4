/*
 * Groups fixed Chinese prompt texts into nested constant interfaces for the invitation, gesture
 * and loan flows.
 */
package com.belvelin.qxapp.picker;

/**
 * 记录APP中的提示语
 *
 */

public class Prompts {

    public interface InviteTexts {
        String INPUT_INVITE_CODE = "输入邀请码";
        String ENTER_REGISTER = "进入注册";
        String ENTER_FORGET_INVITE = "进入忘记邀请码";
        String FROM_FORGET_TO_REGISTER = "从忘记邀请码进入注册";
    }

    public interface GestureTexts {
        String SKIP_SETUP_TIP = "跳过提示设置手势";
        String SKIP_HOME_TIP = "跳过首页提示设置手势";
        String MANUAL_ENABLE = "手动开启手势";
        String MANUAL_DISABLE = "手动关闭手势";
        String ACTIVE_CHANGE = "主动修改手势";
        String PASSIVE_CHANGE = "被动修改手势";
        String VERIFY_OK = "手势验证成功";
        /**
         * Format string: pass the failure count as its single %d argument, e.g. 3.
         */
        String VERIFY_FAILED_COUNT = "手势验证失败第%d次";
    }

    public interface LoanTexts {
        String ONLINE_PAYS_DEPOSIT = "在线缴纳保证金";
        String NO_DEPOSIT_NOW = "暂时不缴纳保证金";
        String LOAN_HOME_CHOOSE_BILL = "融资首页选择融资单据";
    }

}
