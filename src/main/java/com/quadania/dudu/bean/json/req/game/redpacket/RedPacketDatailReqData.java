/*
 * Request body carrying one red packet ID, tagged with command pair {107, 86}. With only the
 * default constructor, callers set redPacketId directly, and otherwise it holds 0.
 */
package com.quadania.dudu.bean.json.req.game.redpacket;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class RedPacketDatailReqData extends BaseJsonReqData {

	private static final long serialVersionUID = 1L;
	@SerializedName("redPacketId")
	public int redPacketId;

	@Override
	protected int[] getCmds() {
		return new int[] { 107, 86 };
	}
}
