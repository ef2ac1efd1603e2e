/*
 * Turns text into a hex string in a single call and keeps no state between calls.
 */
package com.miveto.shakelove.common;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding，密钥为 key 字符串 UTF-8 字节的 MD5 (128 位)，密文为小写十六进制。
 */
public class CryptoUtil {

    public static String encrypt(String plain, String key) throws Exception {
        // MD5 always yields 16 bytes, which fixes the key at AES-128 whatever the length of key.
        byte[] raw = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(raw, "AES"));
        // Padding rounds up to whole 16-byte blocks, so 5 bytes of text become 16 and 16 bytes
        // become 32, giving 32 or 64 hex characters.
        byte[] data = cipher.doFinal(plain.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
