/*
 * Seat request sending one seat type as "bySeatType"; getCmds returns the pair 103 and 44.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class VIPSeatReqData extends BaseJsonReqData {
	private static final long serialVersionUID = 1L;
	@SerializedName("bySeatType")
	public int bySeatType;
	// 1：普通座位2：VIP座位3：超级VIP座位4：贵宾席，
	// 若座位为空发送该指令会上座位锁定
	// 若付费贵宾座已锁但无人坐下发送该指令会顶坐直播
	// 付费贵宾座被占用情况下，指令不会下坐处理

	public VIPSeatReqData(int bySeatType) {
		// Stores any int as given; nothing restricts bySeatType to the seat values described
		// above.
		super();
		this.bySeatType = bySeatType;
	}

	/**
	 * There is no toString override, so logging this request prints the default Object form rather
	 * than the seat type.
	 */
	@Override
	protected int[] getCmds() {
		return new int[] { 103, 44 };
	}
}
