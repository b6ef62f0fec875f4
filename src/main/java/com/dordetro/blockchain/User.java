/*
 * Pairs a role string with an address; BlockChainSDK.registerUser sends one together with a
 * private key.
 */
package com.dordetro.blockchain;

import java.io.Serializable;

public class User implements Serializable{

	public String role;
	
	public String uAddr;
	
	public String getRole() {
		return role;
	}

	public String getuAddr() {
		return uAddr;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setuAddr(String uAddr) {
		this.uAddr = uAddr;
	}
}
