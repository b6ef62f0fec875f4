package com.belvelin.common.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/**
 * DES/CBC text encryption as UserSession stores the private key: the same key gives the text
 * back, another key does not (main() reports that case as a key error).
 */
public class DESUtilsTest {

    @Test
    public void roundTripWithKeyOnlyWithThatKey() throws Exception {
        String plain = "0a1b2c3d4e5f60718293a4b5c6d7e8f9";
        String cipher = DESUtils.encrypt(plain, "k3y-0f-u1");
        assertNotEquals(plain, cipher);
        assertEquals(plain, DESUtils.decrypt(cipher, "k3y-0f-u1"));

        String other;
        try {
            other = DESUtils.decrypt(cipher, "zyxwvuts");
        } catch (Exception e) {
            other = null;
        }
        assertNotEquals(plain, other);
    }
}
