/*
 * Models a singer-detail reply: a code beside a wrapper whose own data field holds one
 * ShowPhotoSingerInfo, reached as data.data.
 */
package com.quadania.dudu.bean.json.resp.showphoto;

import com.quadania.dudu.bean.entity.channel.ShowPhotoSingerInfo;

/**
 * 指定歌手详情
 */
public class ShowSingerRespObj {
	
	
	public int code;
	public ShowPhotoSingerBean data;

	public class ShowPhotoSingerBean{
		public ShowPhotoSingerInfo data;
	}

}
