/*
 * Request body naming a discussion ID and a message ID, tagged with command pair {100, 34}. There
 * is no constructor, so both longs are assigned after creation and otherwise stay 0.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 删除单个讨论组的记录
 * @detail 用于删除单个讨论组的记录
 */
public class ImDelDiscussTalkHistoryData extends BaseJsonReqData {
	private static final long serialVersionUID = 1L;
	@SerializedName("DiscussId")
	public long discussId;
	@SerializedName("MsgId")
	public long msgId;
	
	@Override
	protected int[] getCmds() {
		return new int[]{100, 34};
	}

}
