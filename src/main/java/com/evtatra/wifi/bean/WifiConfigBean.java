/*
 * Carries the platform configuration reply: an int code, a user_info value of any type, and res as
 * a plain string. ResEntity is a non-static inner class holding a hover flag, a click URL and two
 * public-wifi settings, kept as plain ints and a string.
 */
package com.evtatra.wifi.bean;

/**
 * 请求平台的配置信息
 */

public class WifiConfigBean {

    /**
     * code : 0
     * user_info : 0
     * res : 拉取信息返回格式
     */

    private int code;
    /**
     * Typed as Object, so whatever value is set is returned unchanged, and callers must check its
     * runtime type before casting.
     */
    private Object user_info;
    private String res;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getUser_info() {
        return user_info;
    }

    public void setUser_info(Object user_info) {
        this.user_info = user_info;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public class ResEntity {

        private int hoverFlag;
        private String clickUrl;
        private int publicWifiConnFlag;  //白名单连接0是关闭，1是开启
        /**
         * Stored as a raw int; no range is checked here.
         */
        private int publicWifiLevel;     //白名单等级


        public int getPublicWifiConnFlag() {
            return publicWifiConnFlag;
        }

        public void setPublicWifiConnFlag(int publicWifiConnFlag) {
            this.publicWifiConnFlag = publicWifiConnFlag;
        }

        public int getPublicWifiLevel() {
            return publicWifiLevel;
        }

        public void setPublicWifiLevel(int publicWifiLevel) {
            this.publicWifiLevel = publicWifiLevel;
        }

        public int getHoverFlag() {
            return hoverFlag;
        }

        public void setHoverFlag(int hoverFlag) {
            this.hoverFlag = hoverFlag;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }
    }
}
