/*
 * Holds the result of changing a friend's information: a flag, friend id, remark name, and group
 * id and name, built on the request data base class.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class RtnModifyFriendIFOData extends BaseJsonReqData {
	private static final long serialVersionUID = 1L;

	/** 标志 */
	@SerializedName("Flag")
	public int flag;

	/** 好友ID */
	@SerializedName("FriendID")
	public long friendID;

	/** 好友备注用户名 */
	@SerializedName("FriendRemarkName")
	public String friendRemarkName;

	/** 分组ID */
	@SerializedName("GroupID")
	public int groupID;

	/** 分组名 */
	public String strGroupName;
	
	@Override
	public String toString() {
		return "RtnModifyFriendIFOData [flag=" + flag + ", friendID="
				+ friendID + ", friendRemarkName=" + friendRemarkName
				+ ", groupID=" + groupID + ", strGroupName=" + strGroupName
				+ "]";
	}

}
