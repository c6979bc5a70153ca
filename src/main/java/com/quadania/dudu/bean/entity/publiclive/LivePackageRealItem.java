/*
 * Describes one package item: id, remaining time, count, image address and name.
 */
package com.quadania.dudu.bean.entity.publiclive;

public class LivePackageRealItem {
	public int id;
	public long time;//剩余时长
	public int num;//数量
	public String url;//图片地址
	public String name;
}
