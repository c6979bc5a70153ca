/*
 * Marks a stamp-given notification; it declares no fields of its own.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifyGivenStampRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

}
