/*
 * Models a message-list reply: a code plus a static wrapper whose list holds ShowPhotoMsgInfo
 * entries, read as data.list.
 */
package com.quadania.dudu.bean.json.resp.showphoto;

import com.quadania.dudu.bean.entity.channel.ShowPhotoMsgInfo;

import java.util.List;

public class ShowMessageRespObj {

	public int code;
	public ShowPhotoMsgBean data;

	public static class ShowPhotoMsgBean{
		public List<ShowPhotoMsgInfo> list;
	}
}
