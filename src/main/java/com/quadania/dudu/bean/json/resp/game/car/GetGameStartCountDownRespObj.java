/*
 * Holds two countdown values and a retcode, with getErrorStr turning retcode 101, 102 or 103 into
 * a message.
 */
package com.quadania.dudu.bean.json.resp.game.car;

import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class GetGameStartCountDownRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	/**
	 * Separate from the base class's code; getErrorStr reads only this field.
	 */
	public int retcode;
	@SerializedName("dwCountDown")
	public long dwCountDown;
	@SerializedName("dwthisTurnCountDown")
	public long dwthisTurnCountDown;

	/**
	 * Built per instance, unlike the static tables in BetOnCarRespObj.
	 */
	SparseArray<String> errors = new SparseArray<String>();
	{
		errors.put(101, "超时");
		errors.put(102, "网络发送请求失败");
		errors.put(103, "参数错误");
	}

	/**
	 * Returns null for every other value, including 0.
	 */
	public String getErrorStr() {
		return errors.get(retcode);
	}

	@Override
	public String toString() {
		return "GetGameStartCountDownRespObj [retcode=" + retcode + "]";
	}
}
