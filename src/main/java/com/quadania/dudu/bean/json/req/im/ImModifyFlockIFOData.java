/*
 * Request body for changing a group's settings, tagged with command pair {100, 88}. The
 * constructor fills every field: modify flag, group ID, name, description, message style and the
 * block-picture switch. That switch is an int holding 1 or 0 rather than a boolean.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 修改嘟嘟群请求
 * @detail 修改嘟嘟群请求: 修改标志,群ID,群名称,群说明,群组消息格式,是否屏蔽群弹框
 */
public class ImModifyFlockIFOData extends BaseJsonReqData {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Declared ahead of the fields it assigns, which Java allows. None of those fields has an
	 * initializer that could overwrite the values set here.
	 */
	public ImModifyFlockIFOData(int flag, long flockID, String flockName,
			String flockComment, int flockMsgStyle, int isBlockPic) {
		super();
		this.flag = flag;
		this.flockID = flockID;
		this.flockName = flockName;
		this.flockComment = flockComment;
		this.flockMsgStyle = flockMsgStyle;
		this.isBlockPic = isBlockPic;
	}
	@SerializedName("ModifyFlag")
	public int flag;
	@SerializedName("FlockID")
	public long flockID;
	@SerializedName("FlockName")
	public String flockName;
	@SerializedName("FlockComment")
	public String flockComment;
	@SerializedName("FlockMsgStyle")
	public int flockMsgStyle;// 1.全部接收 2.全部不接受 3.只接收@消息
	@SerializedName("IsBlockPic")
	public int isBlockPic;// 1 or 0 , IsBlockPic is bool, false is close

	@Override
	protected int[] getCmds() {
		return new int[] { 100, 88 };
	}

}
