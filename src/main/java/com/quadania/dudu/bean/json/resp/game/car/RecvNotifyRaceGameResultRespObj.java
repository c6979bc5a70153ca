/*
 * Holds race results as two levels: each GameResult gives a car id and its own array of CarResult
 * positions. The fields carry no annotations, so under Gson's default naming the JSON keys match
 * the field names exactly. toString nests Arrays.toString at both levels, and getErrorStr maps
 * retcode 101 to 103.
 */
package com.quadania.dudu.bean.json.resp.game.car;

import android.util.SparseArray;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class RecvNotifyRaceGameResultRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	public static class GameResult implements IJsonObj {
		private static final long serialVersionUID = 1L;

		public static class CarResult implements IJsonObj {
			private static final long serialVersionUID = 1L;

			public long dwPosition;

			@Override
			public String toString() {
				return "CarResult [dwPosiont=" + dwPosition+ "]";
			}
		}

		public long dwCarID;
		/**
		 * Stays null when the key is missing; Arrays.toString then prints null instead of
		 * throwing.
		 */
		public CarResult[] CarResultList;

		@Override
		public String toString() {
			return "GameResult [dwCarID=" + dwCarID
					+ ",CarResultList=" + Arrays.toString(CarResultList) + "]";
		}

	}

	/**
	 * Outer array; each element owns its own CarResultList.
	 */
	public GameResult[] GameResultList;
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
		return "RecvNotifyRaceGameResultRespObj [GameResultList="
				+ Arrays.toString(GameResultList) + ",retcode = "+retcode+"]";
	}
}
