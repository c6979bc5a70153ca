/*
 * Describes a gift between a presenter and a performer: who gave, who received, which item and how
 * many, plus channel and game ids and a text field. Gson fills each field from the JSON key named
 * in its annotation.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifyPersentSceneRespObj extends BaseJsonRespObj {

	@SerializedName("dwType")
	public int dwType; // 后台通知前端的类型

	@SerializedName("dwPresenterId")
	public int dwPresenterId; // 送礼人后台ID

	@SerializedName("strPresenterName")
	public String strPresenterName; // 送礼人昵称

	@SerializedName("wdWealthLevel")
	public int wdWealthLevel; // 送礼人富豪等级

	@SerializedName("wdWealthStar")
	public int wdWealthStar; // 送礼人富豪星级

	@SerializedName("dwPerformerId")
	public int dwPerformerId; // 受礼人后台ID

	@SerializedName("strPerformerName")
	public String strPerformerName; // 受礼人昵称

	@SerializedName("dwItemId")
	public int dwItemId; // 送的物品ID

	@SerializedName("dwItemNum")
	public int dwItemNum; // 数量

	/**
	 * The channel and game ids are long, unlike the int user ids, so values past the int range
	 * parse without loss.
	 */
	@SerializedName("qwChannelId")
	public long qwChannelId; // 频道ID

	@SerializedName("qwGameId")
	public long qwGameId;

	@SerializedName("txt")
	public String txt;
	
	@Override
	public String toString() {
		// The log string covers every field except txt.
		return "NotifyPersentSceneRespObj [dwType=" + dwType
				+ ",dwPresenterId=" + dwPresenterId + ",strPresenterName="
				+ strPresenterName + ",wdWealthLevel=" + wdWealthLevel
				+ ",wdWealthStar=" + wdWealthStar + ",dwPerformerId="
				+ dwPerformerId + ",strPerformerName=" + strPerformerName
				+ ",dwItemId=" + dwItemId + ",dwItemNum=" + dwItemNum
				+ ",qwChannelId=" + qwChannelId + ",qwGameId=" + qwGameId
				+ "]";
	}

}
