/*
 * Carries one user's id and head image file name, bound from the capitalised UserId and FaceFile
 * keys; toString prints both using those key spellings.
 */
package com.quadania.dudu.bean.json.resp.user;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 获取单个用户头像信息
 * 用户基本信息模块         
 * 
 * USER_INFO_MODULE_ID     = 901,
 * CMD_GETFACEFILES        = 52
 * 
 *
 */
public class GetFaceFilesObj extends BaseJsonRespObj{


	private static final long serialVersionUID = 1L;
	/**
	 * 用户id
	 */
	@SerializedName("UserId")
	public int userId;
	/**
	 * 用户头像文件名
	 */
	@SerializedName("FaceFile")
	public String faceFile;
	@Override
	public String toString() {
		return "GetFaceFilesObj [UserId=" + userId + ", FaceFile=" + faceFile + "]";
	}
	
	
	
}
