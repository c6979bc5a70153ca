/*
 * Response type that adds no fields or logic beyond what BaseJsonRespObj provides.
 */
package com.quadania.newdudu.bus.msg.jni.bean.user;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 重新绑定wifi账号
 */
public class BindWifiAccountRespObj extends BaseJsonRespObj {
    public BindWifiAccountRespObj() {
    }

}
