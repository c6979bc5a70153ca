package com.quadania.newdudu.bus.msg.jni.bean.game;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 活动开关
 */

public class OpenOrCloseRacingRespObj extends BaseJsonRespObj {
}
