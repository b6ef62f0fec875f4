/*
 * Names the keys used to pass values between screens as Intent extras. The account screen reads
 * ACCOUNT_VOS and ACCOUNT_ID and returns its pick under CASHIER_ACCOUNT_VO_KEY.
 */
package com.belvelin.cashier.constants;

public interface CashierConstants {
	String CODE_ONE = "1";
    String TOTAL_MONEY_KEY = "totalMoneyKey";
    String REPAY_BANK_VOS_KEY = "repayBankVOsKey";
    String REPAY_BANK_CARD_VO_KEY = "repayBankCardVOKey";
    String ORDER_VO_KEY = "orderVOKey";
    String CASHIER_ACCOUNT_VO_KEY = "cashierAccountVOKey";
    String PLAY_MODEL = "playModel";
    String ACCOUNT_ID = "accountId";
    String ACCOUNT_VOS = "accountVOs";
    String CODE_1003 = "1003";
    String CARD_VO_KEY = "cardVOKey";
    String AMOUNT_KEY = "amountKey";
    String RESULT_KEY = "resultKey";


    /**
     * Each request code has a distinct value, so a result callback can tell which started screen
     * replied.
     */
    int REQUEST_CODE_BANK_TYPE = 20008;
    int REQUEST_CODE_BANK_CARD = 20009;

    int REQUEST_CODE_ACCOUNT = 30001;

    int REQUEST_CODE_ADD_BANK_CARD = 10001;
}
