/*
 * Announces that one user opened a guard for a performer. It carries both ids, the pay mode, the
 * channel id, the user's wealth level and star, and both nicknames, and toString prints every
 * field for logging.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifyBroadcastOpenGuard extends BaseJsonRespObj{
	@SerializedName("dwUserID")
	public int dwUserID;//开通的人
	@SerializedName("dwPerformerId")
	public int dwPerformerId;//被开通的一方
	@SerializedName("payModel")
	public int payModel;//1/:按月 2:按需
	/**
	 * Read as long, while the user and performer ids are int.
	 */
	@SerializedName("qwChannelID")
	public long qwChannelID;//频道的ShowId
	@SerializedName("wdWealthLevel")
	public int wdWealthLevel;
	@SerializedName("wdWealthStar")
	public int wdWealthStar;
	@SerializedName("strUserNickname")	
	public String  strUserNickname ;//User的昵称
	@SerializedName("strSingerNickname")	
	public String strSingerNickname;//主播的昵称
	
	@Override
	public String toString() {
		return "NotifyBroadcastOpenGuard [dwUserID=" + dwUserID
				+ ",dwPerformerId=" + dwPerformerId + ",payModel=" + payModel
				+ ",qwChannelID=" + qwChannelID + ",wdWealthLevel="
				+ wdWealthLevel + ",wdWealthStar=" + wdWealthStar
				+ ",strUserNickname=" + strUserNickname + ",strSingerNickname="
				+ strSingerNickname + "]";
	}

}
