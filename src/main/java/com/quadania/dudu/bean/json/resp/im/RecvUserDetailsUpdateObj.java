/*
 * Holds a pushed update of one user's details (numeric id, nickname and face file name) and prints
 * all three in toString.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvUserDetailsUpdateObj extends BaseJsonRespObj
{
	private static final long serialVersionUID = 1L;

	/** 歌手id */
	public long id;

	public String szNickName;
	
	public String FaceFile;
	

	@Override
	public String toString() {
		return "RecvUserDetailsUpdateObj [singerId=" + id + "szNickName"+ szNickName +",FaceFile=" + FaceFile + "]";
	}


}
