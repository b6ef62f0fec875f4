/*
 * Holds a private key and an address as byte arrays; setPublicKey fills the field that getUaddr
 * returns.
 */
package com.dordetro.internal;

public class KeyPair {
	private byte []	privateKey;
	private byte [] uaddr;
	
	public byte[] getPrivateKey() {
		return privateKey;
	}
	public byte[] getUaddr() {
		return uaddr;
	}
	public void setPrivateKey(byte[] privateKey) {
		this.privateKey = privateKey;
	}
	public void setPublicKey(byte[] publicKey) {
		this.uaddr = publicKey;
	}
}
