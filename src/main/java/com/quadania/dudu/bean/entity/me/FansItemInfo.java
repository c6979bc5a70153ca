/*
 * Data holder for one fan entry: id, name, face and follow flag.
 */
package com.quadania.dudu.bean.entity.me;

public class FansItemInfo {

	public long id;
	public String name;
	public String face;
	public int isFollow;
}
