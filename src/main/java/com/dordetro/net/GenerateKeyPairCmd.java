package com.dordetro.net;

class GenerateKeyPairCmd implements ICommand {
    private String cmd = "generateKeyPair";

    @Override
    public String getCmd() {
        return cmd;
    }
}
