/*
 * Holds the fields Gson reads from a red packet response, each bound to its JSON key by
 * @SerializedName, and prints them all for logging. Fields are public and filled in place; an
 * absent key leaves a number at 0, a boolean at false and NickName at null.
 */
package com.quadania.dudu.bean.json.resp.game.redpacket;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class GetRedPacketRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("dwLimitFansLevel")
	public int dwLimitFansLevel;
	
	@SerializedName("bFollowSinger")
	public boolean bFollowSinger;
	
	@SerializedName("dwFamilyID")
	public int dwFamilyID;
	
	@SerializedName("redPacketCoin")
	public int redPacketCoin;
	
	@SerializedName("redPacketId")
	public int redPacketId;
	
	@SerializedName("userId")
	public int userId;
	
	@SerializedName("NickName")
	public String NickName;
	
	@SerializedName("dwUserId")
	public int dwUserId;
	
	@SerializedName("dwPackageId")
	public int dwPackageId;
	
	@SerializedName("dwPackageNum")
	public int dwPackageNum;
	
	/**
	 * Declared long, so Gson accepts a number beyond the int range here, which it rejects for the
	 * int fields.
	 */
	@SerializedName("qwOtherChannelID")
	public long qwOtherChannelID;
	
	@SerializedName("dwNeedTime")
	public int dwNeedTime;
	
	
	@Override
	public String toString() {
		// Lists every field in declaration order; a null NickName prints as the text null.
		return "GetRedPacketRespObj [dwLimitFansLevel=" + dwLimitFansLevel
				+ ",bFollowSinger=" + bFollowSinger
				+ ",dwFamilyID=" + dwFamilyID
				+ ",redPacketCoin=" + redPacketCoin
				+ ",redPacketId=" + redPacketId
				+ ",userId=" + userId
				+ ",NickName=" + NickName
				+ ",dwUserId=" + dwUserId
				+ ",dwPackageId=" + dwPackageId
				+ ",dwPackageNum=" + dwPackageNum
				+ ",qwOtherChannelID=" + qwOtherChannelID
				+ ",dwNeedTime=" + dwNeedTime
				+ "]";
	}



	

}
