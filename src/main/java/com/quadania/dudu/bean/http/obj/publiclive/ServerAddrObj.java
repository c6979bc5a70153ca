/*
 * Wraps server address data as a code, a ServerAddrInfo payload and an error.
 */
package com.quadania.dudu.bean.http.obj.publiclive;

import com.quadania.dudu.bean.entity.publiclive.ServerAddrInfo;

public class ServerAddrObj {

    public int code;
    public ServerAddrInfo data;
    public String error;
}
