/*
 * Request body for looking up a user or group by numeric ID, with findType selecting which, tagged
 * with command pair {100, 72}.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 根据ID查找查找嘟嘟用户或群
 * @detail 根据ID查找查找嘟嘟用户或群:查找类型(0号是搜索嘟嘟用户 1号是搜索群),要查找的ID
 */
public class ImFindDuDuUserORFlockByIDData extends BaseJsonReqData {
	private static final long serialVersionUID = 1L;
	@SerializedName("FindType")
	public int findType;
	@SerializedName("FindID")
	public long findID;

	/**
	 * Argument order is ID then type, the reverse of the field order. A call like (12345L, 1) sets
	 * findID to 12345 and findType to 1.
	 */
	public ImFindDuDuUserORFlockByIDData(long findID, int findType) {
		this.findType = findType;
		this.findID = findID;
	}

	@Override
	protected int[] getCmds() {
		return new int[] { 100, 72 };
	}

}
