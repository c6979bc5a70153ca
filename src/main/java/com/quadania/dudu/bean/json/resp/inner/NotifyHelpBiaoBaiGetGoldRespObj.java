/*
 * Holds a package id, a package count and a gold total, with the total kept as long.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifyHelpBiaoBaiGetGoldRespObj extends  BaseJsonRespObj {
	public int dwPackageId;
	public int dwPackageNum;
	public long dwGolds;//够起点就+1
}
