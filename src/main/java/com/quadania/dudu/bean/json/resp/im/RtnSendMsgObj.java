/*
 * Holds a sent message's id and text plus a return code, with JSON keys matching the field names.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RtnSendMsgObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	/** MsgId */
	public long MsgId;

	/** SendMessage */
	public String SendMessage;

	public int retcode;
	
}
