/*
 * Holds a list of nearby access point records, each with an SSID, a BSSID, password data and a
 * password level. The outer bean only wraps the list under the name succ. SuccEntity is a
 * non-static inner class, so each instance belongs to an enclosing WifiApBean instance.
 */
package com.evtatra.wifi.bean;

import java.util.List;

/**
 * 附近wifi
 */

public class WifiApBean {

    /**
     * Null until setSucc is called; getSucc returns the stored list itself, so changes a caller
     * makes to it show up in the bean.
     */
    private List<SuccEntity> succ;

    public void setSucc(List<SuccEntity> succ) {
        this.succ = succ;
    }

    public List<SuccEntity> getSucc() {
        return succ;
    }

    public class SuccEntity {
        private int pwdLevel;
        private String pwdtype;
        private String fromType;//wifi所属类型（公密，私密，隧道）
        private String bssid;
        private String pwd;
        private String ssid;
        private String key;

        /**
         * The additpwds list is stored and returned exactly as given, with no copy.
         */
        private List<String> additpwds;

        public int getPwdLevel() {
            return pwdLevel;
        }

        public void setPwdLevel(int pwdLevel) {
            this.pwdLevel = pwdLevel;
        }

        public List<String> getAdditpwds() {
            return additpwds;
        }

        public void setAdditpwds(List<String> additpwds) {
            this.additpwds = additpwds;
        }

        public String getFromType() {
            return fromType;
        }

        public void setFromType(String fromType) {
            this.fromType = fromType;
        }

        public void setPwdtype(String pwdtype) {
            this.pwdtype = pwdtype;
        }

        public void setBssid(String bssid) {
            this.bssid = bssid;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public void setKey(String key) {
            this.key = key;
        }


        public String getPwdtype() {
            return pwdtype;
        }

        public String getBssid() {
            return bssid;
        }

        public String getPwd() {
            return pwd;
        }

        public String getSsid() {
            return ssid;
        }

        public String getKey() {
            return key;
        }

        @Override
        public String toString() {
            // Leaves out additpwds, wraps the int pwdLevel in quotes like the string fields, and
            // prints pwd as it is.
            return "SuccEntity{" +
                    "pwdtype='" + pwdtype + '\'' +
                    ", fromType='" + fromType + '\'' +
                    ", bssid='" + bssid + '\'' +
                    ", pwd='" + pwd + '\'' +
                    ", ssid='" + ssid + '\'' +
                    ", key='" + key + '\'' +
                    ", pwdLevel='" + pwdLevel + '\'' +
                    '}';
        }
    }
}
