/*
 * Holds the available and total voucher balances as serializable public doubles.
 */
package com.belvelin.qxapp.vo;

import java.io.Serializable;

/**
 * desc : 代金券数据模型
*/

public class VoucherBalanceVO implements Serializable{
    public double availableBalance;//可用余额
    public double totalBalance;//总额
}
