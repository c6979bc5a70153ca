/*
 * One photo-show message entry: type, sender, post id and time, with comment, support and thanks
 * details.
 */
package com.quadania.dudu.bean.entity.channel;

/*
 * 秀图我的消息列表
 */

public class ShowPhotoMsgInfo {

	public int type;

	public String senderNickName;
	public int senderId;
	public int showInfoId; 

	public double time;
	
	public String commentText;
	public int supportNumber;
	public int supportId;
	public String imageUrl;
	
	public String thankText;
	public int thankNumber;

}
