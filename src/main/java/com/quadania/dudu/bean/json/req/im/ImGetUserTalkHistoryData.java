/*
 * Request body for paging one user's chat history by uid, limit and start offset, tagged with
 * command pair {100, 142}. Its unannotated fields use their own names as keys.
 */
package com.quadania.dudu.bean.json.req.im;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class ImGetUserTalkHistoryData extends BaseJsonReqData {

	private static final long serialVersionUID = 1L;
	public long uid;
	public int limit;//返回条数
	public int start;//开始时间，计算方式为服务器时间-当前时间
	
	@Override
	protected int[] getCmds() {
		return new int[]{100, 142};
	}

}
