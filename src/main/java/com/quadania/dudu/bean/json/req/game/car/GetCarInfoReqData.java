/*
 * Requests car information; it declares no fields of its own and carries only the command pair
 * 107, 102.
 */
package com.quadania.dudu.bean.json.req.game.car;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class GetCarInfoReqData extends BaseJsonReqData {

	/**
	 * 获取赛车所有信息;或者获取初始赛车信息
	 */
	private static final long serialVersionUID = 1L;

	@Override
	protected int[] getCmds() {
		return new int[]{107,102};
	}
	
	@Override
	public String toString() {
		return "GetCarInfoReqData []";
	}

}
