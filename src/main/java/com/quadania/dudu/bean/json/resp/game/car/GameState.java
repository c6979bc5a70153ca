/*
 * Names the racing game's int codes: 0 and 1 for closed and open, and 101 to 105 for the stages
 * init, betting, racing, end and showing the top N.
 */
package com.quadania.dudu.bean.json.resp.game.car;

public final class GameState {
	/** 赛车关闭 */
	public final static int RACING_GAME_CLOSED = 0;
	/** 赛车开启 */
	public final static int RACING_GAME_OPEN = 1;
	/** 押注阶段 */
	public final static int RACING_GAME_STAGE_BETTING = 102;
	/** 初始化 */
	public final static int RACING_GAME_STAGE_INIT = 101;
	/** 赛车中 */
	public final static int RACING_GAME_STAGE_RACING = 103;
	/** 结束 */
	public final static int RACING_GAME_END = 104;
	/** 显示前N名 */
	public final static int RACING_GAME_STAGE_SHOW_TOPN = 105;
}
