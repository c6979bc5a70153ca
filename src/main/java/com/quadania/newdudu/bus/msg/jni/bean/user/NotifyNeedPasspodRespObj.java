/*
 * Response type that adds no fields or logic beyond BaseJsonRespObj.
 */
package com.quadania.newdudu.bus.msg.jni.bean.user;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifyNeedPasspodRespObj extends BaseJsonRespObj {
    public NotifyNeedPasspodRespObj() {
    }
}
