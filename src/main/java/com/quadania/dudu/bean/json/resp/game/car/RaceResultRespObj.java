/*
 * Holds a race outcome as type, awarded coins and the user's car rank, plus a retcode for
 * getErrorStr.
 */
package com.quadania.dudu.bean.json.resp.game.car;

import android.util.SparseArray;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

import org.liushui.mycommons.android.log.McLog;

public class RaceResultRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	public long dwType;
	public long dwAwardCoin;
	public long dwMyCarRank;
	public int retcode;
	/**
	 * Static and shared by all instances, set by the instance block, so null until one is
	 * constructed.
	 */
	static SparseArray<String> errors;
	
	{
		errors = new SparseArray<String>();
		errors.put(101, "超时");
		errors.put(102, "网络发送请求失败");
		errors.put(103, "参数错误");
	}

	public String getErrorStr() {
		// Logs the code on every call; only 101 to 103 map to text, others give null.
		McLog.e(retcode+"");
		return errors.get(retcode);
	}

	@Override
	public String toString() {
		return "RaceResultRespObj [retcode=" + retcode+",dwType="+dwType
				+",dwAwardCoin="+ dwAwardCoin+",dwMyCarRank="+dwMyCarRank
				+ "]";
	}
}
