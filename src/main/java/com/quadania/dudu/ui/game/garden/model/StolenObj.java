/*
 * Row model for one friend in the garden friend strip, filled by GardenFriendsModule from the
 * server friend list.
 */
package com.quadania.dudu.ui.game.garden.model;

public class StolenObj {
	public long duduId;
	public String faceFile;
	public String nickName;
	public boolean isFlowerRiped;       //是否可采
	public boolean isFlowerStolen;     //是否可偷
	public int buddyType;           //好友的类型 0dudu  1第三方
	
	@Override
	public boolean equals(Object o) {
		StolenObj stolenObj = (StolenObj) o;
		return duduId == stolenObj.duduId;
	}
	
}
