/*
 * Response payload that adds no fields to BaseJsonRespObj.
 */
package com.quadania.newdudu.bus.msg.jni.bean.channel;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ExitCurrentChannelRespObj extends BaseJsonRespObj {
}
