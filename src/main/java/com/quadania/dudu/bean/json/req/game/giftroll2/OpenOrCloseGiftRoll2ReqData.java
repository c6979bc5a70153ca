/*
 * Request body for the open/close switch, holding one int flag and tagged with command pair {107,
 * 60}.
 */
package com.quadania.dudu.bean.json.req.game.giftroll2;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 请求开或关友情卷
 * @detail 用于点击界面“开|关”按钮,请求服务器友情卷开关
 */
public class OpenOrCloseGiftRoll2ReqData extends BaseJsonReqData{

	private static final long serialVersionUID = 1L;
	@SerializedName("bOpenOrClose")
	public int bOpenOrClose = 0;	//字段描述：1为Open  0为Close

	
	/**
	 * Takes the flag as an int rather than a boolean, so callers pass 1 or 0 as the field comment
	 * describes.
	 */
	public OpenOrCloseGiftRoll2ReqData(int bOpenOrClose) {
		super();
		this.bOpenOrClose = bOpenOrClose;
	}

	@Override
	protected int[] getCmds() {
		return new int[]{107, 60};
	}

}
