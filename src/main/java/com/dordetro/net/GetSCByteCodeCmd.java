package com.dordetro.net;

/**
 * Asks for the bytecode of the named contract; RegisterAssetCmd deploys it.
 */
class GetSCByteCodeCmd implements ICommand {
    private String cmd = "GetSCByteCode";
    private String scName;

    public GetSCByteCodeCmd(String scName) {
        this.scName = scName;
    }

    @Override
    public String getCmd() {
        return cmd;
    }

    public String getScName() {
        return scName;
    }
}
