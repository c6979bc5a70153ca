/*
 * Wraps ready-live data as a code, a ReadyLiveInfo payload and an error string.
 */
package com.quadania.dudu.bean.http.obj.publiclive;

import com.quadania.dudu.bean.entity.publiclive.ReadyLiveInfo;

public class ReadyLiveObj {

    public int code;
    public ReadyLiveInfo data;
    public String error;
}
