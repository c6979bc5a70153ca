/*
 * Models a list reply: a status code beside a wrapper whose list key holds the ShowPhotoItemInfo
 * entries, reached as data.list.
 */
package com.quadania.dudu.bean.json.resp.showphoto;

import com.quadania.dudu.bean.entity.channel.ShowPhotoItemInfo;

import java.util.List;

public class ShowIndexRespObj {
	
	public int code;
	public ShowPhotoItemInfoList data;

	public class ShowPhotoItemInfoList{
		public List<ShowPhotoItemInfo> list;
	}

}
