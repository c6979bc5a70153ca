/*
 * Holds whether the user bet, on which car and how much, plus a retcode that getErrorStr maps to
 * text for 1 and 101 to 103.
 */
package com.quadania.dudu.bean.json.resp.game.car;

import android.util.SparseArray;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

import org.liushui.mycommons.android.log.McLog;

public class MyBetInfoRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	public long dwIsBet;
	public long dwCarID;
	public long dwBetNum;
	public int retcode;
	/**
	 * Static and shared, filled by the instance block below, so null before any instance exists.
	 */
	static SparseArray<String> errors;
	{
		errors = new SparseArray<String>();
		errors.put(1, "未知错误 ");
		errors.put(101, "超时");
		errors.put(102, "网络发送请求失败");
		errors.put(103, "参数错误");
	}

	public String getErrorStr() {
		// Logs the raw code at error level on every call, then looks it up; unmapped codes give
		// null.
		McLog.e(retcode+"");
		return errors.get(retcode);
	}

	@Override
	public String toString() {
		return "MyBetInfoRespObj [dwIsBet=" + dwIsBet + ",dwCarID=" + dwCarID
				+",dwBetNum=" + dwBetNum+ ",retcode="
				+ retcode + "]";
	}
}
