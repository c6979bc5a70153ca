/*
 * Plain data holder for one singer's ranking entry: id, face group, nickname, rank and stars.
 */
package com.quadania.dudu.ui.singermatch.bean;

public class SingerMatchInfo{
	public long duduId;
	/**
	 * 头像组
	 */
	public String faceName;
	/**
	 * 昵称
	 */
	public String name;
	/**
	 * 名次
	 */
	public int rank;
	/**
	 * 星星数
	 */
	public long starNum;
}
