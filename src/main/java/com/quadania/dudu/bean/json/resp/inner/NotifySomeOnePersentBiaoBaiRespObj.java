/*
 * Holds presenter and performer ids and names, wealth data and a channel id. strPresenterName
 * starts empty and strPerformerName starts null.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifySomeOnePersentBiaoBaiRespObj extends BaseJsonRespObj {

	public int dwPresenterId;
	public String strPresenterName = "";
	public int wdWealthLevel;
	public int wdWealthStar;
	public int dwPerformerId;
	public String strPerformerName;
	public int qwChannelId;
	
}
