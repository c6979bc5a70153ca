/*
 * Request body for a friend request that carries a verification message, tagged with command pair
 * {100, 26}. It holds the target ID as a long along with the text.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 添加好友请求(需要验证)
 * @detail 添加好友请求(需要验证)
 */
public class ImAddOtherAsFriendNeedVerifyData extends BaseJsonReqData {
	private static final long serialVersionUID = 1L;
	@SerializedName("DuDuId")
	public long duDuId;//请求的对象
	@SerializedName("VerifyText")
	public String verifyText;//验证文本

	/**
	 * Both values are stored as given, and the text is neither trimmed nor length-checked here.
	 */
	public ImAddOtherAsFriendNeedVerifyData(long duDuId, String verifyText) {
		super();
		this.duDuId = duDuId;
		this.verifyText = verifyText;
	}

	@Override
	protected int[] getCmds() {
		return new int[]{100, 26};
	}

}
