/*
 * Reports whether the racing screen is being opened or closed, using the command pair 107, 0.
 */
package com.quadania.dudu.bean.json.req.game.car;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class OpenOrCloseRacingViewReqData extends BaseJsonReqData {

	/**
	 * 打开或者关闭赛车
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Sent as an int rather than a boolean; unlike the sibling requests, it has no SerializedName
	 * annotation.
	 */
	public int bIsOpenORClose;//是否打开游戏界面 0否 1是
	
	@Override
	protected int[] getCmds() {
		return new int[]{107, 0};
	}

	public OpenOrCloseRacingViewReqData(int bIsOpenORClose) {
		super();
		this.bIsOpenORClose = bIsOpenORClose;
	}

	@Override
	public String toString() {
		return "OpenOrCloseRacingViewReqData [bIsOpenORClose="
				+ bIsOpenORClose + "]";
	}
}
