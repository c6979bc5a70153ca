/*
 * Request that sends a single princess type under the JSON key "PrincessType"; getCmds returns the
 * pair 103 and 52.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class SelectPrincessReqData extends BaseJsonReqData {
	private static final long serialVersionUID = 1L;
	@SerializedName("PrincessType")
	public int princessType;

	public SelectPrincessReqData(int princessType) {
		super();
		this.princessType = princessType;
	}

	@Override
	protected int[] getCmds() {
		// A new array is built on every call, so changing a returned array never alters what later
		// calls return.
		return new int[] { 103, 52 };
	}

	@Override
	public String toString() {
		return "SelectPrincessReqData [PrincessType=" + princessType + "]";
	}

}
