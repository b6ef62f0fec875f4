/*
 * Static helpers over web3j: derive an address string from raw private-key bytes, and convert
 * between byte arrays and hex strings.
 */
package com.dordetro.blockchain;

import com.dordetro.net.MyUtil;

import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.utils.Numeric;

public class BlockUtils {

	public static String getAddress(byte[] uPrivateKey) {
		ECKeyPair credentials = ECKeyPair
				.create(uPrivateKey);
		Keys.getAddress(credentials);
		// The web3j address is passed through MyUtil.decodeAddress before it is returned.
		String myAddr = MyUtil.decodeAddress(Keys.getAddress(credentials));
		return myAddr;
	}
	
	public static String toHexString(byte[] in) {
		return Numeric.toHexString(in);
	}
		
	public static byte[] hexStringToByteArray(String in) {
		return Numeric.hexStringToByteArray(in);
	}
	

}
