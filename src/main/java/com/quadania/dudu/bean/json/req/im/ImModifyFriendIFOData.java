/*
 * Request body for editing a friend's entry, tagged with command pair {100, 96}. It carries a
 * flag, the friend's ID, a remark name, a group ID and a group name.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 请求修改好友信息
 * @detail 用于修改好友信息:修改标志,好友嘟嘟号,好友备注,好友分组ID,好友分组名
 */
public class ImModifyFriendIFOData extends BaseJsonReqData {
	private static final long serialVersionUID = 1L;
	@SerializedName("Flag")
	public int flag;
	@SerializedName("FriendID")
	public long friendID;
	@SerializedName("FriendRemarkName")
	public String friendRemarkName;
	@SerializedName("GroupID")
	public int groupID;
	public String strGroupName;
	
	public ImModifyFriendIFOData(int flag, long friendID,
			String friendRemarkName, int groupID, String strGroupName) {
		super();
		this.flag = flag;
		this.friendID = friendID;
		this.friendRemarkName = friendRemarkName;
		this.groupID = groupID;
		this.strGroupName = strGroupName;
	}

	@Override
	protected int[] getCmds() {
		return new int[]{100, 96};
	}

}
