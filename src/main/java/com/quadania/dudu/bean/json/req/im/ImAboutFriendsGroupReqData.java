/*
 * Request body for managing friend groups, tagged with command pair {100, 70}. It holds a group
 * ID, an operation code and a group name. The three public constants give the values for
 * operateType, so callers can pass one of them to the constructor instead of a bare number.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 请求修改组信息请求
 * @detail 请求修改组信息请求: 指令类型
 */
public class ImAboutFriendsGroupReqData extends BaseJsonReqData {

	/**
	 * These match the operateType codes, but the field is a plain int, and nothing in this class
	 * rejects other values.
	 */
	public static final int GROUP_MODIFY_TYPE_ADD = 0;//添加分组
	public static final int GROUP_MODIFY_TYPE_DEL = 1;//删除分组
	public static final int GROUP_MODIFY_TYPE_UPDATE = 2;//修改分组名称
	
	private static final long serialVersionUID = 1L;
	@SerializedName("FriendGroupID")
	public int friendGroupID;//好友组ID
	@SerializedName("OperateType")
	public int operateType;//操作类型: 0添加分组、1删除分组 、2修改分组名称
	@SerializedName("FriendGroupIDName")
	public String friendGroupIDName;//指令: 分组名称

	@Override
	protected int[] getCmds() {
		return new int[]{100, 70};
	}
	
	public ImAboutFriendsGroupReqData(int friendGroupID, int operateType,
			String friendGroupIDName) {
		super();
		this.friendGroupID = friendGroupID;
		this.operateType = operateType;
		this.friendGroupIDName = friendGroupIDName;
	}

	@Override
	public String toString() {
		// Produces a one-line dump such as friendGroupID=3, operateType=2, friendGroupIDName=Work,
		// and a null name prints as null.
		return "ImAboutFriendsGroupReqData [friendGroupID=" + friendGroupID
				+ ", operateType=" + operateType + ", friendGroupIDName="
				+ friendGroupIDName + "]";
	}
	
	

}
