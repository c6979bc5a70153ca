/*
 * Public-field holder for a singer's match standing: counters, stage and state codes, a name array
 * left null, and a flag.
 */
package com.quadania.dudu.ui.home.model;

public class TAMatchInfo {

	public int singerid = 0;
	public int hotnum = 0;
	public int curstage = 0;
	public int curstate = 0;
	public String singername[];
	public boolean flag = false;

}
