/*
 * Gson-mapped holder for one user found by a search, extending BaseJsonRespObj with profile,
 * friendship and grouping fields. Most fields take their JSON key from @SerializedName, but the
 * two VIP fields do not. toString renders all sixteen fields.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ImRecvFindDuDuUserObj extends BaseJsonRespObj {
    private static final long serialVersionUID = 1L;
    @SerializedName("FindType")
    public int    findType;
    @SerializedName("NickName")
    public String nickName;
    @SerializedName("DuDuID")
    public long   duDuId;
    @SerializedName("FaceFile")
    public String faceFile;
    @SerializedName("Level")
    public int    level;
    @SerializedName("Mood")
    public String mood;
    @SerializedName("FlowerNum")
    public int    flowerNum;
    @SerializedName("Medal")
    public long   medal;
    @SerializedName("LoginState")
    public int    loginState;
    @SerializedName("IsFriend")
    public int    isFriend;
    @SerializedName("RemarkName")
    public String remarkName;
    @SerializedName("GroupName")
    public String groupName;
    @SerializedName("GroupID")
    public int    groupID;
    @SerializedName("IsStick")
    public int    isStick;
    public int    VIPLevel;
    public int    VIPState;
    @Override
	public String toString() {
		// The label for nickName is printed as lowercase nickname, so text searches over this
		// output must use that spelling.
		return "ImRecvFindDuDuUserObj [findType=" + findType + ", nickname="
				+ nickName + ", duDuId=" + duDuId + ", faceFile=" + faceFile
				+ ", level=" + level + ", mood=" + mood + ", flowerNum="
				+ flowerNum + ", medal=" + medal + ", loginState="
				+ loginState + ", isFriend=" + isFriend + ", remarkName="
				+ remarkName + ", groupName=" + groupName + ", groupID="
				+ groupID + ", isStick=" + isStick + ", VIPLevel=" + VIPLevel
				+ ", VIPState=" + VIPState + "]";
	}
    
}
