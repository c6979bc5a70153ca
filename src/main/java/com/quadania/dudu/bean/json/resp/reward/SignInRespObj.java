package com.quadania.dudu.bean.json.resp.reward;

import java.util.List;

/**
 * Not a BaseJsonRespObj: code and data are mapped directly.
 */
public class SignInRespObj {

	public static class SignInInfo {

		public int signInItemId;// 签到实例Id

		public int state; // 打卡档次 0(未开启做任务) 1（打卡进度） 2(完成任务)
		
		public boolean bound;// 是否绑定手机号
		
		

		public String tips; // 标签提示 
		
		public List<SignItemInfoList> itemList; // 打卡进度列表
	}

	public static class SignItemInfoList {

		public int itemId; // 具体项Id

		/**
		 * cd is 0 before check-in and otherwise holds the check-in time as a second-level
		 * timestamp.
		 */
		public int cd; // 0 (未开启打卡) 1（这里为打卡时的秒级时间戳）

		public int count;

		public String name;
	}

	public int code;
	public SignInInfo data;
}
