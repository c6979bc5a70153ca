package com.quadania.mobileappsdk.http.httpservice.https;

import android.content.Context;

import com.quadania.mobileappsdk.common.ZTSharedPrefs;

import okhttp3.CertificatePinner;

/**
 * Pins from the saved setting "zt_cer_pins" ("host|sha256/...;host|sha256/..."), null when none.
 */
public class ZTCertificatePinner {
    public static CertificatePinner getCertificata(Context context) {
        String saved = ZTSharedPrefs.getString(context, "zt_cer_pins");
        if (saved.isEmpty()) {
            return null;
        }
        CertificatePinner.Builder b = new CertificatePinner.Builder();
        for (String entry : saved.split(";")) {
            String[] hp = entry.split("\\|");
            if (hp.length == 2) {
                b.add(hp[0], hp[1]);
            }
        }
        return b.build();
    }
}
