/*
 * Computes the MD5 digest of a string and writes it as lowercase hexadecimal, two characters per
 * byte, so a result is 32 characters long.
 */
package com.cc.promote.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {
    public String md5(String string) {
        String md5 = "";

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The string is encoded with the platform default charset; a null string throws
            // NullPointerException, which is not caught here.
            md.update(string.getBytes(), 0, string.getBytes().length);

            byte[] digest = md.digest();
            // If MD5 is unavailable, the method returns the empty string it started with.
            md5 = toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return md5;
    }

    public String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        } else {
            final StringBuffer sb = new StringBuffer(bytes.length * 2);
            for (int i = 0; i < bytes.length; i++) {
                appendHex(sb, bytes[i]);
            }
            return sb.toString();
        }
    }

    private void appendHex(StringBuffer sb, byte value) {
        String chars = "0123456789abcdef";
        // The & 0x0F drops sign extension: byte 0xAF is -81, -81 >> 4 is -6, and -6 & 0x0F is 10,
        // giving a; 0xAF & 0x0F is 15, giving f, so the pair is af.
        sb.append(chars.charAt((value >> 4) & 0x0F)).append(
                chars.charAt(value & 0x0F));
    }
}
