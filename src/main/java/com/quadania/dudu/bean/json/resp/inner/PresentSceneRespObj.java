/*
 * Holds only the integer result of a gift request, read from the JSON key retcode, and prints it
 * in toString.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class PresentSceneRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	public int retcode;

	@Override
	public String toString() {
		return "PresentSceneRespObj [retcode=" + retcode + "]";
	}

}
