/*
 * Holds one discussion found by an ID lookup. It extends BaseJsonRespObj rather than the request
 * base, so it has no getCmds. Each field is bound to its key by @SerializedName, so Java names can
 * differ from keys; for example, NickName maps to discussName.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 通过ID查找到的讨论组信息单元 : 查找类型,讨论组ID,讨论组名称,讨论消息类型,讨论组是否置顶
 * @detail 通过ID查找到的讨论组信息单元 
 * 1)FindType:查找类型
 * 2)DiscussGroupID:讨论组ID
 * 3)DiscussGroupMsgSet:讨论消息类型
 * 4)NickName:讨论组名称
 * 5)IsStick:1 or 0 , IsStick is bool false is close
 */
public class ImRecvFindDuDuDiscussObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	@SerializedName("FindType")
	public int findType;
	@SerializedName("DiscussGroupID")
	public long discussGroupID;
	@SerializedName("NickName")
	public String discussName;
	@SerializedName("DiscussGroupMsgSet")
	public int discussGroupMsgSet;
	@SerializedName("IsStick")
	public int isStick;
	/**
	 * Lists all five fields in order, giving output such as findType=1, discussGroupID=88,
	 * discussName=null, discussGroupMsgSet=0, isStick=0.
	 */
	@Override
	public String toString() {
		return "ImRecvFindDuDuDiscussObj [findType=" + findType
				+ ", discussGroupID=" + discussGroupID + ", discussName="
				+ discussName + ", discussGroupMsgSet=" + discussGroupMsgSet
				+ ", isStick=" + isStick + "]";
	}
	
	
}
