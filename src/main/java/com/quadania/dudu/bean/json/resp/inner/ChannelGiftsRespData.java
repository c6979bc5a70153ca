/*
 * Holds the result of a gift list request as a single integer return code, with a toString for
 * logging.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/** 获得礼物列表 */
public class ChannelGiftsRespData extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	public int retcode;

	@Override
	public String toString() {
		return "ChannelGiftsRespData [retcode=" + retcode + "]";
	}
}
