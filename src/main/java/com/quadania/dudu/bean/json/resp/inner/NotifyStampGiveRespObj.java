/*
 * Describes a stamp passed from a source user to a destination user: ids, show ids, nicknames, and
 * wealth level and star for each side, plus the stamp id and an integer time. The suffix 1 marks
 * the source's wealth fields and 2 marks the destination's, matching the src and dest groups they
 * sit in.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifyStampGiveRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	@SerializedName("dwSrcUserID")
	public int dwSrcUserID;
	@SerializedName("dwSrcUserShowID")
	public int dwSrcUserShowID;
	@SerializedName("szSrcNickName")
	public String szSrcNickName;
	@SerializedName("byWealthLevel1")
	public int byWealthLevel1;
	@SerializedName("byWealthStar1")
	public int byWealthStar1;

	@SerializedName("dwDestUserID")
	public int dwDestUserID;
	@SerializedName("dwDestUserShowID")
	public int dwDestUserShowID;
	@SerializedName("szDestNickName")
	public String szDestNickName;
	@SerializedName("byWealthLevel2")
	public int byWealthLevel2;
	@SerializedName("byWealthStar2")
	public int byWealthStar2;

	@SerializedName("dwStampID")
	public int dwStampID;
	@SerializedName("dwStampTime")
	public int dwStampTime;

	/**
	 * Prints the source fields, then the destination fields, then the stamp, in declaration order.
	 */
	@Override
	public String toString() {
		return "NotifyStampGiveRespObj [dwSrcUserID=" + dwSrcUserID
				+ ",dwSrcUserShowID=" + dwSrcUserShowID + ",szSrcNickName="
				+ szSrcNickName + ",byWealthLevel1=" + byWealthLevel1
				+ ",byWealthStar1=" + byWealthStar1 + ",dwDestUserID="
				+ dwDestUserID + ",dwDestUserShowID=" + dwDestUserShowID
				+ ",szDestNickName=" + szDestNickName + ",byWealthLevel2="
				+ byWealthLevel2 + ",byWealthStar2=" + byWealthStar2
				+ ",dwStampID=" + dwStampID + ",dwStampTime=" + dwStampTime
				+ "]";
	}

}
