/*
 * Singleton that runs account login and logout through the native bridge (Java2Cpp) and caches the
 * per-account data that later responses bring back. Each login variant builds a LoginReqData and
 * sends it. On success it stores a new AccountInfo in DataCache, marked guest or not, and calls
 * DuduManager.loginAll; a successful logout calls logoutAll instead. init registers aDispatch for
 * the minor commands in cmds and onMsgCallback for msgs, and unInit removes both, so pushed
 * responses are only cached between those two calls. onAccountLogin schedules the follow-list and
 * flock-list refreshes, onAccountLogout drops the cached objects, and the getters fall back to 0,
 * -1 or "" while nothing is cached.
 */
package com.quadania.dudu.ui.module;

import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.base.IAccount;
import com.quadania.dudu.base.ILife;
import com.quadania.dudu.bean.entity.login.AccountInfo;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.ReqJson;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.SimpleJsonReqData;
import com.quadania.dudu.bean.json.req.im.ImFlockListData;
import com.quadania.dudu.bean.json.req.login.LoginReqData;
import com.quadania.dudu.bean.json.req.user.GetMyFollowReqData;
import com.quadania.dudu.bean.json.resp.im.ReturnFlockListObj;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.bean.json.resp.user.GetAccountListObj;
import com.quadania.dudu.bean.json.resp.user.ReturnAccountTypeObj;
import com.quadania.dudu.bean.json.resp.user.ReturnGiantInfoObj;
import com.quadania.dudu.bean.json.resp.user.ReturnMyFollowRespObj;
import com.quadania.dudu.bean.json.resp.user.ReturnMyFollowSingerListNodifyRespObj;
import com.quadania.dudu.core.Cmds;
import com.quadania.dudu.core.DuduManager;
import com.quadania.dudu.core.data.DataCache;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.dispatch.ADispatch;
import com.quadania.dudu.core.dispatch.impl.UserJsonDispatch;
import com.quadania.dudu.core.jni.CallbackType;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;
import com.quadania.dudu.core.push.DuduPushManager;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.UIHelper;

import org.liushui.mycommons.android.McHelper;
import org.liushui.mycommons.android.annotation.OnMsg;
import org.liushui.mycommons.android.log.McLog;
import org.liushui.mycommons.android.msg.MsgHelper;
import org.liushui.mycommons.android.msg.OnMsgCallback;

public class UserModule implements ILife, Cmds.IUserMinorCmds, IAccount {

	/**
	 * Created eagerly when the class loads; the private constructor leaves getInstance as the only
	 * way to reach it.
	 */
	static UserModule instance = new UserModule();

	public static UserModule getInstance() {
		return instance;
	}

	/**
	 * Message ids handled by onMsgCallback; each one needs a matching case in handleMsg or it is
	 * silently ignored.
	 */
	int[] msgs = new int[] { 2001, };
	/**
	 * Minor commands routed to aDispatch by init; every value here has a case in onNextRespJson,
	 * and a new one needs a case added too.
	 */
	int[] cmds = new int[] { 7,
			105,
			107,
			109};

	UserJsonDispatch userJsonDispatch;
	GetMainCharInfoObj mainCharInfoObj;
	ReturnGiantInfoObj giantInfoObj;
	ReturnAccountTypeObj accountTypeObj;
	ReturnMyFollowSingerListNodifyRespObj myFollowSingerListNodifyRespObj;
	ReturnMyFollowRespObj myFollowRespObj;

	private UserModule() {
		userJsonDispatch = UserJsonDispatch.getInstance();
	}

	/**
	 * The caller's callback runs before the cache updates, so inside it DataCache still holds the
	 * previous AccountInfo. Here the callback is used without a null check, so it must not be
	 * null.
	 */
	public void login(LoginReqData loginJson, final OnCmdAccptCallback2 callback) {
		UmengEvents.onEvent("login_user");
		OnCmdAccptCallback2 tempCallback = new OnCmdAccptCallback2() {
			
			@Override
			public void onRespJson(RespJson respJson) {
				callback.onRespJson(respJson);
				McLog.e("登陆成功的回调：" + respJson.toString());
				if(respJson.isSuccess()){
					AccountInfo info = new AccountInfo();
					info.isGuest = false;
					DataCache.getInstance().setAccountInfo(info);
					DuduManager.getInstance().loginAll();
					// Only account logins reset last_exit_account to false; loginByGuest leaves
					// the stored value untouched.
					DuduSharePreferences.getAppSp().edit().putBoolean("last_exit_account", false).commit();
				}
			}
			
			@Override
			public void onException(Exception e) {
				callback.onException(e);
			}
		};
		Java2Cpp.getInstance().sendJsonObj(loginJson.makeReqJson(), tempCallback);
	}

	public void loginByGuest(final OnCmdAccptCallback2 callback) {
		UmengEvents.onEvent("login_visitor");
		LoginReqData loginJson = new LoginReqData();
		// A guest request carries no account or password, only login type 4 with forceLogin set.
		loginJson.nLoginType = 4;
		loginJson.forceLogin = 1;
		Java2Cpp.getInstance().sendJsonObj(loginJson.makeReqJson(), new OnCmdAccptCallback2() {

			@Override
			public void onRespJson(RespJson respJson) {
				if (callback != null) {
					callback.onRespJson(respJson);
				}
				if (respJson.isSuccess()) {
					AccountInfo info = new AccountInfo();
					info.isGuest = true;
					DataCache.getInstance().setAccountInfo(info);
					DuduManager.getInstance().loginAll();
				}
			}

			@Override
			public void onException(Exception e) {
				if (callback != null) {
					callback.onException(e);
				}
			}
		});

	}
	
	/**
	 * Static, and set before the request is sent, so it keeps the last token tried even when that
	 * login fails; getToken returns null until loginByToken has run once.
	 */
	static String token;
	public void loginByToken(final GetAccountListObj.AccountListItem item, final OnCmdAccptCallback2 callback) {
		// This overload always forces the login (isForce true).
		loginByToken(item, callback, true); 
	}
	
	public void loginByToken(final GetAccountListObj.AccountListItem item, final OnCmdAccptCallback2 callback, boolean isForce) {
		UmengEvents.onEvent("login_user");
		LoginReqData loginJson = new LoginReqData();
		loginJson.nLoginType = 3;
		// The numeric uid is sent as its decimal text, so uid 12345 becomes "12345".
		loginJson.szAccount = new StringBuilder().append(item.uid).toString();
		loginJson.szPassWord = item.token;
		// isForce true gives forceLogin 1, false gives 0.
		loginJson.forceLogin = isForce ? 1 : 0;
		loginJson.loginState = (item.loginState);
		token = item.token;
		
		Java2Cpp.getInstance().sendJsonObj(loginJson.makeReqJson(), new OnCmdAccptCallback2() {

			@Override
			public void onRespJson(RespJson respJson) {
				if(callback != null){
					callback.onRespJson(respJson);
				}
				if(respJson.isSuccess()){
					AccountInfo info = new AccountInfo();
					info.isGuest = false;
					DataCache.getInstance().setAccountInfo(info);
					DuduManager.getInstance().loginAll();
					DuduSharePreferences.getAppSp().edit().putBoolean("last_exit_account", false).commit();
				}
			}
			
			@Override
			public void onException(Exception e) {
				if(callback != null){
					callback.onException(e);
				}
			}
		});
	}
	
	/**
	 * Sends an empty-data request with major command 101, minor 2. logoutAll runs only on a
	 * successful response, so a failed logout leaves every module logged in.
	 */
	public void logout( final OnCmdAccptCallback2 callback) {
		Java2Cpp.getInstance().sendJsonObj(ReqJson.makeEmptyDataReq(101, 2), new OnCmdAccptCallback2() {
			
			@Override
			public void onRespJson(RespJson respJson) {
				if(callback != null){
					callback.onRespJson(respJson);
				}
				if(respJson.isSuccess()){
					DuduManager.getInstance().logoutAll();
				}
			}
			
			@Override
			public void onException(Exception e) {
				if(callback != null){
					callback.onException(e);
				}
			}
		});
	}

	/**
	 * Each case stores its object only when isSuccess() is true, so a failed response keeps the
	 * previously cached value.
	 */
	ADispatch aDispatch = new ADispatch() {

		@Override
		public void onNextRespJson(int majorCmd, int minorCmd, RespJson respJson) {
			switch (minorCmd) {
			
			case 109:
				if (respJson.isSuccess()) {
					myFollowSingerListNodifyRespObj = DuduJsonUtils.respJson2JsonObj(respJson, ReturnMyFollowSingerListNodifyRespObj.class);
					McLog.i("myFollowSingerListNodifyRespObj = "
							+ myFollowSingerListNodifyRespObj);
					
					// The 1002 message goes out after the field is assigned, so listeners reading
					// getMyFollowSingerListNodifyRespObj see the new object.
					MsgHelper.getInstance().sendMsg(1002);
				}
				break;
			case 107:
				if (respJson.isSuccess()) {
					accountTypeObj = DuduJsonUtils.respJson2JsonObj(respJson,
							ReturnAccountTypeObj.class);
					McLog.i("ReturnAccountTypeObj = " + accountTypeObj);
				}
				break;
			case 105:
				if (respJson.isSuccess()) {
					giantInfoObj = DuduJsonUtils.respJson2JsonObj(respJson,
							ReturnGiantInfoObj.class);
					McLog.i("ReturnGiantInfoObj = " + giantInfoObj);
				}
				break;
			case 7:
				if (respJson.isSuccess()) {
					mainCharInfoObj = DuduJsonUtils.respJson2JsonObj(respJson,
							GetMainCharInfoObj.class);
					
					SharedPreferences sp = DuduSharePreferences.getAppSp();
					// The dudu id is persisted only while UIHelper.checkLogin() holds; otherwise 0
					// is written over any earlier id.
					if(UIHelper.checkLogin()){
						sp.edit().putInt("last_accounts_duduid", mainCharInfoObj.duDuId).commit();
					}else{
						sp.edit().putInt("last_accounts_duduid", 0).commit();
					}
					
					McLog.i("returnMainCharInfoObj = " + mainCharInfoObj);
					
					// 1001 is sent before any nickname replacement, so listeners first see the
					// unreplaced name; doSetNameAndMood sends 1001 again once the rename succeeds.
					MsgHelper.getInstance().sendMsg(1001);
					
					// A third-party login leaves the nickname as the dudu id; replace it with the third-party nickname
					String duduId = new StringBuilder().append(mainCharInfoObj.duDuId).toString();
					// Example: duDuId 12345 with nickname "12345" and a non-empty
					// thirdLoginNickName sends a rename that keeps the current mood.
					// thirdLoginNickName is never cleared here, so each later command-7 response
					// whose nickname still equals the id repeats the request.
					if(!TextUtils.isEmpty(thirdLoginNickName) && duduId.equals(mainCharInfoObj.nickname)){
						doSetNameAndMood(thirdLoginNickName, mainCharInfoObj.mood);
					}
				}
				break;
			}
		}

	};

	OnMsgCallback onMsgCallback = new OnMsgCallback() {

		@Override
		public boolean handleMsg(Message msg) {
			McLog.m(this, "handleMsg");
			switch (msg.what) {
			case 2001:
				McLog.i("MSG_FLOCK_LIST_CHANGE");
				// No deduplication is done: each 2001 message posts its own refresh, so three
				// messages produce three flock-list requests about 5 seconds later.
				AppContext.getInstance().postDelayed(new Runnable() {
					
					public void run() {
						updateFlockList();
					}
				}, 5*1000);
				
				break;
			}
			return false;
		}
	};

	@Override
	public void init() {
		// Must be paired with unInit, which removes the same cmds and msgs arrays; calling init
		// twice registers the same dispatch and callback twice.
		userJsonDispatch.addDispatch(aDispatch, cmds);
		OnMsg onMsg = McHelper.makeOnMsg(msgs, false, false);
		MsgHelper.getInstance().registMsg(msgs, onMsgCallback, onMsg);
	}

	@Override
	public void unInit() {
		userJsonDispatch.removeDispatch(cmds);
		MsgHelper.getInstance().unRegistMsg(msgs, onMsgCallback);
	}

	public UserJsonDispatch getUserJsonDispatch() {
		return userJsonDispatch;
	}

	public void setMainCharInfoObj(GetMainCharInfoObj mainCharInfoObj) {
		this.mainCharInfoObj = mainCharInfoObj;
		// Calls toString on the argument, so passing null throws a NullPointerException after the
		// field has already been set to null.
		Log.e("mainCharInfoObj", mainCharInfoObj.toString());
	}

	public GetMainCharInfoObj getMainCharInfoObj() {
		return mainCharInfoObj;
	}

	public ReturnMyFollowSingerListNodifyRespObj getMyFollowSingerListNodifyRespObj() {
		return myFollowSingerListNodifyRespObj;
	}
	
	/**
	 * Returns 0 until a command-7 response or setMainCharInfoObj supplies the main info, and again
	 * after logout.
	 */
	public int getDuduId() {
		int ret = 0;
		if(mainCharInfoObj != null){
			ret = mainCharInfoObj.duDuId;
		}
		return ret;
	}
	
	public int getAccid() {
		int ret = -1;
		if(giantInfoObj != null){
			ret = giantInfoObj.accId;
		}
		return ret;
	}
	
	public String getGiantAccount() {
		String ret = "";
		if(giantInfoObj != null){
			ret = giantInfoObj.account;
		}
		return ret;
	}

	public int getAccountType() {
		int ret = -1;
		if (accountTypeObj != null) {
			ret = accountTypeObj.accountType;
		}
		return ret;
	}
	
	/**
	 * Example: after logout all three caches are null, so getAccountType returns -1 and the result
	 * is false. A null or empty giant account also gives false, because TextUtils.isEmpty treats
	 * null as empty.
	 */
	public boolean canRecharge() {
		if (getAccountType() == 0 && getAccid() != -1
				&& !TextUtils.isEmpty(getGiantAccount())) {
			return true;
		}
		return false;
	}

	@Override
	public void onAccountLogin() {
		McLog.m(this, "onAccountLogin");
		// Both refreshes are deferred by 10 seconds and run together; their responses land in
		// myFollowRespObj and flockListObj through the save methods.
		AppContext.getInstance().postDelayed(new Runnable() {
			
			public void run() {
				updateMyFollowList();
				updateFlockList();
			}
		}, 10*1000);
	}

	@Override
	public void onAccountLogout() {
		// The three clear flags are raised here and lowered only through their setters.
		// myFollowRespObj, flockListObj, myFlowerNum and token keep their values until the next
		// save or login.
		clearAttentionData = true;
		clearFavoriteData = true;
		clearHistoryData = true;
		
		mainCharInfoObj = null;
		giantInfoObj = null;
		accountTypeObj = null;
		myFollowSingerListNodifyRespObj = null;
		
		McLog.m(this, "onAccountLogout");
	}

	int myFlowerNum;

	public int getMyFlowerNum() {
		return myFlowerNum;
	}

	public void setMyFlowerNum(int myFlowerNum) {
		this.myFlowerNum = myFlowerNum;
	}
	
	boolean clearAttentionData, clearFavoriteData, clearHistoryData;

	public void setClearAttentionData(boolean clearAttentionData) {
		this.clearAttentionData = clearAttentionData;
	}

	public boolean isClearAttentionData() {
		return clearAttentionData;
	}

	public void setClearFavoriteData(boolean clearFavoriteData) {
		this.clearFavoriteData = clearFavoriteData;
	}

	public boolean isClearFavoriteData() {
		return clearFavoriteData;
	}

	public void setClearHistoryData(boolean clearHistoryData) {
		this.clearHistoryData = clearHistoryData;
	}

	public boolean isClearHistoryData() {
		return clearHistoryData;
	}




	/**
	 * Parses the response into myFollowRespObj, persists the raw data text under
	 * "last_accounts_follow", and then updates the push alias and tags. It is public, so any
	 * response carrying the follow list can be fed in directly.
	 */
	public void saveMyFollowRespObj(RespJson respJson) {
		McLog.m(this, "setMyFollowRespObj");
		McLog.i("respJson = " + respJson);
		myFollowRespObj = DuduJsonUtils.respJson2JsonObj(respJson,
				ReturnMyFollowRespObj.class);
		McLog.i("myFollowRespObj = " + myFollowRespObj);
		
		SharedPreferences sp = DuduSharePreferences.getAppSp();
		DuduSharePreferences.saveJsonToSharedPreferences(sp, "last_accounts_follow", respJson.getDataText());
		
		DuduPushManager.getInstance().setAliasAndTagsByLogin();
	}

	public ReturnMyFollowRespObj getMyFollowRespObj() {
		return myFollowRespObj;
	}

	public void updateMyFollowList() {
		McLog.m(this, "updateMyFollowList");
		doGetMyFollowReqData();
	}

	void doGetMyFollowReqData() {
		GetMyFollowReqData reqData = new GetMyFollowReqData();
		// Only a successful response is saved, so a failed request keeps the previous list and the
		// previously stored JSON.
		Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(),
				new OnCmdAccptCallback2() {

					@Override
					public void onRespJson(RespJson respJson) {
						McLog.m(this, "onRespJson");
						McLog.i("respJson = " + respJson);
						if (respJson.isSuccess()) {
							saveMyFollowRespObj(respJson);
						}
					}
				}, CallbackType.Thread);
	}
	
	
	//--------------------------------IM群---------------------------------
	ReturnFlockListObj flockListObj;
	public void updateFlockList(){
		McLog.m(this, "updateMyFollowList");
		doGetFlockList();
	}
	
	void doGetFlockList(){
		ImFlockListData reqData = new ImFlockListData();
		// Same save-on-success rule as the follow list; the result reaches flockListObj and
		// "last_accounts_flock" through saveFlockListObj.
		Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(),
				new OnCmdAccptCallback2() {

					@Override
					public void onRespJson(RespJson respJson) {
						McLog.m(this, "onRespJson");
						McLog.i("respJson = " + respJson);
						if (respJson.isSuccess()) {
							saveFlockListObj(respJson);
						}
					}
				}, CallbackType.Thread);
	}
	
	/**
	 * Unlike saveMyFollowRespObj, this does not touch push registration.
	 */
	public void saveFlockListObj(RespJson respJson) {
		McLog.m(this, "saveFlockListObj");
		McLog.i("respJson = " + respJson);
		flockListObj = DuduJsonUtils.respJson2JsonObj(respJson,
				ReturnFlockListObj.class);
		McLog.i("flockListObj = " + flockListObj);
		
		SharedPreferences sp = DuduSharePreferences.getAppSp();
		DuduSharePreferences.saveJsonToSharedPreferences(sp, "last_accounts_flock", respJson.getDataText());

	}
	
	public ReturnFlockListObj getFlockListObj() {
		return flockListObj;
	}
	
	public String getToken(){
		return token;
	}

	public boolean isVipNow() {
		// True only for a cached vipState of 1, 2 or 3; 0, any other value, or no cached info
		// gives false.
		return mainCharInfoObj != null && (mainCharInfoObj.vipState == 1 || mainCharInfoObj.vipState == 2 || mainCharInfoObj.vipState == 3);
	}
	
	String thirdLoginNickName;
	public void setThirdLoginNickName(String thirdLoginNickName){
		this.thirdLoginNickName = thirdLoginNickName;
	}
	
	void doSetNameAndMood(final String nickName, final String mood) {
		// Sends major 101, minor 22 with the keys "NickName" and "Mood"; the current mood is
		// passed back so the rename does not change it.
		SimpleJsonReqData reqData = new SimpleJsonReqData(101, 22);
		reqData.put("NickName", nickName);
		reqData.put("Mood", mood);
		Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {

			@Override
			public void onRespJson(RespJson respJson) {
				if(respJson.isSuccess()){
					// Skips the cached update when a logout has cleared mainCharInfoObj before
					// this response arrives.
					GetMainCharInfoObj info = UserModule.getInstance().getMainCharInfoObj();
					if(info != null){
						info.nickname = nickName;
						info.mood = mood;
					}
					// 1001 is sent on every successful response, even when the cached info was
					// already cleared.
					MsgHelper.getInstance().sendMsg(1001);
				}
			}
		});
	}

}
