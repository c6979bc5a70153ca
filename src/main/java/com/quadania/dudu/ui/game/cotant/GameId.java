/*
 * Integer ids for four games, numbered 0 to 3, used to pick a game by number.
 */
package com.quadania.dudu.ui.game.cotant;

public final class GameId {

	/** 超级赛车 **/
	public final static int GAME_CAR_RACE	= 0;
	
	/** 礼物转盘 **/
	public final static int GAME_GIFT_ROLL	= 1;
	
	/** 嘟嘟花园 **/
	public final static int GAME_DUDU_GARDEN = 2;
	
	/** 红包 **/
	public final static int GAME_REDPACKET   = 3;
}
