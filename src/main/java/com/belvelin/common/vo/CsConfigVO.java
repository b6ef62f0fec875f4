/*
 * Serializable bean holding a list of config items, a phone number, a version code and a terminal
 * type, each with a getter and a setter.
 */
package com.belvelin.common.vo;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * changing the fields changes that id. The items in the list must be serializable too for
 * writeObject to succeed.
 */
public class CsConfigVO implements Serializable{
	private List<CsConfigItemVO> configItemVOs;

	private String telNo;
	private int versionCode;
	private String terminalType;


    public List<CsConfigItemVO> getConfigItemVOs() {
        return configItemVOs;
    }

    /**
     * Stores the caller's list reference, not a copy.
     */
    public void setConfigItemVOs(List<CsConfigItemVO> configItemVOs) {
        this.configItemVOs = configItemVOs;
    }

    public String getTelNo() {
        return telNo;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }


}
