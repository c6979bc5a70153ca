/*
 * Holds a verify result as a status flag and message, plus data with info text, a passpod string
 * and coordinate strings.
 */
package com.quadania.dudu.bean.http.obj.login;

public class QQVerifyResultRespObj {

    public boolean status;
    public String msg;
    public QQVerifyResult data;

    public static class QQVerifyResult {

        public String info;
        public String passpod;
        public String[] coordinate;
    }
}
