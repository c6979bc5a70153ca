package com.quadania.dudu.bean.json.resp.im;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 用户离线通知
 * 
 */
public class NotifyUserOffline extends BaseJsonRespObj {
}
