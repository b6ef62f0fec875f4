/*
 * Wraps a blockchain user; the address is stored encoded and decoded on read.
 */
package com.dordetro.internal;

import com.dordetro.net.MyUtil;

public class User {
	private String role;
	private String uAddr;
	
	public User(com.dordetro.blockchain.User user) {
		role = user.role;
		if (user.uAddr != null) uAddr = MyUtil.encodeAddress(user.uAddr);
	}

	public String getRole() {
		return role;
	}

	public String getuAddr() {
		return MyUtil.decodeAddress(uAddr);
	}
	
	/**
	 * Stores s as given; getuAddr passes it through MyUtil.decodeAddress.
	 */
	public void setuAddr(String s) {
		uAddr = s;
	}
	
}
