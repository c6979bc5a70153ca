/*
 * Carries a user's friend list from the FriendsList key. Each friend item combines profile data,
 * online state, the last message and its timestamp, remark name, group placement, stick flag, VIP
 * data and login device. The array starts as a shared empty array from a lazily loaded holder, so
 * a response with no FriendsList key still yields a usable empty list.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.ISortObj;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class ReturnFriendsListObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	/** 好友信息对像 */
	@SerializedName("FriendsList")
	public FriendsListItem[] friendsLists = getDefault();

	/**
	 * The last-message fields use the lowercase keys lastmsg_content and lastmsg_timestamp, while
	 * fields such as GroupID, IsStick and LoginDevice carry no annotation and so rely on the JSON
	 * key matching the field name exactly.
	 */
	public static class FriendsListItem extends ISortObj implements IJsonObj {
		private static final long serialVersionUID = 1L;

		/** 好友昵称 */
		@SerializedName("DisplayName")
		public String displayName;

		/** 好友duduId */
		@SerializedName("DuDuId")
		public long duDuId;

		/** 好友头像文件 */
		@SerializedName("FaceFile")
		public String faceFile;

		/** 好友状态 */
		@SerializedName("Mood")
		public String mood;
		/** 好友手机上线状态(0,在线，1离线) */
		@SerializedName("OnlineState")
		public int onlineState;

		/** 最后一条消息内容 */
		@SerializedName("lastmsg_content")
		public String lastMessage;

		/** 最后一条消息时间 */
		@SerializedName("lastmsg_timestamp")
		public long lastTimestamp;

		/** 备注 */
		public String remarkName;
		
		/** 組ID */
		public int GroupID;

		/** 組名 */
		public String GroupName;

		/** 組優先級 */
		public int GroupOrderIndex;
		
		/** 是否已置頂 */
		public int IsStick;
		
		/** VIP状态（0没开通,1月,2年） */
		public int VIPState;
		
		/** VIP等級 */
		public int VIPLevel;
		
		/** 是否是pc登陆 。1：手机 ； 2：pc； */
		public int LoginDevice;

		/**
		 * Prints every field of the item, so a logged friend includes group, stick, VIP and device
		 * values as well as profile data.
		 */
		@Override
		public String toString() {
			return "FriendsListItem [displayName=" + displayName
					+ ", duDuId=" + duDuId + ", faceFile=" + faceFile
					+ ", mood=" + mood + ", onlineState=" + onlineState
					+ ", lastMessage=" + lastMessage + ", lastTimestamp="
					+  lastTimestamp + ", remarkName=" + remarkName
					+ ", GroupID="+ GroupID + ", GroupName="+ GroupName
					+ ", GroupOrderIndex="+GroupOrderIndex + ", IsStick="+IsStick
					+ ", VIPState="+ VIPState+ ", VIPLevel="+ VIPLevel
					+ ", LoginDevice="  + LoginDevice +"]";
		}
	}

	@Override
	public String toString() {
		return "ReturnFriendsListObj [friendsLists="
				+ Arrays.toString(friendsLists) + "]";
	}

	/**
	 * Used by the field initializer so each new instance begins with the shared zero-length array;
	 * when the key is absent, loops and Arrays.toString see length 0, not null.
	 */
	public FriendsListItem[] getDefault() {


		return defaultHolder.holder;
	}
	/**
	 * Loaded on the first getDefault call; the single empty array it creates is shared by all
	 * instances, which works because it has no elements to change.
	 */
	private static class defaultHolder {

		public static FriendsListItem[] holder = new FriendsListItem[0];
	}
}
