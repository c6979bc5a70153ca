/*
 * Holds the state of one sunshine drop: display timers, the item id and count it grants, the
 * cooldown, the dropping user and the channel id.
 */
package com.quadania.dudu.bean.entity.publiclive;

public class UserSunInfo {

	/**
	 * 用于品牌赞助,奖励物品的window关闭后才弹
	 */
	public int canClick;

	/**
	 * 阳光下还剩余多久
	 */
	public int time;

	/**
	 * 阳光自动隐藏倒计时
	 */
	public int disappearTime;

	/**
	 * 阳光之等值ID
	 */
	public int itemId;

	/**
	 * 阳光掉落等值
	 */
	public int dropNum;

	/**
	 * 阳光之间隔时间
	 */
	public int itemCd;

	public int byDrop;
	/**
	 * 阳光掉落此的用户id
	 */
	public int userId;

	public long channelId;
}
