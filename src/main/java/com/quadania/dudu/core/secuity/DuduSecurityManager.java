package com.quadania.dudu.core.secuity;

import android.util.Base64;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.data.PreferenceKey;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.liushui.mycommons.android.log.McLog;

/**
 * Encrypts secrets (passwords) before they are posted: RSA with the server's public key, the
 * result as Base64 text. The key stored under PreferenceKey.KEY_RSAKEY wins over the built-in one.
 */
public class DuduSecurityManager {
    private static DuduSecurityManager instance = new DuduSecurityManager();

    public static DuduSecurityManager getInstance() {
        return instance;
    }

    private DuduSecurityManager() {
    }

    /**
     * Returns null when the text cannot be encrypted.
     */
    public String rsaEncrypt(String text) {
        try {
            String key = DuduSharePreferences.getAppSp().getString(PreferenceKey.KEY_RSAKEY,
                    AppContext.getInstance().getString(R.string.rsa_public_key));
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            McLog.e("rsaEncrypt", e);
            return null;
        }
    }
}
