/*
 * Holds one guard sign-up's user, singer and wealth badge values for parseGuardObj.
 */
package com.quadania.dudu.ui.publiclive.model;

public class LiveGuardInfo {
	
	public String userName;
	public String singerName;
	public int wealthLevel;
	public int wealthStar;

}
