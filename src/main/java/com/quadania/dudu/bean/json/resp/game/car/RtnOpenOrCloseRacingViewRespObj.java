/*
 * Holds only a retcode for opening or closing the racing view; getErrorStr maps 101 to 103 to
 * messages and anything else, including 0, to null.
 */
package com.quadania.dudu.bean.json.resp.game.car;

import android.util.SparseArray;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RtnOpenOrCloseRacingViewRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	public int retcode;

	SparseArray<String> errors = new SparseArray<String>();
	{
		errors.put(101, "超时");
		errors.put(102, "网络发送请求失败");
		errors.put(103, "参数错误");
	}

	public String getErrorStr() {
		return errors.get(retcode);
	}
	
	@Override
	public String toString() {
		return "RtnOpenOrCloseRacingViewRespObj [retcode=" + retcode+"]";
	}
}
