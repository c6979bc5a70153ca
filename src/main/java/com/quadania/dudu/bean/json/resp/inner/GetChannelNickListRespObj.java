/*
 * Holds a list of channel nicknames with a return code. Gson fills the ChannelNickNameList array
 * with NickNames objects, each wrapping a single string.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class GetChannelNickListRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	@SerializedName("retcode")
	public int retcode;
	/**
	 * Null when the key is absent, and Arrays.toString then prints null instead of failing.
	 */
	@SerializedName("ChannelNickNameList")
	public NickNames[] ChannelNickNameList;

	@Override
	public String toString() {
		return "GetChannelNickListRespObj [ChannelNickNameList="
				+ Arrays.toString(ChannelNickNameList) + ",retcode=" + retcode
				+ "]";
	}

	public static class NickNames implements IJsonObj {
		private static final long serialVersionUID = 1L;
		@SerializedName("ChannelNickName")
		public String channelNickName;

		@Override
		public String toString() {
			return "NickNames [channelNickName=" + channelNickName
					+ "]";
		}

	}
}
