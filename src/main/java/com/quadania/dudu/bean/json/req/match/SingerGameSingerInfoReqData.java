/*
 * Request naming one singer, whose long field singerId is serialized under the JSON key
 * "dwSingerId"; getCmds returns 105 and 28.
 */
package com.quadania.dudu.bean.json.req.match;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class SingerGameSingerInfoReqData extends BaseJsonReqData {

	private static final long serialVersionUID = 1L;

	@SerializedName("dwSingerId")
	public long singerId;

	@Override
	protected int[] getCmds() {
		return new int[] { 105, 28 };
	}

	/**
	 * Prints the Java field name singerId, not the JSON key.
	 */
	@Override
	public String toString() {
		return "SingerGameSingerInfoReqData [singerId=" + singerId + "]";
	}

}
