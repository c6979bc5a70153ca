/*
 * Holds one countdown value whose field starts at 180.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifyBiaoBaiCountDownRespObj  extends  BaseJsonRespObj {

	public int   dwCountDown=180;
}
