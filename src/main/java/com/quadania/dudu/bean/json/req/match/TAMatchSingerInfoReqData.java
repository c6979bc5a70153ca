/*
 * Request sending one long singer ID as "dwSingerId" with getCmds pair 107 and 56;
 * TAMatchSingerStateReqData has the same payload and differs only in the second code.
 */
package com.quadania.dudu.bean.json.req.match;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class TAMatchSingerInfoReqData extends BaseJsonReqData {

	private static final long serialVersionUID = 1L;
	@SerializedName("dwSingerId")
	public long dwSingerId;
	@Override
	protected int[] getCmds() {
		return new int[] { 107, 56 };
	}
	
	@Override
	public String toString() {
		return "TAMatchSingerInfoReqData [dwSingerId=" + dwSingerId + "]";
	}

}
