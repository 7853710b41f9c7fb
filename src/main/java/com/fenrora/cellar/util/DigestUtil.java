/*
 * Hashes a byte array with MD5 and renders the digest as hex text.
 */
package com.fenrora.cellar.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {

    /** MD5 of the bytes as lower-case hex, e.g. "abc" gives 900150983cd24fb0d6963f7d28e17f72. */
    public static String hexDigest(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // Masking with 0xff makes each byte 0–255, and %02x pads it to two digits, so the
                // 16-byte digest always gives 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
