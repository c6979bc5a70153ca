/*
 * Ids for two games, with the same values as the first two ids in the other GameId.
 */
package com.quadania.dudu.ui.game.gifroll.model;

public final class GameId {

	/** 超级赛车 **/
	public final static int GAME_CAR_RACE	= 0;
	
	/** 礼物转盘 **/
	public final static int GAME_GIFT_ROLL	= 1;
	

}
