/*
 * Holds the main character profile returned by the login flow as Gson-mapped public fields, with
 * one shared instance reachable through getDefault. Each @SerializedName string is the JSON key a
 * field is read from, so a Java field can be renamed freely but changing the string changes the
 * key. The field initializers give the starting nickname, face file, mood, token and guest flag,
 * so an instance not yet filled reads as a guest.
 */
package com.quadania.dudu.bean.json.resp.login;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 获取用户的主角色信息
 */
public class GetMainCharInfoObj extends BaseJsonRespObj {
    private static final long serialVersionUID = 1L;

    /**
     * Lazy holder: the JVM creates the instance only when getDefault first touches this class, and
     * class initialization makes that creation happen once even across threads.
     */
    private static class InstanceHolder {
        public static GetMainCharInfoObj instance = new GetMainCharInfoObj();
    };

    /**
     * Returns the same instance on every call, so whatever one caller writes into it is seen by
     * all others.
     */
    public static GetMainCharInfoObj getDefault() {
        return InstanceHolder.instance;
    }

    @SerializedName("CurState")
    public int curState;
    /**
     * Read as a long, so a coin balance beyond the int range deserializes without overflow.
     */
    @SerializedName("DuDuCoins")
    public long duDuCoins;
    @SerializedName("DuDuId")
    public int duDuId;
    @SerializedName("DuDuShowId")
    public int duDuShowId;

    /** 服务器生成的Token */
    @SerializedName("strToken")
    public long strToken = 0;

    @SerializedName("IsPerformer")
    public int isPerformer;

    /** 头像文件 */
    @SerializedName("FaceFile")
    public String faceFile = "0";

    @SerializedName("Medal")
    public long medal;
    
	/** 勋章扩展位*/
    @SerializedName("Medal_Expand")
    public long Medal_Expand;
	
    @SerializedName("PlayGame1")
    public String playGame1;
    @SerializedName("PlayGame2")
    public String playGame2;
    @SerializedName("Level")
    public int level;
    @SerializedName("WealthLever")
    public int wealthLever;
    @SerializedName("WealthStar")
    public int wealthStar;
    /** 签名 */
    @SerializedName("Mood")
    public String mood = "";
    /** 昵称 */
    @SerializedName("NickName")
    public String nickname = "游客";
    /** VIP等级 */
    @SerializedName("VIPLevel")
    public int vipLevel;
    /** VIP状态 */
    @SerializedName("VIPState")
    public int vipState;
    /** 是否是游客 ，服务器下发，1 游客账号，0 注册账号 */
    @SerializedName("IsGuest")
    public int isGuest = 1;

    @Override
    public String toString() {
        return "GetMainCharInfoObj [CurState=" + curState + ", DuDuCoins=" + duDuCoins + ", DuDuId=" + duDuId
                + ", DuDuShowId=" + duDuShowId + ", strToken=" + strToken + ", FaceFile=" + faceFile + ", Mood="
                + mood + ", NickName=" + nickname + ", VIPLevel=" + vipLevel + ", VIPState=" + vipState + ", IsGuest="
                + isGuest + ", Medal=" + medal + ", PlayGame1=" + playGame1 + ", PlayGame2=" + playGame2 + ", Level="
                + level + ", WealthLever=" + wealthLever + ", WealthStar=" + wealthStar + ", IsPerformer="
                + isPerformer + "]";
    }

}
