/*
 * Parsed home singer payload: an array read from the JSON key "lists", with items whose snake_case
 * keys map onto camel-case fields.
 */
package com.quadania.dudu.bean.http.obj.home;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.http.obj.IJsonHttpObj;

import java.util.Arrays;

public class GetHomeSingerObj implements IJsonHttpObj {

	private static final long serialVersionUID = 1L;

	/**
	 * The JSON key is "lists" while the field is list; when the key is missing, list stays null
	 * and toString prints "null".
	 */
	@SerializedName(value = "lists")
	public HomeSingerItem[] list;

	@Override
	public String toString() {
		return "GetHomeSingerObj [list=" + Arrays.toString(list) + "]";
	}

	public static class HomeSingerItem implements IJsonHttpObj {

		private static final long serialVersionUID = 1L;

		// 歌手ID
		public String id;

		// 歌手id
		@SerializedName(value = "singer_id")
		public String singerId;
		// 用户innerid
		@SerializedName(value = "inner_id")
		public String innerId;
		// 标签
		public String tag;

		// singer_id 是否为 我的推荐歌手 1 = 是，0 = 否
		@SerializedName(value = "is_recommend")
		public String isRecommend;

		// singer_id 是否在直播 1 = 是，0 = 否
		@SerializedName(value = "is_living")
		public String isLiving;
		public String nick;
		public String level;
		// singer_id 头像大图
		public String face;
		// singer_id 所在房间id(如果不在直播则为-1)
		@SerializedName(value = "channel_id")
		public int channelId;
		// singer_id 当前房间在线人数
		@SerializedName(value = "online_num")
		public String onlineNum;
		// 歌手成就
		public String achievement;
		// 歌手年龄标签，最左边黄色
		@SerializedName(value = "tagAge")
		public String tag_age;
		// 是否被yy封号 0正常, 1封号 2异常
		@SerializedName(value = "is_blocked")
		public String isBlocked;

		@Override
		public String toString() {
			// The output shows two singerId labels: the first prints the id field and the second
			// prints the singer_id field.
			return "HomeSingerItem [singerId=" + id + ", singerId=" + singerId
					+ ", innerId=" + innerId + ", tag=" + tag
					+ ", isRecommend=" + isRecommend + ", isLiving=" + isLiving
					+ ", nick=" + nick + ", level=" + level + ", face=" + face
					+ ", channelId=" + channelId + ", onlineNum=" + onlineNum
					+ ", achievement=" + achievement + ", tag_age=" + tag_age
					+ ", isBlocked=" + isBlocked+ "]";
		}

		/**
		 * Two items are equal only if they have exactly the same class and match on id, singerId,
		 * innerId, tag, isRecommend, isLiving, nick, face, channelId and isBlocked.
		 * TextUtils.equals treats two nulls as equal. Level, onlineNum, achievement and tag_age
		 * are ignored, so items that differ only in onlineNum "10" versus "12" compare equal.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (o == null) {
				return false;
			}
			if (getClass() != o.getClass()) {
				return false;
			}
			HomeSingerItem o2 = (HomeSingerItem)o;
			return TextUtils.equals(id, o2.id)
					&& TextUtils.equals(singerId, o2.singerId)
					&& TextUtils.equals(innerId, o2.innerId)
					&& TextUtils.equals(tag, o2.tag)
					&& TextUtils.equals(isRecommend, o2.isRecommend)
					&& TextUtils.equals(isLiving, o2.isLiving)
					&& TextUtils.equals(nick, o2.nick)
					&& TextUtils.equals(face, o2.face)
					&& channelId == o2.channelId 
					&& TextUtils.equals(isBlocked, o2.isBlocked);
		}
		
	}
}
