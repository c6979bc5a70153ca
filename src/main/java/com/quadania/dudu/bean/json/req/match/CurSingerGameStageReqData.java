/*
 * Request with no fields to fill, identified only by its getCmds pair 105 and 30.
 */
package com.quadania.dudu.bean.json.req.match;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class CurSingerGameStageReqData extends BaseJsonReqData{

	private static final long serialVersionUID = 1L;

	@Override
	protected int[] getCmds() {
		return new int[] { 105, 30 };
	}

}
