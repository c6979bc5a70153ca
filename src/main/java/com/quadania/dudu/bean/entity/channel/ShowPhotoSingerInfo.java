/*
 * Plain holder of the anchor profile shown on a photo-show detail view, including follow state.
 */
package com.quadania.dudu.bean.entity.channel;

/*
 * 秀图详情界面的主播信息
 */
public class ShowPhotoSingerInfo {

	public int anchorId;
	public int anchorShowId;
	public String nickName;
	public int sex;
	public String headImageUrl;

	public int level;
	public int supportNumber;
	public int followNumber;
	public int hasFollowed;
	public String signature;
	

}
