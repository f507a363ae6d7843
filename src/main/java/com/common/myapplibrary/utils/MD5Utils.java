/*
 * Hashes the UTF-8 bytes of a string with MD5 and hex-encodes the 16-byte digest into 32 chars.
 */
package com.common.myapplibrary.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密，结果为32位小写十六进制字符串
 */
public class MD5Utils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String MD5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(s.getBytes(Charset.forName("UTF-8")));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The high nibble goes first, and & 0x0f drops the sign bits from the shift. For
                // example, byte 0xAB (-85) >> 4 is -6, & 0x0f gives 10, which is 'a'; the low
                // nibble 11 gives 'b'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // every Java platform has MD5
            throw new IllegalStateException(e);
        }
    }
}
