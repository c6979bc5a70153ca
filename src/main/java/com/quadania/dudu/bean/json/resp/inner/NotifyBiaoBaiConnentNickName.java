/*
 * Holds notification text and a nickname; both fields start empty, not null.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifyBiaoBaiConnentNickName  extends  BaseJsonRespObj {
	public String Connent = "";		
	public String  strPresentNickName="";
}
