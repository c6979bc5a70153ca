/*
 * Signals entering or leaving the flower-planting game, using the command pair 107, 26.
 */
package com.quadania.dudu.bean.json.req.game.garden;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class OpenOrClosePlantFlowersReqData extends BaseJsonReqData {

	/**
	 * 打开或者关闭种花游戏界面
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * No constructor is declared, so this stays 0 until the caller assigns it.
	 */
	@SerializedName("bIsEnterGame")
	public int enterGame; //1：进入种花游戏 ， 0：退出种花游戏
	
	@Override
	protected int[] getCmds() {
		return new int[]{107, 26};
	}

	@Override
	public String toString() {
		return "OpenOrClosePlantFlowersReqData [enterGame=" + enterGame + "]";
	}

}
