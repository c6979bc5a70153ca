/*
 * Holds the registration reply: an int code, an int ctype, and a ResEntity with the uid and jeid
 * strings. ResEntity is a non-static inner class, so it needs an enclosing WifiRegisterBean
 * instance.
 */
package com.evtatra.wifi.bean;

/**
 * 请求返回注册用户信息
 */

public class WifiRegisterBean {

    /**
     * code : 返回码
     * res : 注册返回信息
     * ctype : 1
     */

    private int code;
    /**
     * Null until setRes is called, so callers of getRes must handle a missing entity.
     */
    private ResEntity res;
    private int ctype;

    public void setRes(ResEntity res) {
        this.res = res;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public ResEntity getRes() {
        return res;
    }

    public int getCode() {
        return code;
    }

    public int getCtype() {
        return ctype;
    }


    @Override
    public String toString() {
        // Prints only code and ctype; the uid and jeid inside res do not appear.
        return "WifiRegisterBean{" +
                "code=" + code +
                ", ctype=" + ctype +
                '}';
    }

    public class ResEntity {
        /**
         * uid : app的用户id
         * jeid : 返回的唯一标识jeid
         */

        private String uid;
        private String jeid;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setJeid(String jeid) {
            this.jeid = jeid;
        }

        public String getUid() {
            return uid;
        }

        public String getJeid() {
            return jeid;
        }
    }
}
