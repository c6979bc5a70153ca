/*
 * Parsed home room payload: an array of room items read by Gson, with snake_case JSON keys mapped
 * onto fields, plus a lookup of a room picture by channel id.
 */
package com.quadania.dudu.bean.http.obj.home;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.http.obj.IJsonHttpObj;

import java.util.Arrays;

import org.liushui.mycommons.android.log.McLog;

public class GetHomeRoomObj implements IJsonHttpObj {

	private static final long serialVersionUID = 1L;
	
	public RoomItem room[];
	
	/**
	 * Scans room in order and returns the pic of the first item whose channelId equals cid, which
	 * may itself be null. When room is null or nothing matches, it returns "". For example, with
	 * rooms whose ids are [5, 7], cid 7 gives the second item's pic and cid 9 gives "".
	 */
	public String getChannelImageUrl(int cid) {
		McLog.md(this, "getChannelImageUrl");
		McLog.i("cid = " + cid);
		if (room != null) {
			for (RoomItem item : room) {
				if (item.channelId == cid) {
					return item.pic;
				}
			}
		}
		return "";
	}

	@Override
	public String toString() {
		return "GetHomeRoomObj [room=" + Arrays.toString(room) + "]";
	}

	public static class RoomItem implements IJsonHttpObj {
		
		private static final long serialVersionUID = 1L;
		
		/**
		 * Filled from the JSON key channel_id; when the key is absent, Gson leaves the int at 0.
		 */
		@SerializedName(value = "channel_id")
		public int channelId;
		public String level;
		public String name;
		public String pic;
		public String category;
		public String online_num;
		@SerializedName(value = "is_recommend")
		public String isRecommend;
		public String pic_new;

		@Override
		public String toString() {
			return "RoomItem [channelId=" + channelId + ", level=" + level
					+ ", name=" + name + ", pic=" + pic + ", category="
					+ category + ", online_num=" + online_num
					+ ", isRecommend=" + isRecommend + ", pic_new=" + pic_new
					+ "]";
		}
		
	}
	/**
	 * Has no fields beyond its serial UID.
	 */
	public static class CateItem implements IJsonHttpObj {
		
		private static final long serialVersionUID = 1L;
	}
}
