/*
 * Maps a bet's return code to a message: codes 0 to 7 cover bet outcomes, 101 to 103 cover
 * timeout, send failure and bad parameters.
 */
package com.quadania.dudu.bean.json.resp.game.car;

import android.util.SparseArray;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class BetOnCarRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	/**
	 * Static, so shared by every instance; it stays null until the first instance runs the block
	 * below.
	 */
	static SparseArray<String> errors;
	{
		errors = new SparseArray<String>();
		errors.put(0, "押注成功");
		errors.put(1, "嘟币不足");
		errors.put(2, "不是押注时间");
		errors.put(3, "错误的赛车Id");
		errors.put(4, "仅能押注一次");
		errors.put(5, "错误的嘟币数(只能是0.1的整数倍)");
		errors.put(6, "参与人数达到上限");
		errors.put(7, "未知错误");
		errors.put(101, "超时");
		errors.put(102, "网络发送请求失败");
		errors.put(103, "参数错误");
	}

	/**
	 * Reads the code from getRtnCode(); a code with no entry yields null.
	 */
	public String getErrorStr() {
		return errors.get(getRtnCode());
	}
}
