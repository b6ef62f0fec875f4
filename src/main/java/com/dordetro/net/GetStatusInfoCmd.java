package com.dordetro.net;

class GetStatusInfoCmd implements ICommand {
    private String cmd = "getStatusInfo";

    @Override
    public String getCmd() {
        return cmd;
    }
}
