/*
 * Models a reply whose code sits beside a wrapper holding one ShowPhotoItemInfo, reached as
 * data.data.
 */
package com.quadania.dudu.bean.json.resp.showphoto;

import com.quadania.dudu.bean.entity.channel.ShowPhotoItemInfo;

public class ShowDetailRespObj {	
	
	public int code;
	public ShowPhotoDetailBean data;

	public class ShowPhotoDetailBean{
		public ShowPhotoItemInfo data;
	}

}
