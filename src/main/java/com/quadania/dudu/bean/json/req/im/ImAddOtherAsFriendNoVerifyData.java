/*
 * Request body for a friend request without a verification message, holding only the target ID and
 * tagged with command pair {100, 28}. The {100, 26} variant also sends text.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 添加好友请求(无需验证)
 * @detail 添加好友请求(无需验证)
 */
public class ImAddOtherAsFriendNoVerifyData extends BaseJsonReqData {
	private static final long serialVersionUID = 1L;
	@SerializedName("DuDuId")
	public long duDuId;//请求的对象

	public ImAddOtherAsFriendNoVerifyData(long duDuId) {
		super();
		this.duDuId = duDuId;
	}

	@Override
	protected int[] getCmds() {
		return new int[]{100, 28};
	}

}
