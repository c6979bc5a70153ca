/*
 * Carries wealth data for a list of users from the UserList key, each item pairing a user id with
 * a wealth level and the star count for that level. The outer toString hands the array to
 * Arrays.toString, which calls each item's toString in turn.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class RtnGetUserListWealthObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	/** UserList */
	@SerializedName("UserList")
	public UserWealthItem[] userList;

	public static class UserWealthItem implements IJsonObj {
		private static final long serialVersionUID = 1L;

		/** 好友用户id */
		@SerializedName("dwUserID")
		public long dwUserID;

		/** 等级 */
		@SerializedName("dwWealthLevel")
		public int dwWealthLevel;

		/** 等级对应星级 */
		@SerializedName("dwWealthStar")
		public int dwWealthStar;

		@Override
		public String toString() {
			return "UserWealthItem [dwUserID=" + dwUserID + ",dwWealthLevel="
					+ dwWealthLevel + ", dwWealthStar=" + dwWealthStar + "]";
		}
	}

	@Override
	public String toString() {
		return "RtnGetUserListWealthObj [UserList="
				+ Arrays.toString(userList) + "]";
	}

}
