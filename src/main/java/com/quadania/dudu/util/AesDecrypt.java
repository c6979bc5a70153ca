/*
 * Base64-decodes the input, AES-decrypts it through AESCrypt with one fixed byte array serving as
 * both key and IV, and returns the UTF-8 text, or null if any step throws.
 */
package com.quadania.dudu.util;

import android.util.Base64;

import com.scottyab.aescrypt.AESCrypt;

import javax.crypto.spec.SecretKeySpec;

public class AesDecrypt {
    public static String decrypt(String base64enData) {
        try {
            byte[] raw="AES_KEY_16_BYTES".getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            byte[] results = AESCrypt.decrypt(skeySpec, raw,
                    Base64.decode(base64enData, Base64.DEFAULT));
            return new String(results, "UTF-8");
        }

        catch (Exception e) {
            return  null ;
        }
    }
}
