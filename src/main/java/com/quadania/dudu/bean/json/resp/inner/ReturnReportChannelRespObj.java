/*
 * Response type with no fields of its own; all it carries comes from BaseJsonRespObj.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ReturnReportChannelRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
}
