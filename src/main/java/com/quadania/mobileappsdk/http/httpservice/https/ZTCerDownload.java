package com.quadania.mobileappsdk.http.httpservice.https;

public class ZTCerDownload {
    /** Certificate pinning switch; off: no pinned certificates ship with this app. */
    public static boolean ISOPENCERVALIDITY = false;
}
