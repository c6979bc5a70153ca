/*
 * Request body with no fields of its own. Only getCmds, which returns {100, 4}, sets it apart from
 * other requests.
 */
package com.quadania.dudu.bean.json.req.im;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 嘟嘟群请求/刷新
 * @detail 用于请求/刷新嘟嘟群
 */
public class ImFlockListData extends BaseJsonReqData {

	private static final long serialVersionUID = 1L;

	@Override
	protected int[] getCmds() {
		return new int[]{100, 4};
	}

}
