/*
 * Plain public-field holder for one followed entry: nick, flags, member count, ids and gender.
 */
package com.quadania.dudu.bean.entity.channel;

public class FollowListInfo {

	public String nick;
	public int flag;
	public int isMobileVideo;
	public int memberSize;
	public long singerId;
	public int gender;
	public long roomId;

}
