/*
 * Request sending one long singer ID as "dwSingerId" with getCmds pair 107 and 54, the same
 * payload as TAMatchSingerInfoReqData.
 */
package com.quadania.dudu.bean.json.req.match;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class TAMatchSingerStateReqData extends BaseJsonReqData {

	private static final long serialVersionUID = 1L;
	@SerializedName("dwSingerId")
	public long dwSingerId;

	@Override
	protected int[] getCmds() {
		return new int[] { 107, 54 };
	}

	@Override
	public String toString() {
		return "TAMatchSingerStateReqData [dwSingerId=" + dwSingerId + "]";
	}

}
