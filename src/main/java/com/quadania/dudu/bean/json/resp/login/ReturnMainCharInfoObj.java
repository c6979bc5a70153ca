/*
 * Carries the main character's profile from a login response: state, coin balance, the two ids,
 * face file, mood, nickname, VIP level and state, and a guest flag, with toString listing every
 * field for logging.
 */
package com.quadania.dudu.bean.json.resp.login;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ReturnMainCharInfoObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	public int CurState;
	public long DuDuCoins;
	public int DuDuId;
	public int DuDuShowId;
	public String FaceFile;
	public String Mood;
	public String NickName;
	public int VIPLevel;
	public int VIPState;
	/**
	 * 是否是游客
	 */
	public int IsGuest;

	@Override
	public String toString() {
		return "ReturnMainCharInfoObj [CurState=" + CurState + ", DuDuCoins=" + DuDuCoins + ", DuDuId=" + DuDuId + ", DuDuShowId=" + DuDuShowId + ", FaceFile=" + FaceFile + ", Mood=" + Mood + ", NickName=" + NickName
				+ ", VIPLevel=" + VIPLevel + ", VIPState=" + VIPState + ", IsGuest=" + IsGuest + "]";
	}

}
