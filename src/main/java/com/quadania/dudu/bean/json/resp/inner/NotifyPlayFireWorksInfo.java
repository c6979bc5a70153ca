package com.quadania.dudu.bean.json.resp.inner;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * @ClassName: NotifyPlayFireWorksInfo.java
 * @Destription: 当前频道是否正在放花
 */
public class NotifyPlayFireWorksInfo extends BaseJsonRespObj {

	/**
	 * Without annotations, fields bind by their exact name. The 2 stays when dwFlag is missing
	 * from the JSON.
	 */
	public int dwFlag = 2;		//2：正在放花 1：未放花
	public int dwLeftTime;	//剩余时间
	
}
