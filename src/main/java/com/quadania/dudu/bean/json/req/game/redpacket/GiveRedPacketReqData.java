/*
 * Request body carrying a count, a coin total, a packet type and a password, tagged with command
 * pair {107, 82}.
 */
package com.quadania.dudu.bean.json.req.game.redpacket;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class GiveRedPacketReqData extends BaseJsonReqData {

	private static final long serialVersionUID = 1L;
	@SerializedName("dwCountNum")
	public int dwCountNum;
	@SerializedName("dwTotalCoins")
	public int dwTotalCoins;
	@SerializedName("dwPacketType")
	public int dwPacketType;
	@SerializedName("password")
	public String password;

	/**
	 * Arguments map one-to-one onto fields in declaration order, and none is range-checked here,
	 * so the count or coin total is sent exactly as given.
	 */
	public GiveRedPacketReqData(int dwCountNum, int dwTotalCoins, int dwPacketType, String password) {

		this.dwCountNum = dwCountNum;
		this.dwTotalCoins = dwTotalCoins;
		this.dwPacketType = dwPacketType;
		this.password = password;
	}

	@Override
	protected int[] getCmds() {
		return new int[] { 107, 82 };
	}
}
