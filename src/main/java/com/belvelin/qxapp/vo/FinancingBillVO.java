/*
 * Groups the loan documents, the loan and return accounts and the contract text, and builds the
 * text the user signs from them.
 */
package com.belvelin.qxapp.vo;

import com.belvelin.auth.vo.FinancingAccountVO;

import java.util.List;

public class FinancingBillVO {
    public List<SignDocItemVO> loanBill;
    public FinancingAccountVO loanAccount;
    public FinancingAccountVO returnAccount;

    public String microContract;

    /**
     * 签名内容
     *
     * 最后一句话固定是“我司承诺融资到期前将按时将款项归还至指定的回款账
     * 户：%s/%s/%s。”
     */
    public String getSignString() {
        // microContract, loanAccount and returnAccount must all be non-null. The trimmed contract
        // text is followed directly by loan account name/number/branch joined with "/", and then
        // the fixed repayment sentence with the return account given the same way; a contract text
        // of " X " and a loan account A/1/B start the result with "XA/1/B。".
        String result = String.format("%s%s/%s/%s。我司承诺融资到期前将按时将款项归还至指定的回款账户：%s/%s/%s。"
                , microContract.trim(), loanAccount.getAccountName(), loanAccount.getAccountNo(), loanAccount.getBranchBank(), returnAccount.getAccountName(), returnAccount.getAccountNo(), returnAccount.getBranchBank());
        return result;
    }
}
