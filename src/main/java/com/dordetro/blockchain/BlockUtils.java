package com.dordetro.blockchain;

import com.dordetro.net.MyUtil;

import org.web3j.crypto.b_2;
import org.web3j.crypto.d;
import org.web3j.utils.Numeric;

public class BlockUtils {

	/**
	 * Builds web3j credentials from the raw private key and derives the address from their public
	 * key.
	 */
	public static String getAddress(byte[] uPrivateKey) {
		b_2 credentials = b_2
				.et(uPrivateKey);
		d.b(credentials);
		String myAddr = MyUtil.publicKeyToAddress(d.b(credentials));
		return myAddr;
	}
	
	public static String toHexString(byte[] in) {
		return Numeric.eA(in);
	}
		
	/**
	 * Uses web3j Numeric, which accepts hex input with or without a leading "0x".
	 */
	public static byte[] hexStringToByteArray(String in) {
		return Numeric.hexStringToByteArray(in);
	}
	

}
