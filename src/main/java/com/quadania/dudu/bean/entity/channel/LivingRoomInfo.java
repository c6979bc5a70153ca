/*
 * Plain holder for a live room's nickname, channel and anchor ids, online count and follow flag.
 */
package com.quadania.dudu.bean.entity.channel;

public class LivingRoomInfo {
	public String nickName;
	public int channelId;
	public int anchorId;
	public int gender;
	public int onlineNum;
	public int flag;
	public int hasFollowed;
}
