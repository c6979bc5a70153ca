/*
 * Request payload carrying friend IDs and a target group ID, tagged with the command pair 100, 98
 * by getCmds.
 */
package com.quadania.dudu.bean.json.ddjson.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class DragFriendsEnterFlockData extends BaseJsonReqData {

	private static final long serialVersionUID = 1L;
	@SerializedName("FriendsList")
	public long[] friendsList;
	@SerializedName("FlockID")
	public long flockID;

	@Override
	protected int[] getCmds() {
		// A new array is built on every call, so changing a returned array does not affect later
		// calls.
		return new int[] { 100, 98 };

	}

}
