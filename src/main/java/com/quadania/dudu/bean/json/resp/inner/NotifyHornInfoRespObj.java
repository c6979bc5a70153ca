/*
 * Holds a horn notice's type, channel id, name, text, broadcast type and a count string.
 */
package com.quadania.dudu.bean.json.resp.inner;

public class NotifyHornInfoRespObj {
	public int type;
	public long channelid;
	public String name;
	public String  txt;
	public int useBroadcaseType;//类型
	public String strHairycrab;//螃蟹数
}
