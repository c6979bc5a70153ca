/*
 * Reports star-wish progress as a current score, a maximum score and the bBurst flag, each read
 * from the JSON key of the same name.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifyStarWishProgressRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	@SerializedName("dwCurScore")
	public int dwCurScore;
	@SerializedName("dwMaxScore")
	public int dwMaxScore;
	@SerializedName("bBurst")
	public int bBurst; 	//是否引爆了星愿 (1:引爆了 0:没引爆)

	@Override
	public String toString() {
		return "NotifyStarWishProgressRespObj [dwCurScore=" + dwCurScore
				+ ",dwMaxScore=" + dwMaxScore + ",bBurst=" + bBurst + "]";
	}

}
