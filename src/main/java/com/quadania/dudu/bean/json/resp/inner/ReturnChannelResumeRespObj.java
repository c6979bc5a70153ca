/*
 * Response type with no fields of its own; receiving it is the whole message, and toString prints
 * empty brackets.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 客户端请求游戏频道作保留
 */
public class ReturnChannelResumeRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	@Override
	public String toString() {
		return "ReturnChannelResumeRespObj []";
	}
}
