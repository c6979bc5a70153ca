/*
 * Keeps the JPush alias and tag set for the current or last account, and routes incoming push
 * bundles to a handler chosen by message type. Class loading fills two static tables that map each
 * type code to a content class and a shared handler. init starts or stops the push service from a
 * saved setting, then builds the alias and tags from the saved login id; for a logged-in user it
 * first fetches the follow list over RxBus. SetTagRunnable sends the alias and tags on a worker
 * thread and retries on failure. Received bundles are parsed on a worker thread into a
 * PushRespWrap and passed to the handler for their type.
 */
package com.quadania.dudu.core.push;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.base.IAccount;
import com.quadania.dudu.base.ILife;
import com.quadania.dudu.bean.json.resp.im.ReturnFlockListObj;
import com.quadania.dudu.bean.json.resp.user.ReturnMyFollowRespObj;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.data.PreferenceDefault;
import com.quadania.dudu.core.push.content.AliasPushContent;
import com.quadania.dudu.core.push.content.GroupImPushContent;
import com.quadania.dudu.core.push.content.SingerInvitePushContent;
import com.quadania.dudu.core.push.process.AliasPushProcess;
import com.quadania.dudu.core.push.process.GroupImPushProcess;
import com.quadania.dudu.core.push.process.SingerInvitePushProcess;
import com.quadania.dudu.core.thread.ThreadWorker;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.liushui.mycommons.android.log.McLog;

public class DuduPushManager implements ILife, IAccount, IPushType {

	/**
	 * Created lazily by getInstance.
	 */
	static DuduPushManager instance;
	static Gson gson = new Gson();

	/**
	 * Maps a MessageType code to the class Gson fills from MessageContent.
	 */
	static SparseArray<Class<? extends IPushContent>> mapContentCls = new SparseArray<Class<? extends IPushContent>>();
	/**
	 * One handler instance per type, shared by every message of that type.
	 */
	static SparseArray<IPushProcess<?>> mapProcess = new SparseArray<IPushProcess<?>>();

	static {
		// A type left out here has no handler, so its messages are logged and dropped.
		putConfig(TYPE_ALIAS, AliasPushContent.class, AliasPushProcess.class);
		putConfig(TYPE_SINGER_INVITE, SingerInvitePushContent.class, SingerInvitePushProcess.class);
		putConfig(TYPE_GROUP_IM, GroupImPushContent.class, GroupImPushProcess.class);
	}

	/**
	 * The content class is stored even when the handler can't be built; that type then has no
	 * mapProcess entry and is never dispatched. newInstance needs an accessible no-argument
	 * constructor.
	 */
	static void putConfig(int type, Class<? extends IPushContent> contentCls,
			Class<? extends IPushProcess<?>> processCls) {
		mapContentCls.put(type, contentCls);

		IPushProcess process;
		try {
			process = processCls.newInstance();
			mapProcess.put(type, process);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Has the form type_id; after logout it is "100_0".
	 */
	String alias = "";
	AppContext appContext;
	/**
	 * Login id read in init; 0 means no account is logged in.
	 */
	int mDuDuId;
	/**
	 * Tag strings sent to JPush; pushTagInfos holds the same tags, each with a label.
	 */
	Set<String> pushTags;

	Set<PushTagInfo> pushTagInfos;
	/**
	 * Set to false when each send starts and to the result of the last callback.
	 */
	boolean isTagSuccess;

	public static DuduPushManager getInstance() {
		if (instance == null) {
			synchronized (DuduPushManager.class) {
				if (instance == null) {
					instance = new DuduPushManager();
				}
			}
		}
		return instance;
	}

	private DuduPushManager() {
		appContext = AppContext.getInstance();
		pushTags = new HashSet<String>();
		pushTagInfos = new HashSet<PushTagInfo>();
	}

	@Override
	public void init() {

		SharedPreferences sp = DuduSharePreferences.getAppSp();
		// Only decides whether the service runs; the account handling below runs either way.
		final boolean isPush = sp.getBoolean("setting_push", PreferenceDefault.DEFAULT_SETTING_PUSH);
		if (isPush) {
			JPushInterface.setDebugMode(false);
			JPushInterface.init(appContext);
			JPushInterface.resumePush(appContext);
		} else {
			JPushInterface.stopPush(appContext);
		}

		// A missing key also reads as 0, which sends alias "100_0" with an empty tag set.
		mDuDuId = sp.getInt("login_duduId", 0);
		if (mDuDuId == 0) {
			onAccountLogout();
		} else {
			// Builds the alias and base tags without sending them; the send runs in the callbacks
			// below, so the follow tags go out in the same request.
			onAccountLogin();
			final ArrayList<ReturnMyFollowRespObj.FollowListItem> followList = new ArrayList<ReturnMyFollowRespObj.FollowListItem>();
			RxBus.getDefault().post(
					new UserInfoEvent.ReqFollowListEvent(new EventCallback<ReturnMyFollowRespObj>(ReturnMyFollowRespObj.class) {

						@Override
						public void onSuccess(ReturnMyFollowRespObj obj) {
							// A null or empty list adds no tags, but the base alias and tags are
							// still sent.
							if (obj.list != null && obj.list.length != 0) {
								followList.clear();
								followList.addAll(Arrays.asList(obj.list));
								for (int i = 0; i < followList.size(); i++) {
									// For example, singerId 42 gives "101_42".
									final String tag = generateTags(TYPE_SINGER_INVITE,
											followList.get(i).singerId);
									pushTags.add(tag);
									pushTagInfos.add(new PushTagInfo(tag, "关注主播[" + followList.get(i).nickName + "]"));
								}
							}
							ThreadWorker.execute(new SetTagRunnable());
						}

						@Override
						public void onFail(int code, String desc) {
							// On failure the login alias and base tags are still sent to the
							// push service.
							super.onFail(code, desc);
							ThreadWorker.execute(new SetTagRunnable());
						}
					}));
		}

	}

	@Override
	public void unInit() {
	}

	@Override
	public void onAccountLogin() {
		setAliasAndTagsByLogin();
	}

	@Override
	public void onAccountLogout() {
		alias = generateTags(TYPE_ALIAS, 0);
		clearAliasAndTags();
	}

	/**
	 * Runs the same parse and dispatch as handerJPush, but calls onReceiverNotification instead of
	 * process.
	 */
	public void onReceJPush(final Bundle bundle) {
		McLog.m(this, "onReceJPush");
		ThreadWorker.execute(new Runnable() {

			@Override
			public void run() {
				final PushRespWrap pushRespWrap = bundle2PushContent(bundle);

				McLog.i("pushRespWrap = " + pushRespWrap);
				// The wrap is null for a null bundle, and pushResp is null when the extra field is
				// missing or not valid JSON.
				if (pushRespWrap != null && pushRespWrap.pushResp != null
						&& mapProcess.get(pushRespWrap.pushResp.type) != null) {
					final PushResp pushResp = pushRespWrap.pushResp;
					final IPushProcess pushProcess = mapProcess.get(pushResp.type);
					pushProcess.onReceiverNotification(pushRespWrap, pushRespWrap.pushContent);
					McLog.i("pushProcess = " + pushProcess);
				} else {
					McLog.w("pushRespWrap is null,please check messagetype in push json.");
				}
			}
		});
	}

	/**
	 * Runs the same parse and dispatch as onReceJPush, but calls process.
	 */
	public void handerJPush(final Bundle bundle) {
		McLog.m(this, "handerJPush");
		ThreadWorker.execute(new Runnable() {

			@Override
			public void run() {
				final PushRespWrap pushRespWrap = bundle2PushContent(bundle);

				McLog.i("pushRespWrap = " + pushRespWrap);
				if (pushRespWrap != null && pushRespWrap.pushResp != null
						&& mapProcess.get(pushRespWrap.pushResp.type) != null) {
					final PushResp pushResp = pushRespWrap.pushResp;
					final IPushProcess pushProcess = mapProcess.get(pushResp.type);
					pushProcess.process(pushRespWrap, pushRespWrap.pushContent);
					McLog.i("pushProcess = " + pushProcess);
				} else {
					McLog.w("pushRespWrap is null,please check messagetype in push json.");
				}
			}
		});
	}

	/**
	 * A missing extra string makes Gson return null, so pushResp.type throws and the catch returns
	 * the wrap with pushResp null. If only the content parse fails, the wrap keeps pushResp and
	 * has a null pushContent.
	 */
	PushRespWrap bundle2PushContent(final Bundle bundle) {

		PushRespWrap pushRespWrap = null;
		if (bundle != null) {
			try {
				final String extraStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
				final PushResp pushResp = gson.fromJson(extraStr, PushResp.class);
				final String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
				final String content = bundle.getString(JPushInterface.EXTRA_ALERT);
				final int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

				pushRespWrap = new PushRespWrap();
				pushRespWrap.title = title;
				pushRespWrap.content = content;
				pushRespWrap.extra = extraStr;
				pushRespWrap.pushResp = pushResp;
				pushRespWrap.notifactionId = notifactionId;

				final Class contentClass = mapContentCls.get(pushResp.type);
				// The raw MessageContent element is turned back into a string and parsed into the
				// registered class.
				final IPushContent pushContent = (IPushContent) gson.fromJson(pushResp.content.toString(),
						contentClass);

				pushRespWrap.pushContent = pushContent;
			} catch (Exception e) {
				McLog.w(e);
			}
		}

		return pushRespWrap;
	}

	void post(Runnable runnable) {
		appContext.post(runnable);
	}

	/**
	 * Returns the live set, which later rebuilds clear and refill.
	 */
	public Set<PushTagInfo> getPushTagInfos() {
		return pushTagInfos;
	}

	public String getAlias() {
		return alias;
	}

	public boolean isTagSuccess() {
		return isTagSuccess;
	}

	/**
	 * Rebuilds from the last account saved in preferences: alias, one tag per followed singer, one
	 * per group, and one TYPE_LONG_NOT_USE tag; then sends them. A guest id of 0 sends alias
	 * "100_0" with no tags.
	 */
	public void setAliasAndTagsByNotLogin() {
		SharedPreferences sp = DuduSharePreferences.getAppSp();
		final int duduid = sp.getInt("last_accounts_duduid", 0);
		final ReturnFlockListObj groupResp = DuduSharePreferences.loadJsonFromSharedPreferences(sp,
				"last_accounts_flock", ReturnFlockListObj.class);

		final ReturnMyFollowRespObj followResp = DuduSharePreferences.loadJsonFromSharedPreferences(sp,
				"last_accounts_follow", ReturnMyFollowRespObj.class);

		alias = generateTags(TYPE_ALIAS, duduid);
		pushTags.clear();
		pushTagInfos.clear();

		if (duduid == 0) {
			McLog.i("Last login is guest,so do not set tags.");
		} else {
			pushTags.add(alias);
			pushTagInfos.add(new PushTagInfo(alias, "别名[" + alias + "]"));
			if (followResp != null && followResp.list != null && followResp.list.length != 0) {
				for (int i = 0; i < followResp.list.length; i++) {
					final String tag = generateTags(TYPE_SINGER_INVITE, followResp.list[i].singerId);
					pushTags.add(tag);
					pushTagInfos.add(new PushTagInfo(tag, "关注主播[" + followResp.list[i].nickName + "]"));
				}
			}
			if (groupResp != null && groupResp.flockLists != null && groupResp.flockLists.length != 0) {
				for (int i = 0; i < groupResp.flockLists.length; i++) {
					final String tag = generateTags(TYPE_GROUP_IM, (int) groupResp.flockLists[i].flockId);
					pushTags.add(tag);
					pushTagInfos.add(new PushTagInfo(tag, "群组[" + groupResp.flockLists[i].name + "]"));
				}
			}

			// For example, id 7 gives "103_7".
			final String tag = generateTags(TYPE_LONG_NOT_USE, duduid);
			pushTags.add(tag);
			pushTagInfos.add(new PushTagInfo(tag, "拉关注[" + duduid + "]"));
		}

		ThreadWorker.execute(new SetTagRunnable());
	}

	/**
	 * Fills the alias and two base tags from mDuDuId but doesn't send them; init sends them after
	 * adding the follow tags.
	 */
	public void setAliasAndTagsByLogin() {
		alias = generateTags(TYPE_ALIAS, mDuDuId);

		ArrayList<ReturnMyFollowRespObj.FollowListItem> followList = new ArrayList<ReturnMyFollowRespObj.FollowListItem>();

		pushTags.clear();
		pushTagInfos.clear();

		pushTags.add(alias);
		pushTagInfos.add(new PushTagInfo(alias, "别名[" + alias + "]"));

		final String tag = generateTags(TYPE_LONG_NOT_USE, mDuDuId);
		pushTags.add(tag);
		pushTagInfos.add(new PushTagInfo(tag, "拉关注[" + mDuDuId + "]"));
	}

	/**
	 * Sends the current alias with an empty tag set.
	 */
	public void clearAliasAndTags() {
		McLog.m(this, "clearAliasAndTags");
		pushTags.clear();
		pushTagInfos.clear();
		ThreadWorker.execute(new SetTagRunnable());
	}

	/**
	 * For example, (101, 42) gives "101_42".
	 */
	static String generateTags(int type, int id) {
		return type + "_" + id;
	}

	/**
	 * Reads alias and pushTags when it runs, so a retry sends their values at that moment. A retry
	 * reuses the same instance, so its count keeps growing; each new instance starts from 0.
	 */
	class SetTagRunnable implements Runnable {

		static final int MAX_TRY_COUNT = 10;
		int current = 0;

		@Override
		public void run() {
			isTagSuccess = false;

			McLog.i("tag set:" + pushTags);
			JPushInterface.setAliasAndTags(appContext, alias, pushTags, new TagAliasCallback() {
				@Override
				public void gotResult(int code, String alias, Set<String> tags) {
					// On failure, retry after a minute, up to MAX_TRY_COUNT attempts
					if (code != 0) {
						// Failures raise current to 1, 2 and so on; after the tenth, current is 10
						// and nothing more is scheduled, so there are at most ten sends in total.
						current++;
						if (current < MAX_TRY_COUNT) {
							appContext.postDelayed(new Runnable() {
								@Override
								public void run() {
									// The delay is posted through appContext, then the send goes
									// back to a worker thread.
									ThreadWorker.execute(SetTagRunnable.this);
								}
							}, 60000);
						}
					}

					isTagSuccess = code == 0 ? true : false;

					McLog.i("setTags success = " + isTagSuccess);
				}
			});
		}
	}
}
