/*
 * Holds the result of a channel sunshine request as a single integer return code, printed by
 * toString.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/** 频道加入阳光及排行 */
public class ChannelSunshineRespData extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	public int retcode;

	@Override
	public String toString() {
		return "ChannelSunshineRespData [retcode=" + retcode + "]";
	}
}
