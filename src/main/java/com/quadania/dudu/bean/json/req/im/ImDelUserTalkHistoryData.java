/*
 * Request body naming a user ID and a message ID, tagged with command pair {100, 30}. Both public
 * fields are set directly and default to 0.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 删除单个个人聊天记录
 * @detail 用于删除单个个人聊天记录
 */
public class ImDelUserTalkHistoryData extends BaseJsonReqData {
	private static final long serialVersionUID = 1L;
	@SerializedName("DuDuId")
	public long duDuId;
	@SerializedName("MsgId")
	public long msgId;
	@Override
	protected int[] getCmds() {
		return new int[]{100, 30};
	}

}
