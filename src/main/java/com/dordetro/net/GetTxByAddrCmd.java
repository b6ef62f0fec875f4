package com.dordetro.net;

import java.util.Date;

import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Sign;

/**
 * Transactions of one address between two times.
 */
class GetTxByAddrCmd implements ICommand {
    private String cmd = "getTxByAddrCmd";
    private String startTime;
    private String endTime;
    private String uAddr;
    private PageCondition pageCondition;
    private SignString signature;

    public GetTxByAddrCmd(Date startT, Date endT, String uAddr, ECKeyPair credentials,
                          com.dordetro.blockchain.PageCondition pageCondition) {
        this.startTime = MyUtil.formatTimestamp(startT);
        this.endTime = MyUtil.formatTimestamp(endT);
        this.uAddr = MyUtil.decodeAddress(uAddr);
        this.pageCondition = new PageCondition(pageCondition);
        signature = new SignString(Sign.signMessage((this.startTime + this.endTime + this.uAddr).getBytes(), credentials));
    }

    @Override
    public String getCmd() {
        return cmd;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getuAddr() {
        return uAddr;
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
