/*
 * Holds the award coins and rank from a race win notice, both longs bound by field name, with no
 * error lookup.
 */
package com.quadania.dudu.bean.json.resp.game.car;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvNotifyRaceGameWinInfoRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	public long dwAwardCoin;
	public long dwRank;

	@Override
	public String toString() {
		return "RecvNotifyRaceGameWinInfoRespObj [dwAwardCoin=" + dwAwardCoin
				+",dwRank="+dwRank  + "]";
	}
}
