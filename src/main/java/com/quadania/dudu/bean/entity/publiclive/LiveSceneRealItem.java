/*
 * Describes one bought scene with its price, start and end times, image, name, visibility, max and
 * sort values.
 */
package com.quadania.dudu.bean.entity.publiclive;

public class LiveSceneRealItem {
	public int id;
	public int price;
	public long startTime;//购买的第一个场景为0,购买第二个场景为第一个场景的到期时间
	public long endTime;//购买的第一个场景为0,购买第二个场景为第一个场景的到期时间
	public String url;//图片地址
	public String name;
	public boolean visible;
	public int max;
	public int sort;
}
