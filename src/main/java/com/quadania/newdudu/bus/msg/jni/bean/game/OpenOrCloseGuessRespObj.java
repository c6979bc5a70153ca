package com.quadania.newdudu.bus.msg.jni.bean.game;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 竞猜开关通知
 */

public class OpenOrCloseGuessRespObj extends BaseJsonRespObj {
}
