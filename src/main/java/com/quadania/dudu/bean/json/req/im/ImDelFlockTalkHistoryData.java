/*
 * Request body naming a group and a message, tagged with command pair {100, 32}.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 删除单个群聊的记录
 * @detail 用于删除单个群聊的记录
 */
public class ImDelFlockTalkHistoryData extends BaseJsonReqData {
	private static final long serialVersionUID = 1L;
	/**
	 * The Java name is flockId but the JSON key is GroupId, so renaming the field leaves the key
	 * unchanged.
	 */
	@SerializedName("GroupId")
	public long flockId;
	@SerializedName("MsgId")
	public long msgId;
	@Override
	protected int[] getCmds() {
		return new int[]{100, 32};
	}

}
