/*
 * Announces a user moving up a ranking, with internal and show ids, channel nickname, wealth level
 * and star, and two integer codes, dwRankType and dwUpType. Each annotation names a JSON key equal
 * to its field name, and toString prints every field for logs.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * @ClassName: NotifyRichRankUpRespObj.java
 * @Description: 排行榜上升
 */
public class NotifyRichRankUpRespObj extends BaseJsonRespObj {

	@SerializedName("dwUserID")
	public int dwUserID;
	@SerializedName("dwUserShowID")	
	public int dwUserShowID;
	@SerializedName("szChannelNickName")
	public String szChannelNickName;
	@SerializedName("byWealthLevel")	
	public int byWealthLevel;
	@SerializedName("byWealthStar")
	public int byWealthStar;
	@SerializedName("dwRankType")	
	public int dwRankType;
	@SerializedName("dwUpType")		
	public int dwUpType;
	
	
	
	@Override
	public String toString() {
		return "NotifyRichRankUpRespObj [dwUserID=" + dwUserID + ",dwUserShowID=" + dwUserShowID + ",szChannelNickName="
				+ szChannelNickName + ",byWealthLevel=" + byWealthLevel + ",byWealthStar=" + byWealthStar + ",dwRankType=" + dwRankType
				+ ",dwUpType=" + dwUpType + "]";
	}

}
