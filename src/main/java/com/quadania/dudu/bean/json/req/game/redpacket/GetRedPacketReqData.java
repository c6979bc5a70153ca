/*
 * Request body pairing a red packet ID with a password string, tagged with command pair {107, 84}.
 */
package com.quadania.dudu.bean.json.req.game.redpacket;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class GetRedPacketReqData extends BaseJsonReqData {

	private static final long serialVersionUID = 1L;
	@SerializedName("redPacketId")
	public int redPacketId;
	@SerializedName("password")
	public String password;

	/**
	 * The password is stored as passed, so a null argument stays null in the request.
	 */
	public GetRedPacketReqData(int redPacketId, String password) {

		this.redPacketId = redPacketId;
		this.password = password;
	}

	@Override
	protected int[] getCmds() {
		return new int[] { 107, 84 };
	}
}
