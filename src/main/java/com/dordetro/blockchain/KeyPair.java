/*
 * Holds an address with raw private-key bytes; BlockChainSDK.generateKeyPair receives one, and
 * setPrivateKey stores the given array itself, not a copy.
 */
package com.dordetro.blockchain;

import java.io.Serializable;

public class KeyPair  implements Serializable{
	public String uAddr;
	
	public byte[] privateKey;

	public byte[] getPrivateKey() {
		return privateKey;
	}

	public String getuAddr() {
		return uAddr;
	}

	public void setPrivateKey(byte[] privateKey) {
		this.privateKey = privateKey;
	}

	public void setuAddr(String uAddr) {
		this.uAddr = uAddr;
	}
	
}
