/*
 * Splash screen that starts the background services, waits for app initialisation and logs a user
 * in before opening MainActivity. init runs on a ThreadWorker thread: it starts DuduService and
 * ImService, starts NetroidService unless a download is recorded as complete, then blocks until
 * AppContext reports init, and finally sends the account-list request. The two flags isLoadJni and
 * isLastLogin are set by those paths in either order; each path posts finishStart to the
 * main-thread handler, and gotoMain proceeds only once both flags are true. Login falls back from
 * a stored token to guest login, and then to the login screen opened with REQ_LOGIN.
 */
package com.quadania.dudu.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ViewFlipper;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.entity.app.AppConfig;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.user.GetAccountListReqData;
import com.quadania.dudu.bean.json.resp.login.ReturnLoginResultRespObj;
import com.quadania.dudu.bean.json.resp.user.GetAccountListObj;
import com.quadania.dudu.core.DuduService;
import com.quadania.dudu.core.ImService;
import com.quadania.dudu.core.data.DataCache;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;
import com.quadania.dudu.core.thread.ThreadWorker;
import com.quadania.dudu.down.service.NetroidService;
import com.quadania.dudu.ui.module.UserModule;
import com.quadania.dudu.widget.dialog.DuduToast;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;

public class StartActivityNew extends DuduActivity {
	@ViewInject(id = R.id.vf_new)
	ViewFlipper vf;
	Handler handler = new Handler();
	/**
	 * Request code for the login screen, checked in onActivityResult.
	 */
	static final int REQ_LOGIN = 101;
	AppConfig appConfig;
	boolean isLoadJni;
	boolean isLastLogin;
	/**
	 * Result code that DownloadActivity returns to its caller.
	 */
	public static final int REQ_AD = 313;

	/**
	 * Posted twice, once for each flag; whichever run comes first finds one flag still false and
	 * does nothing.
	 */
	Runnable finishStart = new Runnable() {

		@Override
		public void run() {
			gotoMain();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_start_renew);
		InjectHelper.init(this, this);
		appConfig = DataCache.getInstance().getAppConfig();
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	void init() {
		ThreadWorker.execute(new Runnable() {
			@Override
			public void run() {
				Intent it = new Intent(context, DuduService.class);
				it.setAction("com.quadania.dudu.action.ACTION_DUDU_SERVICE");
				startService(it);
				Intent it1 = new Intent(context, ImService.class);
				it1.setAction("com.quadania.dudu.action.ACTION_IM_SERVICE");
				startService(it1);
				// Skipped when preferences record the download as complete, so NetroidService is
				// not started again.
				if (!iDownloadComplete()) {
					Intent it2 = new Intent(context, NetroidService.class);
					if (appConfig.getItem() != null) {
						// game name is the image file name without its extension
						String game = "unknown";
						// For example, an imageURL ending in /abc.png gives the game name abc;
						// with no slash in the url, the name stays unknown.
						String imageUrl = appConfig.getItem().imageURL;
						int index = imageUrl.lastIndexOf("/");
						if (index != -1) {
							game = imageUrl.substring(index + 1).split("\\.")[0];
						}
						it2.putExtra("game", game);
					}
					startService(it2);
				}
				// This is a blocking wait and runs before the account request, so login cannot
				// start until app init is done.
				initAppp();
				doGetAccountList();
			}
		});
	}

	void initAppp() {
		AppContext appContext = AppContext.getInstance();
		// Polls once a second on the worker thread, with no timeout, and ignores interrupts.
		while (!appContext.isAppInit()) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {

			}
		}
		isLoadJni = true;
		// Posted to the main thread because gotoMain reads the flags and starts an activity there.
		handler.post(finishStart);
	}

	void doGetAccountList() {
		GetAccountListReqData reqData = new GetAccountListReqData();
		Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {

			@Override
			public void onRespJson(RespJson respJson) {
				// An empty account list, or the last_exit_account flag, leads to guest login;
				// otherwise the first listed account logs in by token. A failed request still
				// finishes login, so startup does not hang.
				if (respJson.isSuccess()) {
					GetAccountListObj obj = DuduJsonUtils.respJson2JsonObj(respJson, GetAccountListObj.class);
					if (obj.list == null || obj.list.length == 0) {
						doGuestLogin();
					} else {
						boolean isExit = DuduSharePreferences.getAppSp().getBoolean("last_exit_account",
								false);
						if (isExit) {
							doGuestLogin();
						} else {
							doLastLogin(obj.list[0]);
						}
					}
				} else {
					finishLogin();
				}
			}

			@Override
			public void onException(Exception e) {
				super.onException(e);
				finishLogin();
			}
		});
	}

	void doLastLogin(final GetAccountListObj.AccountListItem item) {
		// Already logged in, so no token login is needed.
		if (UIHelper.isLogin()) {
			finishLogin();
		} else {
			OnCmdAccptCallback2 callback = new OnCmdAccptCallback2() {

				@Override
				public void onRespJson(RespJson respJson) {
					McLog.m(this, "onRespJson");
					McLog.i("respJson = " + respJson);
					if (respJson.isSuccess()) {
						finishLogin();
					} else {
						ReturnLoginResultRespObj respObj = DuduJsonUtils.respJson2JsonObj(respJson,
								ReturnLoginResultRespObj.class);
						if (respObj != null) {
							// Server code 21 adds a hint to re-enter the account and password. In
							// every case that has a parsed response, the login screen receives the
							// account item in its bundle.
							if (respObj.serverRetCode == 21) {
								showToast("由于长时间未登录或者网络环境发\n生了改变，请重新输入账号和密码");
							}
							Bundle data = new Bundle();
							data.putSerializable("account_list_item", item);
							UIHelper.gotoLogin(activity, REQ_LOGIN, data);
						} else {
							showToast("登录失败");
							UIHelper.gotoLogin(activity, REQ_LOGIN);
						}

					}
				}

				@Override
				public void onException(Exception e) {
					super.onException(e);
					showToast("登录失败");
					UIHelper.gotoLogin(activity, REQ_LOGIN);
				}
			};
			UserModule.getInstance().loginByToken(item, callback);
		}
	}

	void doGuestLogin() {
		// Any guest-login failure, by response or by exception, sends the user to the login
		// screen.
		OnCmdAccptCallback2 callback = new OnCmdAccptCallback2() {

			@Override
			public void onRespJson(RespJson respJson) {
				if (respJson.isSuccess()) {
					finishLogin();
				} else {
					showToast("游客登录失败");
					UIHelper.gotoLogin(activity, REQ_LOGIN);
				}
			}

			@Override
			public void onException(Exception e) {
				super.onException(e);
				showToast("游客登录失败");
				UIHelper.gotoLogin(activity, REQ_LOGIN);
			}
		};
		UserModule.getInstance().loginByGuest(callback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQ_LOGIN:
				// Cancelling or failing login exits the whole app instead of leaving the user on
				// the splash screen.
				if (resultCode == RESULT_OK) {
					finishLogin();
				} else {
					AppContext.getInstance().exitApp();
				}
				break;
		}
	}

	void finishLogin() {
		isLastLogin = true;
		handler.post(finishStart);
	}

	void gotoMain() {
		// Both the init path and the login path must have finished before MainActivity opens.
		if (isLoadJni && isLastLogin) {
			Intent it = getIntent();
			String action = it.getAction();
			// For an invite action, the original intent is sent on to MainActivity with its extras
			// and data kept; any other launch opens MainActivity with a fresh intent.
			if ("com.quadania.dudu.action.SINGER_INVITE".equals(action)) {
				it.setComponent(new ComponentName(context, MainActivity.class));
			} else {
				it = new Intent(context, MainActivity.class);
			}
			startActivity(it);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			finish();
		}
	}

	@Override
	public boolean isUseNetError() {
		return false;
	}

	static void showToast(String msg) {
		DuduToast.show(msg);
	}

	private boolean iDownloadComplete() {
		return DuduSharePreferences.getDownloadStatus();
	}
}
