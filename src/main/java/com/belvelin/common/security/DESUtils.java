/*
 * Encrypts and decrypts strings with DES/CBC/PKCS5Padding, carrying ciphertext as Base64 text
 * without line breaks. Both methods derive the key the same way and use the same IV field, so
 * decrypt reverses encrypt only when given the same key string. main round-trips a sample message
 * through both.
 */
package com.belvelin.common.security;

import android.util.Base64;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DESUtils {
	private static byte[] iv = new String("12345678").getBytes();
	private static String ALGORITHM = "DES";
	private static String TRANSFORMATION = "DES/CBC/PKCS5Padding";

	public static String encrypt(String encryptString, String encryptKey) throws Exception {
		// DESKeySpec uses only the first 8 bytes of the key's default-charset bytes and throws if
		// there are fewer, so main's 12-byte key uses just its first 8.
		DESKeySpec dks = new DESKeySpec(encryptKey.getBytes());
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
		Key secretKey = keyFactory.generateSecret(dks);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		IvParameterSpec zeroIv = new IvParameterSpec(iv);
		cipher.init(Cipher.ENCRYPT_MODE, secretKey, zeroIv);
		// Padding rounds up to whole 8-byte blocks, so main's 12-byte message gives 16 bytes of
		// ciphertext, which is 24 Base64 characters.
		byte[] encryptedData = cipher.doFinal(encryptString.getBytes());
		return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
	}

	public static String decrypt(String data, String key) throws Exception {

		DESKeySpec dks = new DESKeySpec(key.getBytes());
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
		Key secretKey = keyFactory.generateSecret(dks);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		IvParameterSpec zeroIv = new IvParameterSpec(iv);
		cipher.init(Cipher.DECRYPT_MODE, secretKey, zeroIv);
		byte[] byteMi = Base64.decode(data, Base64.NO_WRAP);
		byte[] decryptedData = cipher.doFinal(byteMi);
		// Builds the string with the platform default charset, the same one encrypt used in
		// getBytes.
		return new String(decryptedData);

	}

	public static void main(String[] args) {
		String key = "dsadasaadsas";
		String msg = "hello,world!";
		try {
			String encryptResult = encrypt(msg, key);
			System.out.println("encryptResult=" + encryptResult);
			
			String decryptResult = decrypt(encryptResult, key);
			System.out.println("decryptResult=" + decryptResult);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			System.out.println("密钥错误");
		}
	}
}
