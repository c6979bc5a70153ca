/*
 * Plain greenDAO entity for one analysis event row: an id, event id, IMEI, system version, version
 * string, datetime string, millisecond time and app key. All fields use boxed or reference types,
 * so any of them can be null.
 */
package com.evtatra.wifi.dao;

/**
 * Entity for analysis events.
 */
public class WifiAnalysis {

    private Long id;
    private String eventid;
    private String imei;
    private Integer systemVersion;
    private String ver;
    /**
     * datetime and timeMillis are stored independently; nothing here keeps them in step.
     */
    private String datetime;
    private Long timeMillis;
    private String appkey;

    public WifiAnalysis() {
    }

    /**
     * Sets only the id, leaving every other field null.
     */
    public WifiAnalysis(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field order. systemVersion and timeMillis are boxed, so passing null is
     * allowed, but unboxing them later would throw.
     */
    public WifiAnalysis(Long id, String eventid, String imei, Integer systemVersion, String ver, String datetime, Long timeMillis, String appkey) {
        this.id = id;
        this.eventid = eventid;
        this.imei = imei;
        this.systemVersion = systemVersion;
        this.ver = ver;
        this.datetime = datetime;
        this.timeMillis = timeMillis;
        this.appkey = appkey;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public Integer getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(Integer systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public Long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(Long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

}
