/*
 * Request body for paging group history by group ID, limit and start offset, tagged with command
 * pair {100, 144}. The fields carry no annotations, so their Java names serve as keys.
 */
package com.quadania.dudu.bean.json.req.im;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class ImGetGroupTalkHistoryData extends BaseJsonReqData {

	private static final long serialVersionUID = 1L;
	public long groupid;
	public int limit;//返回条数
	public int start;//开始时间，计算方式为服务器时间-当前时间（与个人的获取方式相同）
	
	@Override
	protected int[] getCmds() {
		return new int[]{100, 144};
	}

}
