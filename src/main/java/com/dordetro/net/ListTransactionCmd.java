package com.dordetro.net;

import com.dordetro.internal.TransactionQueryCondition;

import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Sign;

class ListTransactionCmd implements ICommand {
    private String cmd = "listTransaction";
    private String addr;
    private TransactionQueryCondition condition;
    private String txAddr;
    private PageCondition pageCondition;
    private SignString signature;

    public ListTransactionCmd(String addr, ECKeyPair credentials, TransactionQueryCondition condition,
                              String txAddr, com.dordetro.blockchain.PageCondition pageCondition) {
        this.addr = addr;
        this.condition = condition;
        this.txAddr = txAddr;
        this.pageCondition = new PageCondition(pageCondition);
        // The key of the querying user signs its own address.
        signature = new SignString(Sign.signMessage(addr.getBytes(), credentials));
    }

    @Override
    public String getCmd() {
        return cmd;
    }

    public String getAddr() {
        return addr;
    }

    public TransactionQueryCondition getCondition() {
        return condition;
    }

    /**
     * A null txAddr is sent as "".
     */
    public String getTxAddr() {
        return (txAddr == null) ? "" : txAddr;
    }

    public String getPageSize() {
        return pageCondition.getPageSize();
    }

    public String getPageRangeStart() {
        return pageCondition.getPageRangeStart();
    }

    public String getPageRangeEnd() {
        return pageCondition.getPageRangeEnd();
    }

    public SignString getSignature() {
        return signature;
    }
}
