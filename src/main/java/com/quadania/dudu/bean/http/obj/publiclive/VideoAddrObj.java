/*
 * Wraps video address data as a code, a VideoAddrInfo payload and an error.
 */
package com.quadania.dudu.bean.http.obj.publiclive;

import com.quadania.dudu.bean.entity.publiclive.VideoAddrInfo;

public class VideoAddrObj {

    public int code;
    public VideoAddrInfo data;
    public String error;
}
