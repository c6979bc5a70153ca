/*
 * Describes a user entering a channel: ids, channel nickname, wealth level and star, a stamp id, a
 * mount type and a play-music flag. Gson maps the prefixed JSON keys, such as dwUserID or
 * byWealthLevel, onto shorter Java names.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifyUserJoinChannelRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	/**
	 * Both ids are long here, so they take the full long range the JSON may send.
	 */
	@SerializedName("dwUserID")
	public long userID;
	@SerializedName("dwUserShowID")
	public long userShowID;
	@SerializedName("szChannelNickName")
	public String channelNickName;
	@SerializedName("byWealthLevel")
	public int wealthLevel;
	@SerializedName("byWealthStar")
	public int wealthStar;
	@SerializedName("StampID")
	public int stampID;
	@SerializedName("eMountType")
	public int eMountType;
	@SerializedName("bPlayMusic")
	public int bPlayMusic;

	@Override
	public String toString() {
		return "NotifyUserJoinChannel [userID=" + userID + ", userShowID="
				+ userShowID + ", channelNickName=" + channelNickName
				+ ", wealthLevel=" + wealthLevel + ", wealthStar=" + wealthStar
				+ ", stampID=" + stampID + ", eMountType=" + eMountType
				+ ", bPlayMusic=" + bPlayMusic + "]";
	}

}
