/*
 * Holds a login result as a status flag and message, plus optional data giving nickname, account,
 * accid, token and an authentication flag.
 */
package com.quadania.dudu.bean.http.obj.login;

public class QQLoginResultRespObj {

    public boolean status;
    public String msg;
    public QQLoginResult data;

    public static class QQLoginResult {

        public String nickname;
        public String account;
        public String accid;
        public String token;
        public boolean is_authentication;
    }
}
