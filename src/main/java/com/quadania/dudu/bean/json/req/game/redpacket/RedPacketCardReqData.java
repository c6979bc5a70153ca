/*
 * Request body carrying one package ID, tagged with command pair {107, 90}.
 */
package com.quadania.dudu.bean.json.req.game.redpacket;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class RedPacketCardReqData extends BaseJsonReqData {

	private static final long serialVersionUID = 1L;
	/**
	 * There is no constructor, so callers assign this after creating the object, and until then it
	 * holds 0.
	 */
	@SerializedName("dwPackageId")
	public int dwPackageId;

	@Override
	protected int[] getCmds() {
		return new int[] { 107, 90 };
	}

}
