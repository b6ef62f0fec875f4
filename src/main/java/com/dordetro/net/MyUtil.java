package com.dordetro.net;

import java.util.Date;

import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.utils.Numeric;

/**
 * Address and time conversions between the app-side models (com.dordetro.blockchain) and the
 * gateway's wire form. App-side addresses are encoded as "0x" + 40 hex digits; on the wire they
 * are the 40 lower-case hex digits alone, the form Keys.getAddress returns. Times go on the wire
 * as decimal seconds since 1970-01-01 UTC.
 */
public class MyUtil {

    private static final String ADDRESS_PREFIX = "0x";

    /**
     * null and "" are returned as they are; encoding an encoded address changes nothing.
     */
    public static String encodeAddress(String address) {
        if (address == null || address.length() == 0) {
            return address;
        }
        return ADDRESS_PREFIX + decodeAddress(address);
    }

    public static String decodeAddress(String address) {
        if (address == null) {
            return null;
        }
        return Numeric.cleanHexPrefix(address.trim()).toLowerCase();
    }

    /**
     * True for an encoded address only.
     */
    public static boolean hasAddressFormat(String address) {
        return address != null && address.matches("0[xX][0-9a-fA-F]{40}");
    }

    /**
     * True for an address in either form.
     */
    public static boolean isValidAddress(String address) {
        return address != null && decodeAddress(address).matches("[0-9a-f]{40}");
    }

    /**
     * Wire form of the address of the key pair made from the private key.
     */
    public static String privateKeyToAddress(byte[] privateKey) {
        return Keys.getAddress(ECKeyPair.create(privateKey));
    }

    public static String publicKeyToAddress(String address) {
        return decodeAddress(address);
    }

    /**
     * Whether the address (either form) belongs to the private key.
     */
    public static boolean matchesPrivateKey(String address, byte[] privateKey) {
        return address != null && decodeAddress(address).equals(privateKeyToAddress(privateKey));
    }

    public static String formatTimestamp(Date date) {
        return String.valueOf(date.getTime() / 1000L);
    }

    /**
     * Reads decimal seconds since 1970-01-01 UTC; other text throws NumberFormatException.
     */
    public static Date parseUtcDate(String seconds) {
        return new Date(Long.parseLong(seconds.trim()) * 1000L);
    }

    public static long toEpochMinutes(Date date) {
        return date.getTime() / 60000L;
    }

    /**
     * Platform IDs are used as given.
     */
    public static String identity(String platformID) {
        return platformID;
    }

    public static String passThrough(String platformID) {
        return platformID;
    }

    /**
     * The ID's bytes in a zero-padded 32-byte slot; longer IDs keep their first 32 bytes.
     */
    public static byte[] toBytes32(String platformID) {
        byte[] bytes32 = new byte[32];
        byte[] bytes = platformID.getBytes();
        System.arraycopy(bytes, 0, bytes32, 0, Math.min(bytes.length, 32));
        return bytes32;
    }
}
