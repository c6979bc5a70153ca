/*
 * Channel-list request for one group, with the same fields as GetChannelListReqData but sent as
 * command 102/12 instead of 102/0.
 */
package com.quadania.dudu.bean.json.req.channel;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class GetChannelList20140626ReqData extends BaseJsonReqData {

	private static final long serialVersionUID = 1L;
	@SerializedName("GroupId")
	public int groupId;       //房间分组ID
	@SerializedName("GroupName")
	public String groupName;      //房间分组名称

	@Override
	protected int[] getCmds() {
		// Major 102 is shared with the other channel requests here, and minor 12 picks this list
		// variant.
		return new int[] { 102, 12 };
	}

	@Override
	public String toString() {
		return "GetChannelList20140626ReqData [groupId=" + groupId + ", groupName=" + groupName
				+ "]";
	}
}
