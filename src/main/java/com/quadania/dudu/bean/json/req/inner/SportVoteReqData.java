/*
 * Request holding a singer ID, an item ID and an item count, serialized under "SingerId",
 * "ItemNum" and "ItemId"; getCmds returns 105 and 20.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class SportVoteReqData extends BaseJsonReqData {
	// json数据字段
	@SerializedName("SingerId")
	public int SingerId;
	@SerializedName("ItemNum")
	public String ItemNum;
	@SerializedName("ItemId")
	public int ItemId;

	public SportVoteReqData(int singerId, String itemNum, int itemId) {
		super();
		SingerId = singerId;
		ItemNum = itemNum;
		ItemId = itemId;
	}

	@Override
	protected int[] getCmds() {
		return new int[] { 105, 20 };
	}
}
