/*
 * Holds the reply to a password request: an int code, the password text in res and its type in
 * ctype, all stored with no checks.
 */
package com.evtatra.wifi.bean;

/**
 * 请求密码准入返回信息
 */

public class WifiPasswordBean {

    /**
     * code : 错误码
     * res : 密码
     * ctype : 密码类型
     */

    private int code;
    private String res;
    private String ctype;

    public void setRes(String res) {
        this.res = res;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getRes() {
        return res;
    }

    public int getCode() {
        return code;
    }

    public String getCtype() {
        return ctype;
    }
}
