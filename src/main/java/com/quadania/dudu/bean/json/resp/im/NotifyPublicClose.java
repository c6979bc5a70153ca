package com.quadania.dudu.bean.json.resp.im;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 公共频道IM已关闭
 * 
 */
public class NotifyPublicClose extends BaseJsonRespObj {
}
