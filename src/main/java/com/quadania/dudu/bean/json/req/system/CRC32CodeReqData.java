/*
 * Request under command 106/2 for a client-generated code and check code. The constructor fills
 * all three fields, and Gson writes them under the keys dwUserId, dwTime and key.
 */
package com.quadania.dudu.bean.json.req.system;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

// 客户端生成码和校验码请求 106 2
public class CRC32CodeReqData extends BaseJsonReqData {

	private static final long serialVersionUID = 1L;

	/**
	 * dwUserId	否	UINT32	用户demoeny用户id

	dwTime	是	UINT32 UNIX时间戳
	key	是	STRING128	密钥
	 */
	@SerializedName("dwUserId")
	public int dwUserId;

	/**
	 * Holds a UNIX timestamp in seconds in a signed int, so the largest value it can hold is
	 * 2147483647.
	 */
	@SerializedName("dwTime")
	public int dwTime;

	@SerializedName("key")
	public String key;

	public CRC32CodeReqData(int userId, int time, String k) {
		super();
		dwUserId = userId;
		dwTime = time;
		key = k;
	}

	@Override
	protected int[] getCmds() {
		return new int[] { 106, 2 };
	}

	@Override
	public String toString() {
		return "CRC32CodeReqData [dwUserId=" + dwUserId + ", dwTime=" + dwTime + ",key=" + key + "]";
	}

}
