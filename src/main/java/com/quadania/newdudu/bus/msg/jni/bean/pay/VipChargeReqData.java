/*
 * Request carrying three integers, pay model, pay way and time, with the command pair {104, 12}
 * from getCmds.
 */
package com.quadania.newdudu.bus.msg.jni.bean.pay;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class VipChargeReqData extends BaseJsonReqData {
	/**
	 * These fields start at 0, but the only constructor overwrites all three with its arguments.
	 */
	public int wdPayModel = 0;
	public int wdPayWay = 0;
	public int dwTime = 0;

	public VipChargeReqData(int wdPayModel,int wdPayWay,int dwTime) {
		this.wdPayModel = wdPayModel;
		this.wdPayWay = wdPayWay;
		this.dwTime = dwTime;
	}

	@Override
	protected int[] getCmds() {
		return new int[] { 104, 12 };
	}

}
