/*
 * Request body asking for the pinned state of a recent contact by chat type and the other party's
 * ID, tagged with command pair {100, 74}.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 获取最近联系人置顶信息
 * @detail 用于获取最近联系人置顶信息
 */
public class ImGetLastContacterIsStickData extends BaseJsonReqData {
	private static final long serialVersionUID = 1L;
	@SerializedName("ChatType")
	public int chatType;
	@SerializedName("OtherId")
	public long otherId;
	/**
	 * Parameters come ID first and chat type second, though the fields are declared the other way
	 * round.
	 */
	public ImGetLastContacterIsStickData(long otherId, int chatType) {
		super();
		this.chatType = chatType;
		this.otherId = otherId;
	}
	@Override
	protected int[] getCmds() {
		return new int[]{100, 74};
	}

}
