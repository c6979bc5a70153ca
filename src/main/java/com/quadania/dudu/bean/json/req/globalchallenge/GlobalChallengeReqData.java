/*
 * Request body carrying one singer ID as a long, written to JSON as dwSingerId and tagged with
 * command pair {105, 34}.
 */
package com.quadania.dudu.bean.json.req.globalchallenge;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 全局挑战请求
 * 
 * @detail 全局挑战请求: 歌手ID
 */
public class GlobalChallengeReqData extends BaseJsonReqData {

	private static final long serialVersionUID = 1L;

	@SerializedName("dwSingerId")
	public long singerId;

	@Override
	protected int[] getCmds() {
		return new int[] { 105, 34 };
	}

	/**
	 * Prints only singerId, in a form such as GlobalChallengeReqData [singerId=42].
	 */
	@Override
	public String toString() {
		return "GlobalChallengeReqData [singerId=" + singerId + "]";
	}

}
