/*
 * Request carrying one report type, serialized by Gson under the JSON key "Type", whose getCmds
 * returns the pair 103 and 16.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class ReportChannelReqData extends BaseJsonReqData {
	private static final long serialVersionUID = 1L;
	@SerializedName("Type")
	public int type;

	/**
	 * Known values for type; the constructor accepts any int and never checks it against these.
	 */
	public static final int TYPE_SEQING = 1;
	public static final int TYPE_DISU = 4;

	public ReportChannelReqData(int type) {
		super();
		this.type = type;
	}

	@Override
	protected int[] getCmds() {
		return new int[] { 103, 16 };
	}

	@Override
	public String toString() {
		return "ReportChannelReqData [type=" + type + "]";
	}

}
