/*
 * Holds an array of per-car betting stats and a retcode. Each nested item carries a car's id,
 * number of betting players and win count from its annotated keys. getErrorStr maps only retcode
 * 101 to 103 to messages.
 */
package com.quadania.dudu.bean.json.resp.game.car;

import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class RecvGetCarInfoRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	public static class CarInfoItem implements IJsonObj {
		private static final long serialVersionUID = 1L;
		@SerializedName("dwCarID")
		public long dwCarID;
		@SerializedName("dwBetPlayerNum")
		public long dwBetPlayerNum;
		@SerializedName("dwWinCount")
		public long dwWinCount;

		@Override
		public String toString() {
			return "CarInfoItem [dwCarID=" + dwCarID 
					+ ",dwBetPlayerNum=" + dwBetPlayerNum
					+ ",dwWinCount=" + dwWinCount+ "]";
		}

	}

	/**
	 * No annotation, so under Gson's default naming the key must be CarInfoList; if absent it
	 * stays null and toString prints null.
	 */
	public CarInfoItem[] CarInfoList;
	public int retcode;

	SparseArray<String> errors = new SparseArray<String>();
	{
		errors.put(101, "超时");
		errors.put(102, "网络发送请求失败");
		errors.put(103, "参数错误");
	}

	/**
	 * Any other retcode, including 0, returns null.
	 */
	public String getErrorStr() {
		return errors.get(retcode);
	}
	
	@Override
	public String toString() {
		return "RecvGetCarInfoRespObj [CarInfoList="
				+ Arrays.toString(CarInfoList) + ",retcode="+retcode+"]";
	}
	
}
