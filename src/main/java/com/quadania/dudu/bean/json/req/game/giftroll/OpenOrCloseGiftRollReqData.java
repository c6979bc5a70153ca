/*
 * Reports whether the gift pool screen is being opened or closed; isOpen is sent as bIsOpenORClose
 * with the command pair 107, 12.
 */
package com.quadania.dudu.bean.json.req.game.giftroll;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class OpenOrCloseGiftRollReqData extends BaseJsonReqData {

	/**
	 * 打开或者关闭礼物池
	 */
	private static final long serialVersionUID = 1L;
	
	@SerializedName("bIsOpenORClose")
	public int isOpen;
	
	@Override
	protected int[] getCmds() {
		return new int[]{107,12};
	}

	public OpenOrCloseGiftRollReqData(int isOpen) {
		super();
		this.isOpen = isOpen;
	}

	/**
	 * This no-argument form leaves isOpen at 0 until the caller sets it.
	 */
	public OpenOrCloseGiftRollReqData() {
	}

	@Override
	public String toString() {
		return "OpenOrCloseGiftRollReqData [isOpen=" + isOpen + "]";
	}



}
