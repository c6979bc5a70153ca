/*
 * Request for the channel list of one group, carrying GroupId and GroupName as JSON and sent as
 * command 102/0.
 */
package com.quadania.dudu.bean.json.req.channel;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class GetChannelListReqData extends BaseJsonReqData
{

	private static final long serialVersionUID = 1L;

	@SerializedName("GroupId")
	public int groupId; // 房间分组ID
	@SerializedName("GroupName")
	public String groupName; // 房间分组名称

	@Override
	protected int[] getCmds()
	{
		// Minor 0 is the only thing that tells it apart from the otherwise identical 102/12
		// request.
		return new int[] { 102, 0 };
	}

	@Override
	public String toString()
	{
		return "GetChannelListReqData [groupId=" + groupId + ", groupName=" + groupName + "]";
	}
}
