/*
 * Plain data for one ranking entry, preset to empty or zero values.
 */
package com.quadania.dudu.ui.home.model;

//排行榜
public class VIPInfo {
	public String strNickName = "";
	public long dwRichNum = 0;
	public int dwWeathLevel = 0;
	public int dwWeathStar = 0;
}
