/*
 * Marks a disconnect notice with no fields of its own; its type alone carries the meaning, and
 * toString prints a fixed empty bracket.
 */
package com.quadania.dudu.bean.json.resp.user;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 断开连接
 * 登录模块  SYSTEM_LOGIN_MODULE = 503, 
 * GAME_KICKUNLOGIN_CMD = 26,
 * CMD503_TVoiceChat_GAME_KICKUNLOGIN_RSP
 * 
 * 
 */
public class RecvKickedRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "RecvKickedRespObj []";
	}

}
