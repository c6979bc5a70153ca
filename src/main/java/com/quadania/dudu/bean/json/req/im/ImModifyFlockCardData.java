/*
 * Request body for editing a member's card within a group, tagged with command pair {100, 64}. It
 * carries a flag, a group ID, a user ID, a nickname and three further text fields.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 修改备注名名片
 * @detail 用于修改备注
 */
public class ImModifyFlockCardData extends BaseJsonReqData {
	private static final long serialVersionUID = 1L;
	@SerializedName("ModifyFlag")
	public int flag;
	@SerializedName("FlockId")
	public long flockID;
	@SerializedName("UserID")
	public long userID;
	@SerializedName("Nickname")
	public String nickname;
	@SerializedName("Phone")
	public String phone;
	@SerializedName("Email")
	public String email;
	@SerializedName("Comment")
	public String comment;

	/**
	 * Only flag, group, user and nickname are set here. Phone, email and comment stay null unless
	 * assigned afterwards, and by default Gson leaves null fields out of its output.
	 */
	public ImModifyFlockCardData(int flag, long flockID, long userID,
			String nickname) {
		super();
		this.flag = flag;
		this.flockID = flockID;
		this.userID = userID;
		this.nickname = nickname;
	}

	@Override
	protected int[] getCmds() {
		return new int[]{100, 64};
	}
}
