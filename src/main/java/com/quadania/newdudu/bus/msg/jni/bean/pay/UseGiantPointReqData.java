/*
 * Request carrying one point count, dwPointNum, copied from the constructor argument, with the
 * command pair {104, 6} from getCmds.
 */
package com.quadania.newdudu.bus.msg.jni.bean.pay;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class UseGiantPointReqData extends BaseJsonReqData {
	public int dwPointNum = 0;

	public UseGiantPointReqData(int dwPointNum) {
		this.dwPointNum = dwPointNum;
	}

	@Override
	protected int[] getCmds() {
		return new int[] { 104, 6 };
	}

}
