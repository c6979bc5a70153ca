/*
 * Wraps push address data as a code, a VideoPushAddrInfo payload and an error string.
 */
package com.quadania.dudu.bean.http.obj.publiclive;

import com.quadania.dudu.bean.entity.publiclive.VideoPushAddrInfo;

public class VideoPushAddrObj {

    public int code;
    public VideoPushAddrInfo data;
    public String error;
}
