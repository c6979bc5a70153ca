/*
 * Request naming one singer by a long ID under the JSON key "dwSingerID"; getCmds returns the pair
 * 103 and 70.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class SingerFansChangeTodayReqData extends BaseJsonReqData {

	private static final long serialVersionUID = 1L;
	// json数据字段
	@SerializedName("dwSingerID")
	public long dwSingerID;

	/**
	 * The ID is kept as a long, so values beyond the int range pass through unchanged.
	 */
	public SingerFansChangeTodayReqData(long dwSingerID) {
		super();
		this.dwSingerID = dwSingerID;
	}

	@Override
	protected int[] getCmds() {
		return new int[] { 103, 70 };
	}

	@Override
	public String toString() {
		return "SingerFansChangeTodayReqData [dwSingerID=" + dwSingerID + "]";
	}

}
