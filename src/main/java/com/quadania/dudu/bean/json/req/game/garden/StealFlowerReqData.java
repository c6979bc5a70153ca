/*
 * Asks to steal a flower from one friend. The caller assigns that friend's id to friendId, Gson
 * sends it as dwFriendID, and getCmds gives the command pair 107, 36.
 */
package com.quadania.dudu.bean.json.req.game.garden;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class StealFlowerReqData extends BaseJsonReqData {

	/**
	 * 偷花请求
	 */
	private static final long serialVersionUID = 1L;

	@SerializedName("dwFriendID")
	public long friendId;  //好友id
	
	@Override
	protected int[] getCmds() {
		return new int[]{107, 36};
	}

	@Override
	public String toString() {
		return "StealFlowerReqData [friendId=" + friendId
				+ "]";
	}
	
}
