package com.quadania.dudu.ui.home.model;

//请求查看图片的服务返回的数据对象
public class PhotoInfo {
	/**
	 * Plain data holder filled from the photo view service reply; fields are public and
	 * unvalidated.
	 */
	public int UserId; 		// 用户ID 
	public int SingerId;	// 歌手ID
	public int PhotoPrice;	// 照片单位价格
	public int ChannelId;	// 频道号
	public int itemid;		// 相片编号
	public long dateTime;	// 时间
	public String token;
	public int encrypt;		// 是否需要加密
}
