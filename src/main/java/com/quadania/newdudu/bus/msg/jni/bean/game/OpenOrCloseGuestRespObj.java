package com.quadania.newdudu.bus.msg.jni.bean.game;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 竞猜房间状态通知
 */

public class OpenOrCloseGuestRespObj extends BaseJsonRespObj {
}
