/*
 * Gson-mapped flock modification holding the flock ID, name, description and blocking settings. It
 * extends BaseJsonReqData rather than BaseJsonRespObj, though it sits with the response types.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class RecvModifyFlockIFOObj extends BaseJsonReqData {
	private static final long serialVersionUID = 1L;
	@SerializedName("FlockID")
	public long flockID;// 群组ID
	@SerializedName("FlockName")
	public String flockName;// 群组名称
	@SerializedName("FlockComment")
	public String flockComment;// 群组描述
	@SerializedName("FlockMsgStyle")
	public int  flockMsgStyle;// 消息屏蔽状态设定 0默认，1屏蔽
	/**
	 * A boolean here, so Gson expects true or false, while ImRecvFindDuDuFlockObj reads IsBlockPic
	 * as an int.
	 */
	@SerializedName("IsBlockPic")
	public boolean isBlockPic;// 是否屏蔽群图片
	@SerializedName("ModifyFlag")
	public int flag;//修改标志 1为修改姓名，2为修改签名，3为修改屏蔽

	@Override
	public String toString() {
		return "RecvModifyFlockIFOObj [flag=" + flag + ", flockID=" + flockID + ", flockName=" + flockName + ", flockComment=" + flockComment + ", flockMsgStyle="
				+ flockMsgStyle + ", isBlockPic=" + isBlockPic + "]";
	}
}
