/*
 * Holds the server's reply naming a stored IM picture by its path, read from the PicPath key.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ReturnIMPicObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	/** PicPath */
	@SerializedName("PicPath")
	public String picPath;

	@Override
	public String toString() {
		return "ReturnIMPicObj [PicPath=" + picPath + "]";
	}

}
