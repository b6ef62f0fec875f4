package com.dordetro.net;

import com.dordetro.internal.AssetQueryCondition;

import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Sign;

class GetAssetDetailCmd implements ICommand {
    private String cmd = "getAssetDetail";
    private String addr;
    private AssetQueryCondition condition;
    private PageCondition pageCondition;
    private SignString signature;

    public GetAssetDetailCmd(String addr, ECKeyPair credentials, AssetQueryCondition condition,
                             com.dordetro.blockchain.PageCondition pageCondition) {
        this.addr = addr;
        this.condition = condition;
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

    public AssetQueryCondition getCondition() {
        return condition;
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
