/*
 * Holds the race's current stage, a start time and a last time, plus a retcode that getErrorStr
 * maps to text only for 101 to 103.
 */
package com.quadania.dudu.bean.json.resp.game.car;

import android.util.SparseArray;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvRaceGameStateRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	public long dwStage;
	public long dwStartTime;
	public long dwLastTime;
	public int retcode;

	SparseArray<String> errors = new SparseArray<String>();
	{
		errors.put(101, "超时");
		errors.put(102, "网络发送请求失败");
		errors.put(103, "参数错误");
	}

	/**
	 * Returns null for any retcode without an entry, including 0.
	 */
	public String getErrorStr() {
		return errors.get(retcode);
	}
	
	@Override
	public String toString() {
		return "RecvRaceGameStateRespObj [dwStage=" + dwStage
				+",dwStartTime="+dwStartTime
				+",dwLastTime="+dwLastTime
				+",retcode="+retcode+"]";
	}
}
