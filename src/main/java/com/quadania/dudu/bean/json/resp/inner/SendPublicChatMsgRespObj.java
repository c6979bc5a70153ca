/*
 * Holds the ErrStr text returned after a public chat message is sent; it stays null when the reply
 * has no ErrStr key.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * <li>发送公共消息的返回结果.
 */
public class SendPublicChatMsgRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	@SerializedName("ErrStr")
	public String errStr;

	@Override
	public String toString() {
		return "SendPublicChatMsgRespObj [errStr=" + errStr + "]";
	}
}
