/*
 * Holds the recent-contacts list as Gson-mapped items. The list field starts as one shared
 * zero-length array from a lazily loaded holder class, so a freshly constructed object can be
 * iterated before any data is assigned. Each item mixes annotated snake_case JSON keys with fields
 * bound by their own names.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class LastContacterObj extends BaseJsonRespObj {
	/**
	 * Set through getDefault during construction, so every instance built this way points at the
	 * same empty array until it is reassigned.
	 */
	public LastContacterItem[] list = getDefault();

	/**
	 * The JVM loads this holder only on the first getDefault call, and that is when the empty
	 * array is created.
	 */
	private static class defaultHolder {
		public static LastContacterItem[] holder = new LastContacterItem[0];
	}

	/**
	 * An instance method that returns static shared state; a zero-length array has no slots to
	 * change, so sharing it carries no data between instances.
	 */
	public LastContacterItem[] getDefault() {
		return defaultHolder.holder;
	}

	public static final class LastContacterItem implements IJsonObj {
		/** 不需要注解 */
		public long msgId;
		/**
		 * With no annotation, Gson's default naming reads this from the JSON key chat_type as
		 * spelled, underscore included.
		 */
		public int chat_type;
		public long id;
		public int unReadNum;

		@SerializedName("contacter_name")
		public String contacterName;
		@SerializedName("group_id")
		public long groupID;
		@SerializedName("from_uid")
		public long fromUid;
		@SerializedName("from_nick")
		public String fromNick;
		@SerializedName("content")
		public String message;
		@SerializedName("timestamp")
		public long timeStamp;
		@SerializedName("facefile")
		public String facefile;
		@SerializedName("IsStick")
		public int isStick;
		@SerializedName("other_nickname")
		public String toNickName;//用于填写最后联系人昵称
		
		
		@Override
		public String toString() {
			// Labels id as singerId in the output.
			return "LastContacterItem [msgId=" + msgId + ", chat_type=" + chat_type + ", singerId=" + id+", toNickName="+toNickName + ", contacterName=" + contacterName+ ", groupID=" + groupID + ", fromNick=" + fromNick + ", fromUid=" + fromUid +  ", message=" + message + ", timeStamp=" + timeStamp + ", facefile=" + facefile
					+    ", unReadNum=" + unReadNum +
					 ", isStick=" + isStick + "]";
		}
	}

	@Override
	public String toString() {
		return "LastContacterObj [list=" + Arrays.toString(list) + "]";
	}
}
