/*
 * Request with no data fields, sent as command 100/140, so instances differ only by class.
 */
package com.quadania.dudu.bean.json.req.duduhelper;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class GetDuDuHelperHistoryReqData extends BaseJsonReqData{

	private static final long serialVersionUID = 1L;

	@Override
	protected int[] getCmds() {
		return new int[] { 100, 140 };
	}
}
