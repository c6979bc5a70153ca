package com.evvenia.gup.payment.bean;

import com.evvenia.gup.payment.base.BasePayReq;

/**
 * One order for the pay page: the signed parameters (or, for store payments, the product).
 */
public class GiantPayReq extends BasePayReq {
    private String appid;
    private String pid;
    private String timestamp;
    private String key;
    private String notify;
    private String uid;
    private String fee;
    private String viewtype;
    private String version;
    private String sign;
    private String subject;
    private String paypeople;
    private String productId;
    private String productName;

    public GiantPayReq() {
    }

    public GiantPayReq(String appid, String pid, String timestamp, String key, String notify, String uid,
                       String fee, String order3rd, String viewtype, String version, String sign) {
        this.appid = appid;
        this.pid = pid;
        this.timestamp = timestamp;
        this.key = key;
        this.notify = notify;
        this.uid = uid;
        this.fee = fee;
        this.order3rd = order3rd;
        this.viewtype = viewtype;
        this.version = version;
        this.sign = sign;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPid() {
        return pid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getKey() {
        return key;
    }

    public String getNotify() {
        return notify;
    }

    public String getUid() {
        return uid;
    }

    public String getFee() {
        return fee;
    }

    public String getViewtype() {
        return viewtype;
    }

    public String getVersion() {
        return version;
    }

    public String getSign() {
        return sign;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPaypeople() {
        return paypeople;
    }

    public void setPaypeople(String paypeople) {
        this.paypeople = paypeople;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
