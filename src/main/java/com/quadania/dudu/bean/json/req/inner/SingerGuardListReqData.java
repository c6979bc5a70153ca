/*
 * Request sending one long singer ID as "dwSingerID", with getCmds returning 103 and 62; its
 * payload has the same shape as SingerFansChangeTodayReqData and differs only in the second code.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class SingerGuardListReqData extends BaseJsonReqData {
	private static final long serialVersionUID = 1L;
	// json数据字段
	@SerializedName("dwSingerID")
	public long dwSingerID;

	public SingerGuardListReqData(long dwSingerID) {
		super();
		this.dwSingerID = dwSingerID;
	}

	@Override
	protected int[] getCmds() {
		return new int[] { 103, 62 };
	}

	@Override
	public String toString() {
		return "ChannelGiftsReqData [dwSingerID=" + dwSingerID + "]";
	}

}
