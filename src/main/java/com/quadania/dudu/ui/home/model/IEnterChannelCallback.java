/*
 * Asynchronous channel-entry callback that reports a full response, a bare return code, or an
 * error message.
 */
package com.quadania.dudu.ui.home.model;

import com.quadania.dudu.bean.json.resp.channel.EnterChannelResutlRespObj;

/** 进入频道的异步回调
 */
public interface IEnterChannelCallback {

	/**
	 * 成功收到应答报文
	 */
	public void onSuccess(EnterChannelResutlRespObj resp);

	public void onPSuccess(int retCode);

	public void onFail(String errMsg);

}
