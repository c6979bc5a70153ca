/*
 * Carries one singer record whose fields Gson fills from the JSON keys singer_id, music,
 * music_name and phone through the SerializedName annotations, so renaming a field leaves the
 * mapping intact.
 */
package com.quadania.dudu.bean.http.obj.match;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.http.obj.IJsonHttpObj;

public class GetMatchSingerInfoHttpObj implements IJsonHttpObj {

	private static final long serialVersionUID = 1L;

	// 选手Id
	@SerializedName("singer_id")
	public String singerId;

	// 音乐地址
	@SerializedName("music")
	public String musicUrl;

	// 音乐名称
	@SerializedName("music_name")
	public String musicName;

	// 手机号码
	@SerializedName("phone")
	public String phone;

	/**
	 * Lists all four fields by their Java names, which suits log output.
	 */
	@Override
	public String toString() {
		return "GetMatchSingerInfoHttpObj [singerId=" + singerId + ", musicUrl=" + musicUrl + ", musicName="
				+ musicName + ", phone=" + phone + "]";
	}

}
