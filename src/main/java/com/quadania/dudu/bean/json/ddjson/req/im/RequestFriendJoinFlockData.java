/*
 * Request payload holding one group ID and a list of friend IDs, tagged with the pair 100, 58 by
 * getCmds.
 */
package com.quadania.dudu.bean.json.ddjson.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class RequestFriendJoinFlockData extends BaseJsonReqData {
	
	private static final long serialVersionUID = 1L;
	/**
	 * The key here is FlockId with a lower-case d, unlike FlockID elsewhere. Gson matches keys
	 * case-sensitively.
	 */
	@SerializedName("FlockId")
	public long flockId;
	@SerializedName("FriendsList")
	public long[] friendsList;
	
	@Override
	protected int[] getCmds() {
		return new int[]{100, 58};
		
	}
	

}
