package com.dordetro.net;

class GetSrvInfoCmd implements ICommand {
    private String cmd = "getSrvInfo";

    @Override
    public String getCmd() {
        return cmd;
    }
}
