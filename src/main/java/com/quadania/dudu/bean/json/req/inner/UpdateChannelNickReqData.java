/*
 * Request carrying a channel nickname under the JSON key "ChannelNickName"; getCmds returns the
 * pair 101 and 24.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * No constructor is declared, so callers create an empty instance and assign channelNickName
 * directly; if never set, it stays null.
 */
public class UpdateChannelNickReqData extends BaseJsonReqData {
	private static final long serialVersionUID = 1L;
	//json数据字段
	@SerializedName("ChannelNickName")
	public String channelNickName;

	@Override
	protected int[] getCmds() {
		return new int[] { 101, 24 };
	}

	@Override
	public String toString() {
		return "ChannelMemListReqData [ChannelNickName=" + channelNickName +  "]";
	}
}
