/*
 * Plain data holder for one garden record: when and for whom, a type code, and the steal and
 * harvest counts.
 */
package com.quadania.dudu.ui.game.garden.model;

public class GardenRecord {
	public long time;            //被采摘的时间
	public long duduId;           //被采摘人id
	public int type;
	public String nick;
	public String face;
	public int stealCount;
	public int harvetCount;
	public int canHarvetCount;//可收获的花朵数量
}
