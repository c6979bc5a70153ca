/*
 * Maps a paged channel member list response from JSON. The fields read from iStartIndex, iNum and
 * iTotalNum describe the slice, and ChannelMemList carries one nested Channels entry per member.
 * Gson fills each field through its @SerializedName key, so a Java name can differ from its wire
 * key, as when byFlag lands in channelPower. toString flattens the whole response, every member
 * included, for logging.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

/** 频道人数 */
public class ChannelMemListRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	@SerializedName("iStartIndex")
	public int startIndex;
	@SerializedName("iNum")
	public int num;
	
	@SerializedName("iTotalNum")
	public int totalNum;
	
	@SerializedName("ChannelMemList")
	public Channels[] ChannelMemList;
	public int retcode;

	@Override
	public String toString() {
		return "ChannelMemListRespObj [startIndex=" + startIndex + ",num="
				+ num + ",totalNum=" + totalNum + ",ChannelList=" + Arrays.toString(ChannelMemList) + ",retcode="
				+ retcode + "]";
	}

	/**
	 * Uses long for both user ids, unlike the int user ids in FulinmenAwardInfoRespObj, so values
	 * above 2147483647 survive parsing.
	 */
	public static class Channels implements IJsonObj {
		private static final long serialVersionUID = 1L;
		@SerializedName("dwUserID")
		public long dwUserID;
		@SerializedName("dwUserShowID")
		public long dwUserShowID;
		@SerializedName("bySex")
		public int sex;
		@SerializedName("szNickname")
		public String szNickname;
		@SerializedName("byFlag")
		public int channelPower;
		
		@SerializedName("byWealthLevel")
		public int byWealthLevel;
		@SerializedName("byWealthStar")
		public int byWealthStar;
		
		@SerializedName("wdVipState")
		public int dwVipState;
		@SerializedName("dwVipLevel")
		public int dwVipLevel;
		
		@SerializedName("wdMaxGuardLevel")
		public int maxGuardLevel;
		@SerializedName("FaceName")
		public String faceName;
		@SerializedName("StampID")
		public int stampID;
		
		@Override
		public String toString() {
			return "Channels [dwUserID=" + dwUserID + ",dwUserShowID="
					+ dwUserShowID + ",sex=" + sex + ",szNickname=" + szNickname 
					+ ",channelPower=" + channelPower + ",byWealthLevel=" + byWealthLevel  
					+ ",byWealthStar=" + byWealthStar + ",wdVipState=" + dwVipState  
					+ ",dwVipLevel=" + dwVipLevel + ",maxGuardLevel=" + maxGuardLevel  
					+ ",faceName=" + faceName + ",stampID=" + stampID +"]";
		}

	}

}
