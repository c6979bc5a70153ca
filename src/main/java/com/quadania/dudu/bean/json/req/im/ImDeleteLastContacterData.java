/*
 * Request body identifying a recent contact by the other party's ID and a chat type, tagged with
 * command pair {100, 36}.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 删除最近的联系人
 * @detail 用于删除最近的联系人
 */
public class ImDeleteLastContacterData extends BaseJsonReqData {
	private static final long serialVersionUID = 1L;
	@SerializedName("OtherId")
	public long otherId;
	@SerializedName("ChatType")
	public int chatType;
	/**
	 * Takes the ID first and the chat type second, the same order as
	 * ImGetLastContacterIsStickData's constructor.
	 */
	public ImDeleteLastContacterData(long otherId, int chatType) {
		super();
		this.otherId = otherId;
		this.chatType = chatType;
	}
	@Override
	protected int[] getCmds() {
		return new int[]{100, 36};
	}

}
