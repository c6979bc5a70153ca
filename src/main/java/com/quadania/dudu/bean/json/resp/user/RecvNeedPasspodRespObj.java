/*
 * Declares no fields or methods beyond a serialVersionUID, so the reply is identified by its type
 * alone.
 */
package com.quadania.dudu.bean.json.resp.user;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 客户端判断用户名是否存在 返回 //!< 通知账号登陆界面 SYSTEM_LOGIN_MODULE = 503,    GET_ACCOUNT_FILE_CMD =
 * 20, CMD503_GET_ACCOUNT_FILE_RSP
 * 
 * 
 */
public class RecvNeedPasspodRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

}
