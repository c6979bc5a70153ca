/*
 * Requests a friend's field details. The caller sets friendId, which is sent as dwFriendID with
 * the command pair 107, 44.
 */
package com.quadania.dudu.bean.json.req.game.garden;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class FriendFiledInfoReqData extends BaseJsonReqData {

	/**
	 * 请求好友农田详细信息
	 */
	private static final long serialVersionUID = 1L;

	@SerializedName("dwFriendID")
	public long friendId;  //好友id
	
	@Override
	protected int[] getCmds() {
		return new int[]{107, 44};
	}

}
