/*
 * Request body holding a single history type, sent under the JSON key HistoryType with command
 * pair {107, 88}.
 */
package com.quadania.dudu.bean.json.req.game.redpacket;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class RedPacketHistoryReqData extends BaseJsonReqData {

	private static final long serialVersionUID = 1L;
	// 请求 个人调用 0
	@SerializedName("HistoryType")
	public int HistoryType;

	/**
	 * Copies the argument into the capitalized field, whose name matches its JSON key.
	 */
	public RedPacketHistoryReqData(int historyType) {
		super();
		HistoryType = historyType;
	}

	@Override
	protected int[] getCmds() {
		return new int[] { 107, 88 };
	}
}
