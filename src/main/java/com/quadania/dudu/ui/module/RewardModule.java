/*
 * Singleton that, once init runs, handles two reward responses through the shared
 * RewardJsonDispatch. It stores the parsed result of each successful response in a public field
 * and then tells one registered callback which command arrived. init attaches the handler to that
 * dispatcher and the dispatcher to MatchModule, unInit undoes both, and account login and logout
 * are passed straight on to MatchModule.
 */
package com.quadania.dudu.ui.module;

import com.quadania.dudu.base.IAccount;
import com.quadania.dudu.base.ILife;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.resp.reward.ReturnLogonAwardStateObj;
import com.quadania.dudu.bean.json.resp.reward.ReturnWhoGetBigRewardObj;
import com.quadania.dudu.core.Cmds;
import com.quadania.dudu.core.dispatch.ADispatch;
import com.quadania.dudu.core.dispatch.impl.RewardJsonDispatch;

import org.liushui.mycommons.android.log.McLog;

public class RewardModule implements ILife,IAccount,Cmds.ILoginAwardMinorCmds {

	static RewardModule instance = new RewardModule();
	/**
	 * Holds a single listener: setting another replaces it, and null turns notifications off.
	 */
	OnRewardCallback onRewardCallback = null;

	public static RewardModule getInstance() {
		return instance;
	}

	private RewardModule() {

	}

	public static interface OnRewardCallback {
		void onRecvMessage(int msgCode);
	}

	public OnRewardCallback getOnRewardCallback() {
		return onRewardCallback;
	}

	public void setOnRewardCallback(OnRewardCallback onRewardCallback) {
		this.onRewardCallback = onRewardCallback;
	}

	/**
	 * The same array goes to addDispatch and removeDispatch, so registration and removal cover the
	 * same commands.
	 */
	int[] cmds = new int[] { 101,
			103 };

	ADispatch aDispatch = new ADispatch() {

		@Override
		public void onNextRespJson(int majorCmd, int minorCmd, RespJson respJson) {
			McLog.m(this, "onNextRespJson");
			McLog.i("respJson = " + respJson);
			switch (minorCmd) {
			case 101:
				// 返回谁得奖
				if (respJson.isSuccess()) {
					// The field is assigned before the callback fires, so a listener can read it
					// from getInstance() inside onRecvMessage. On a failed response the old value
					// stays and the listener is not notified.
					returnWhoGetBigRewardObj = DuduJsonUtils.respJson2JsonObj(
							respJson, ReturnWhoGetBigRewardObj.class);
					McLog.i("returnWhoGetBigRewardObj = "
							+ returnWhoGetBigRewardObj);
					if (onRewardCallback != null) {
						onRewardCallback
								.onRecvMessage(101);
					}
				}
				break;
			case 103:
				// 领奖状态
				if (respJson.isSuccess()) {
					logonAwardStateObj = DuduJsonUtils.respJson2JsonObj(
							respJson, ReturnLogonAwardStateObj.class);
					McLog.i("logonAwardStateObj = " + logonAwardStateObj);
					if (onRewardCallback != null) {
						onRewardCallback
								.onRecvMessage(103);
					}
				}
				break;

			default:
				break;
			}
		}
	};

	RewardJsonDispatch rewardJsonDispatch = RewardJsonDispatch.getInstance();

	/**
	 * Null until the first successful response for its command arrives, and after that it holds
	 * the latest parsed result.
	 */
	public ReturnWhoGetBigRewardObj returnWhoGetBigRewardObj;
	public ReturnLogonAwardStateObj logonAwardStateObj;

	@Override
	public void init() {
		rewardJsonDispatch.addDispatch(aDispatch, cmds);
		MatchModule.getInstance().addToDispatch(rewardJsonDispatch);
	}

	@Override
	public void unInit() {
		rewardJsonDispatch.removeDispatch(cmds);
		MatchModule.getInstance().removeFromDispatch(rewardJsonDispatch);
	}

	@Override
	public void onAccountLogin() {
		MatchModule.getInstance().onAccountLogin();
	}

	@Override
	public void onAccountLogout() {
		MatchModule.getInstance().onAccountLogout();
	}

}
