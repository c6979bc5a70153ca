/*
 * Wraps pull address data as a code, a VideoPullAddrInfo payload and an error string.
 */
package com.quadania.dudu.bean.http.obj.publiclive;

import com.quadania.dudu.bean.entity.publiclive.VideoPullAddrInfo;

public class VideoPullAddrObj {

    public int code;
    public VideoPullAddrInfo data;
    public String error;
}
