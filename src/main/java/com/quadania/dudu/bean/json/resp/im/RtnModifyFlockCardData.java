/*
 * Holds a flock member's changed card: flock id, member id and the new nickname, built on the
 * request data base class.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class RtnModifyFlockCardData extends BaseJsonReqData {
	private static final long serialVersionUID = 1L;

	

	/** 群的ID */
	@SerializedName("FlockId")
	public long flockID;

	/** 群成員的ID */
	@SerializedName("UserID")
	public long userID;
	
	/** 群成员名 */
	@SerializedName("Nickname")
	public String nickname;

	/**
	 * Prints all three fields; a missing Nickname key prints as null.
	 */
	@Override
	public String toString() {
		return "RtnModifyFlockCardData [flockID=" + flockID + ", userID="
				+ userID + ", nickname=" + nickname + "]";
	}


}
