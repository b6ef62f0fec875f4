package com.dordetro.net;

class GetNonceCmd implements ICommand {
    private String cmd = "getNonce";
    private String sourceAddr;

    public GetNonceCmd(String sourceAddr) {
        this.sourceAddr = sourceAddr;
    }

    @Override
    public String getCmd() {
        return cmd;
    }

    public String getSourceAddr() {
        return sourceAddr;
    }
}
