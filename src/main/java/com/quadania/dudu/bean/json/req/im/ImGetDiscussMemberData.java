/*
 * Request body asking for the members of one discussion by its ID, tagged with command pair {100,
 * 22}. The ID is set only through the constructor.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 请求讨论组成员
 * @detail 用于请求讨论组成员
 */
public class ImGetDiscussMemberData extends BaseJsonReqData {
	private static final long serialVersionUID = 1L;
	@SerializedName("DiscussId")
	public long discussId;

	public ImGetDiscussMemberData(long discussId) {
		super();
		this.discussId = discussId;
	}

	@Override
	protected int[] getCmds() {
		return new int[]{100, 22};
	}

}
