/*
 * Field-less request body whose only content is the command pair {100, 0} returned by getCmds.
 */
package com.quadania.dudu.bean.json.req.im;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 好友请求/刷新
 * @detail 用于请求/刷新好友
 */
public class ImFriendsListData extends BaseJsonReqData {

	private static final long serialVersionUID = 1L;

	@Override
	protected int[] getCmds() {
		return new int[]{100, 0};
	}

}
