/*
 * Static device helpers: telephony identifiers, a label for the active network, and decryption of
 * hex-encoded AES ciphertext. decryptData turns the passphrase into a 128-bit key by seeding a
 * SHA1PRNG with its bytes and letting a KeyGenerator draw from it. It then decodes the hex text to
 * bytes, decrypts them and builds a string from the plaintext. The passphrase bytes and the result
 * string both use the platform default charset.
 */
package com.miveto.shakelove.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DeviceInfo {

    public static String getSubscriberId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSubscriberId();
    }

    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public static String decryptData(String secretKey, String encryptData) throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        byte[] rawKey = generateAesKey(secretKey.getBytes());

        byte[] newEncryptData = hexToBytes(encryptData);

        byte[] result = aesDecrypt(rawKey, newEncryptData);

        return new String(result);

    }

    /**
     * Reads two hex digits per byte; an odd trailing digit is ignored and a non-hex pair throws
     * NumberFormatException. Example: "0aFF" gives length 2, then 0x0A and 255, which the cast
     * stores as -1.
     */
    public static byte[] hexToBytes(String str) {
        int len = str.length() / 2;
        byte[] buffer = new byte[len];
        for (int i = 0; i < len; i++) {
            buffer[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
        }

        return buffer;
    }

    private static byte[] generateAesKey(byte[] seed) throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");// 创建AES的Key生产者

        SecureRandom random;
        if (Build.VERSION.SDK_INT >= 17)
            random = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        else
            random = SecureRandom.getInstance("SHA1PRNG");

        // Seeding before the PRNG produces any bytes makes the generated key follow from the
        // passphrase, and decryption depends on that.
        random.setSeed(seed);// 设置seed,则其必须为相同的值

        kgen.init(128, random);// 利用用户密码作为随机数初始化出128位的key生产者

        javax.crypto.SecretKey secretKey = kgen.generateKey();// 根据用户密码,生成一个密钥

        byte[] raw = secretKey.getEncoded();// 返回基本编码格式的密钥

        return raw;

    }

    private static byte[] aesDecrypt(byte[] key, byte[] encryptData) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skey = new SecretKeySpec(key, "AES");// 转换为AES专用密钥
        // Plain "AES" leaves mode and padding to the provider's default; a wrong key or damaged
        // data can surface as BadPaddingException or IllegalBlockSizeException from doFinal.
        Cipher cipher = Cipher.getInstance("AES");// 创建密码器

        cipher.init(Cipher.DECRYPT_MODE, skey);// 初始化

        byte[] decryptedData = cipher.doFinal(encryptData);// 解密

        return decryptedData;

    }

    /**
     * 功能：返回当前网络类型名称，没有网络时返回 null
     */
    public static String getNetworkType(Context context) {
        String netType = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            // 没有可用网络，返回 null
        } else {
            netType = networkInfo.getTypeName().toLowerCase();
            // Wi-Fi returns the platform type name in its own case. Other types return the subtype
            // name, e.g. "LTE". A null subtype becomes the text "null" through the + ""
            // concatenation.
            if (netType.equalsIgnoreCase("wifi")) {
                netType = networkInfo.getTypeName();
            } else {
                netType = networkInfo.getSubtypeName() + "";
            }
        }
        return netType;
    }
}
