/*
 * Plain public fields for star progress, a time window and an animation state.
 */
package com.quadania.dudu.ui.home.model;

// 砸金蛋
public class StarWishInfo {
	
	public int curStar;//当前是第几个星的进度,1 2 3 4 5
	public int maxStar;//当前最大星个数
	public boolean burst;
	
	public long startTime;
	public long endTime;
	
	public int state; //砸蛋动画的表现,0=初始状态,待机或祈祷,1=正在砸,2=结束,雪花飘,可以抽奖
}
