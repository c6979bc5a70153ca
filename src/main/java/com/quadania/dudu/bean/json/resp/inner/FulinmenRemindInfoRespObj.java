/*
 * Lists reminders telling subscribers which channels' welfare doors may open next. Each RemindInfo
 * gives the channel ids, the performer, the singer nickname, an opening flag, a percentage, the
 * current door type and a channel icon. Gson fills the array from RemindList, and toString joins
 * every entry for logging.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

/** 订阅者下次有可能会开福利门的信息提醒 */
public class FulinmenRemindInfoRespObj extends BaseJsonRespObj{
	private static final long serialVersionUID = 1L;
	@SerializedName("RemindList")
	public RemindInfo[] remindList;
	
	@Override
	public String toString() {
		return "FulinmenRemindInfoRespObj [remindList="
				+ Arrays.toString(remindList) + "]";
	}

	public static class RemindInfo implements IJsonObj {
		private static final long serialVersionUID = 1L;
		/**
		 * Channel ids are long here, whereas GetChannelInfoRespObj holds its channel id as int.
		 */
		@SerializedName("qwChannelId")
		public long channelId;
		@SerializedName("qwChannelShowID")
		public long channelShowId;
		@SerializedName("dwPerformerId")	
		public long performerId;
		@SerializedName("strSingerNickName")
		public String nickName;
		@SerializedName("byOpening")
		public int isOpening;
		@SerializedName("dwPercent")
		public int percent;
		/** 0:没开门 1：小福利门 2：超级福利门 3：定妆门 */
		@SerializedName("byCurDoorType")
		public int state;
		/**
		 * Left out of toString, so logged reminders never show the icon.
		 */
		@SerializedName("strChannelIcon")
		public String channelIcon;

		@Override
		public String toString() {
			return "RemindInfo [channelId=" + channelId
					+ ",channelShowId=" + channelShowId 
					+ ",performerId=" + performerId
					+ ",nickname=" + nickName
					+ "isOpening=" + isOpening
					+ ",percent=" + percent
					+ ",state=" + state + "]";
		}

	}
}
