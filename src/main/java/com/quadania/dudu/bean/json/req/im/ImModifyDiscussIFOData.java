/*
 * Request body for updating a discussion's settings, tagged with command pair {100, 92}. It
 * carries a modify flag, the discussion ID, a new name and a message style.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 讨论组的名称通告接口
 * @detail 用于讨论组的名称通告:修改标志,讨论组ID,讨论组名称
 */
public class ImModifyDiscussIFOData extends BaseJsonReqData {
	private static final long serialVersionUID = 1L;
	/**
	 * Java names differ from the JSON keys here: flag is sent as ModifyFlag and discussMsgType as
	 * DiscussGroupMsgStyle, so match server fields by key rather than by name.
	 */
	@SerializedName("ModifyFlag")
	public int flag;
	@SerializedName("DiscussGroupID")
	public long discussId;
	@SerializedName("DiscussGroupNewName")
	public String discussName;
	@SerializedName("DiscussGroupMsgStyle")
	public int discussMsgType;

	public ImModifyDiscussIFOData(int flag, long discussId,
			String discussName,int discussMsgType) {
		super();
		this.flag = flag;
		this.discussId = discussId;
		this.discussName = discussName;
		this.discussMsgType = discussMsgType;
	}

	@Override
	protected int[] getCmds() {
		return new int[]{100, 92};
	}
}
