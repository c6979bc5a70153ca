/*
 * Lets response beans report success and return code from a RespJson envelope that is set after
 * parsing.
 */
package com.quadania.dudu.bean.json.resp;

import com.quadania.dudu.bean.json.RespJson;

public class BaseJsonRespObj implements IJsonObj {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as RespJson.defaultInstance, so isSuccess() and getRtnCode() can be called before
	 * setRawData; passing null to setRawData makes both throw NullPointerException.
	 */
	private RespJson rawData = RespJson.defaultInstance;

	public void setRawData(RespJson rawData) {
		this.rawData = rawData;
	}

	public boolean isSuccess() {
		return rawData.isSuccess();
	}

	public int getRtnCode() {
		return rawData.retCode;
	}
	
	
}
