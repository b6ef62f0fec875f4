/*
 * Holds one settlement account as public fields with no logic: bank and account identifiers and
 * names, balances as doubles, status and flag codes as ints, and accountUse as a list of integer
 * codes.
 */
package com.belvelin.qxapp.vo;

import com.belvelin.common.vo.QXBaseVO;

import java.util.List;

/**
 * desc : 获得结算账户的信息类
*/

public class SettlementDetialVO extends QXBaseVO {

    public double freezeBalance;
    public String abbrBankAcctId;
    public int freezeStatus;
    public String bankName;
    public String bankId;
    public String accountName;
    public String bankAcctId;
    public String iconUrl;
    public int status;
    public double balance;
    public String accountAlias;
    public String bankType;
    public String bankAcctName;
    public int msgSndFlg;
    public int authFlag;
    public int accountType;
    public double availableBalance;
    public String accountId;
    public int currencyType;
    public List<Integer> accountUse;
}
