/*
 * Models a reply whose code sits beside one ShowPhotoNewMsgInfo, with no extra wrapper level.
 */
package com.quadania.dudu.bean.json.resp.showphoto;

import com.quadania.dudu.bean.entity.channel.ShowPhotoNewMsgInfo;

public class ShowNewMessageRespObj {
	
	public int code;
	public ShowPhotoNewMsgInfo data;
}
