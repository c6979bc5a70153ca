/*
 * Static shortcuts over the UserManager singleton. Each getter looks up UserManager's current user
 * info or its info component when called and caches nothing, so results follow whatever
 * UserManager holds at that moment. updateUserInfo returns no data; it only posts a request event
 * on RxBus.
 */
package com.quadania.newdudu.manager.user;

import android.text.TextUtils;

import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.bean.json.resp.user.GetAccountListObj;
import com.quadania.dudu.bean.json.resp.user.ReturnMyFollowRespObj;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;

import java.util.List;

public class CurrentUserInfo {

	public static int getUID(){
		return UserManager.getInstance().getCurrentUserInfo().duDuId;
	}

	public static String getNickname(){
		return UserManager.getInstance().getCurrentUserInfo().nickname;
	}

	public static long getToken(){
		return UserManager.getInstance().getCurrentUserInfo().strToken;
	}

	public static long getCoin(){
		return UserManager.getInstance().getCurrentUserInfo().duDuCoins;
	}

	public static int getFlowerNum(){
		return UserManager.getInstance().getInfoComponent().getFlowerNum();
	}

	/**
	 * True only for vipState 1, 2 or 3; for example 3 gives true, while 0 or 4 gives false.
	 */
	public static boolean isVip(){
		int vipState = UserManager.getInstance().getCurrentUserInfo().vipState;
		return vipState==1
				||  vipState==2
				||  vipState==3;
	}

	public static GetMainCharInfoObj getCurrentUserInfo(){
		return  UserManager.getInstance().getCurrentUserInfo();
	}

	public static boolean isStateInvisialbe(){
		return UserManager.getInstance().getInfoComponent().isLoginStateInvisiable();
	}

	public static void updateUserInfo(){
		// The request is posted with a null callback and nothing is returned, so callers read the
		// getters again later to see refreshed values.
		RxBus.getDefault().post(new UserInfoEvent.ReqCurrentUserInfoEvent(null));
	}

	public static String getGiantAccount(){
		return UserManager.getInstance().getGiantAccount();
	}

	public static int getGaintAccId(){
		return UserManager.getInstance().getAccid();
	}

	public static boolean checkLogin(){
		return UserManager.getInstance().checkLogin();
	}

	public static boolean isLogin(){
		return UserManager.getInstance().isLogin();
	}

	/**
	 * Both checks must pass: id 5 with an empty or null account name gives false, and id -1 gives
	 * false whatever the name.
	 */
	public static boolean canCharge(){
		return getGaintAccId() != -1 && !TextUtils.isEmpty(getGiantAccount());
	}

	public static boolean canInvisiable(){
		return UserManager.getInstance().getInfoComponent().isCanInvisiable();
	}

	/**
	 * Returns what clone() gives for the component's list, not the stored list itself, cast
	 * unchecked to a typed List.
	 */
	public static List<GetAccountListObj.AccountListItem> getAccountList(){
		return (List<GetAccountListObj.AccountListItem>)UserManager.getInstance().getInfoComponent().getAccountList().clone();
	}

	public static List<ReturnMyFollowRespObj.FollowListItem> getFollowList(){
		return (List<ReturnMyFollowRespObj.FollowListItem>)UserManager.getInstance().getInfoComponent().getFollowList().clone();
	}
}
