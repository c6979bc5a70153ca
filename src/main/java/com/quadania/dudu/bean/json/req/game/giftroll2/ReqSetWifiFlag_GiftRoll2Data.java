/*
 * Request body holding one int flag, serialized under dwWifiFlag and tagged with command pair
 * {107, 202}. The constructor is the only place that sets it.
 */
package com.quadania.dudu.bean.json.req.game.giftroll2;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class ReqSetWifiFlag_GiftRoll2Data extends BaseJsonReqData{

	@SerializedName("dwWifiFlag")
	public int dwWifiFlag = 0;
	
	public ReqSetWifiFlag_GiftRoll2Data(int dwWifiFlag) {
		super();
		this.dwWifiFlag = dwWifiFlag;
	}


	@Override
	protected int[] getCmds() {
		return new int[]{107, 202};
	}

}
