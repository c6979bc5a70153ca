package com.quadania.mobileappsdk.http.httpservice.https;

import android.content.Context;

import okhttp3.CertificatePinner;

/**
 * The pinned certificates of the SDK's servers: this app ships none, so there is nothing to pin (null).
 */
public class ZTCertificatePinner {
    public static CertificatePinner getCertificata(Context context) {
        return null;
    }
}
