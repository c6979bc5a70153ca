/*
 * Request body asking for the members of one group by its ID, sent under FlockId with command pair
 * {100, 20}. The ID is set only through the constructor.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 请求群嘟嘟成员名单
 * @detail 用于请求群嘟嘟成员名单
 */
public class ImGetFlockMemberData extends BaseJsonReqData {
	private static final long serialVersionUID = 1L;
	@SerializedName("FlockId")
	public long flockId;

	public ImGetFlockMemberData(long flockId) {
		super();
		this.flockId = flockId;
	}

	@Override
	protected int[] getCmds() {
		return new int[]{100, 20};
	}

}
