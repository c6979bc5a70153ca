/*
 * Holds a ranking: a list type and an array of top entries, each with a user id, award coins, win
 * count and channel nickname. The fields carry no annotations, so under Gson's default naming the
 * keys match field names exactly. getErrorStr maps retcode 101 to 103 to messages.
 */
package com.quadania.dudu.bean.json.resp.game.car;

import android.util.SparseArray;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class RecvRequestTopNListRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	public static class top implements IJsonObj {
		private static final long serialVersionUID = 1L;

		public long dwUserID;
		public long dwAwardCoin;
		public long dwWinTimes;
		public String channelNickName;

		@Override
		public String toString() {
			return "top[dwUserID=" + dwUserID
					+",dwAwardCoin="+dwAwardCoin
					+",dwWinTimes="+dwWinTimes
					+",channelNickName="+channelNickName+ "]";
		}

	}

	public int ListType;
	/**
	 * Null when the key is absent; toString then prints null via Arrays.toString.
	 */
	public top[] TopNUserList;
	public int retcode;

	SparseArray<String> errors = new SparseArray<String>();
	{
		errors.put(101, "超时");
		errors.put(102, "网络发送请求失败");
		errors.put(103, "参数错误");
	}

	/**
	 * Other retcodes, including 0, return null.
	 */
	public String getErrorStr() {
		return errors.get(retcode);
	}
	@Override
	public String toString() {
		return "RecvRequestTopNListRespObj [ListType=" + ListType
				+",TopNUserList="+Arrays.toString(TopNUserList)
				+",retcode="+retcode+"]";
	}
}
