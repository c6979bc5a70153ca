/*
 * Holds the request envelope for uploading offline passwords: an int ctype, a uid, a version
 * string, and params as a single string. Plain stored values: the strings start null and ctype
 * starts at 0.
 */
package com.evtatra.wifi.bean;

/**
 * 上传离线密码参数
 */

public class WifiUploadFK {

    /**
     * uid :
     * ctype : 1
     * ver : 1.0
     */
    private int ctype;
    private String uid;
    private String ver;
    private String params;

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public int getCtype() {
        return ctype;
    }

    public String getUid() {
        return uid;
    }

    public String getVer() {
        return ver;
    }

    public String getParams() {
        return params;
    }



}
