/*
 * Request with no fields of its own that reports the command pair {104, 2} from getCmds.
 */
package com.quadania.newdudu.bus.msg.jni.bean.pay;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class MobilePlatfromTokenReqData extends BaseJsonReqData {

	@Override
	protected int[] getCmds() {
		return new int[] { 104, 2, };
	}
}
