package com.quadania.mobileappsdk.common;

import org.json.JSONObject;

/**
 * What the game hands to payQuadaNia; amount is in fen.
 */
public class ZTPayInfo {
    private int amount;
    private String productId;
    private String productName;
    private String moneyName;
    private String extra;
    private String openid;
    private String zoneId;
    private String gameId;
    private String channelId;
    private String orderId;
    private JSONObject jsonExtra;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setMoneyName(String moneyName) {
        this.moneyName = moneyName;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The signed order parameters covertPayParams puts together.
     */
    public JSONObject getJsonExtra() {
        return jsonExtra;
    }

    public void setJsonExtra(JSONObject jsonExtra) {
        this.jsonExtra = jsonExtra;
    }
}
