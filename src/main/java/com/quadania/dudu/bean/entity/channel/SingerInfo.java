/*
 * Public-field profile of a performer: display name and ids, flower and follow counts, level,
 * medal, wealth, VIP state and growth progress values.
 */
package com.quadania.dudu.bean.entity.channel;

public class SingerInfo {

	public String displayName;
	public int duDuId;
	public int duDuShowId;

	public int flowerNum;
	public int isFollow;
	public int followNum;
	
	public String micPic;
	public int level;
	public long medal;

	public int time;
	public int wealthLevel;
	public int wealthStar;
	public int vIPState;
	public String faceFile;

	public long curLevelNeedGrowth;
	public long nextLevelNeedGrowth;
	public long currentGrowth;
	public long Medal_Expand;
	public int sex;
	
	


	/**
	 * Reads the int field of the same name; only the value 1 counts as followed, so 0, 2 or a
	 * negative value gives false.
	 */
	public boolean isFollow() {
		return isFollow == 1;
	}






	/**
	 * Prints a subset: followNum, the three growth fields, Medal_Expand and sex are left out.
	 */
	@Override
	public String toString() {
		return "SingerInfo [displayName=" + displayName + ", duDuId=" + duDuId
				+ ", duDuShowId=" + duDuShowId + ", flowerNum=" + flowerNum
				+ ", isFollow=" + isFollow + ", micPic=" + micPic + ", level="
				+ level + ", medal=" + medal + ", time=" + time
				+ ", wealthLevel=" + wealthLevel + ", wealthStar=" + wealthStar
				+ ", vipState=" + vIPState + ", faceFile=" + faceFile + "]";
	}
}
