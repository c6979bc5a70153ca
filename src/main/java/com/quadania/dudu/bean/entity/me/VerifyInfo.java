/*
 * Holds the fields of an identity verification: sex, name, channel, a number, ID card and several
 * photo strings.
 */
package com.quadania.dudu.bean.entity.me;

public class VerifyInfo {

	public int sex;
	public String name;
	public String channel;
	public int qq;
	public String frontPhoto;
	public String backPhoto;
	public String lifePhoto;
	public String idCard;
	public String handPhoto;
}
