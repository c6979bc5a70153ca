package com.quadania.mobileappsdk.http.httpservice.https;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class ZTHttps {
    private static ZTTrustManager sTrustManager;

    /** The shared trust manager, or a new one when fresh is true. */
    public static synchronized ZTTrustManager getZtTrustManager(boolean fresh) {
        if (fresh || sTrustManager == null) {
            sTrustManager = new ZTTrustManager();
        }
        return sTrustManager;
    }

    public static SSLSocketFactory createSSLSocketFactory(ZTTrustManager trustManager) {
        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, new TrustManager[]{trustManager}, null);
            return ctx.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
