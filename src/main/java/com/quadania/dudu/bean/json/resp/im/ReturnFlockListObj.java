/*
 * Carries a user's flock list from the FlockList key, each item holding id, name, two type codes,
 * member cap and game names. Unlike some sibling responses, the array starts as a shared empty
 * array from a lazily loaded holder, so a missing key leaves it empty instead of null.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class ReturnFlockListObj extends BaseJsonRespObj {


	/** 群组信息对像 */
	@SerializedName("FlockList")
	public FlockListItem[] flockLists = getDefault();

	public static class FlockListItem implements IJsonObj {
		/** 群组ID */
		@SerializedName("Id")
		public long flockId;

		/** 群组名 */
		@SerializedName("Name")
		public String name;

		@SerializedName("FlockType")
		public int flockType;

		/** 群类型(1 为游戏分组，2 为自定义分组) */
		@SerializedName("Type")
		public int type;

		/** 群成员列表最大值 */
		@SerializedName("MemberSize")
		public int memberSize;

		/** 游戏名 */
		@SerializedName("GameName")
		public String gameName;

		/** 游戏区名 */
		@SerializedName("GameZoneName")
		public String gameZoneName;

		@Override
		public String toString() {
			return "FriendsList [flockId=" + flockId + ", Name=" + name
					+ ", memberSize=" + memberSize + ", flockType=" + type
					+ "]";
		}
	}

	@Override
	public String toString() {
		return "ReturnFlockListObj [flockLists=" + Arrays.toString(flockLists)
				+ "]";
	}

	/**
	 * The field initializer calls this, so every instance starts with the same zero-length array;
	 * when the JSON has no FlockList key, loops and Arrays.toString see length 0.
	 */
	public FlockListItem[] getDefault() {


		return defaultHolder.holder;
	}
	/**
	 * The JVM loads this nested class only on the first getDefault call and creates the array
	 * once; sharing one instance works because a zero-length array holds nothing to change.
	 */
	private static class defaultHolder {

		public static FlockListItem[] holder = new FlockListItem[0];
	}
}
