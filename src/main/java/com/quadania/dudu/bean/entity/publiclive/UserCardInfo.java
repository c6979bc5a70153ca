/*
 * Profile card data for a user: nick, face, sex, signature, follow state and fan counts.
 */
package com.quadania.dudu.bean.entity.publiclive;

public class UserCardInfo {

	public long userId;
	public String nick;
	public String faceUrl;
	public int sex;
	public int isFollow;// 是否已关注
	public String sign;
	public int myFansNum;
	public int followNum;
}
