/*
 * Holds the state of the one channel the user is in and relays server messages about it to the
 * channel screen. initSubscribe registers a handler per message type; most copy the message into
 * cached fields or into the shared ChannelInfo and SingerInfo, then call listenerProxy, which
 * queues each call on the main thread and drops it if no listener is attached by then. A visit
 * runs onTryEnterChannel (BEGIN, join request), then EnterChannelCalllback.onSuccess (old state
 * cleared, BACK_RUN), then onEnterChannel (RUN, proxy built, screen refreshed). onPauseChannel
 * detaches the listener, and the exit message resets everything through setDefault.
 */
package com.quadania.dudu.ui.module;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseIntArray;

import com.google.gson.Gson;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.app.Logmon;
import com.quadania.dudu.base.IAccount;
import com.quadania.dudu.base.ILife;
import com.quadania.dudu.bean.entity.app.SceneJsonObj;
import com.quadania.dudu.bean.entity.channel.ChannelInfo;
import com.quadania.dudu.bean.entity.channel.PublicChatInfo;
import com.quadania.dudu.bean.entity.channel.SingerInfo;
import com.quadania.dudu.bean.json.resp.channel.EnterChannelResutlRespObj;
import com.quadania.dudu.bean.json.resp.channel.GetChannelListRespObj;
import com.quadania.dudu.bean.json.resp.channel.RTMPUrlListRespObj;
import com.quadania.dudu.bean.json.resp.game.redpacket.NotifyAllRedPacketInfoRespObj;
import com.quadania.dudu.bean.json.resp.inner.FulinmenAwardInfoRespObj;
import com.quadania.dudu.bean.json.resp.inner.FulinmenAwardRespObj;
import com.quadania.dudu.bean.json.resp.inner.FulinmenOpenOrCloseRespObj;
import com.quadania.dudu.bean.json.resp.inner.FulinmenRateRespObj;
import com.quadania.dudu.bean.json.resp.inner.FulinmenRemindInfoRespObj;
import com.quadania.dudu.bean.json.resp.inner.FulinmenStateRespObj;
import com.quadania.dudu.bean.json.resp.inner.FulinmenWillOpenRespObj;
import com.quadania.dudu.bean.json.resp.inner.GetChannelInfoRespObj;
import com.quadania.dudu.bean.json.resp.inner.MyFlowerAndCDTimeRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyBroadcastCommonRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyBroadcastOpenGuard;
import com.quadania.dudu.bean.json.resp.inner.NotifyCurRobBowlUserList;
import com.quadania.dudu.bean.json.resp.inner.NotifyHornInfoRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyMemberSizeChangeRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyNewPhotoRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyPackageInfoRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyPersentSceneRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyPresentPackageRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyPresentSceneFail;
import com.quadania.dudu.bean.json.resp.inner.NotifyRichRankUpRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyRobBowlStartOrStop;
import com.quadania.dudu.bean.json.resp.inner.NotifySingerFollowNumRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifySingerPhotoList;
import com.quadania.dudu.bean.json.resp.inner.NotifySingerSunShineNumRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifySomeOneAward;
import com.quadania.dudu.bean.json.resp.inner.NotifyStarWishProgressRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifySunShineInfoRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyUserHitsEndRespData;
import com.quadania.dudu.bean.json.resp.inner.NotifyUserJoinChannelRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPresentSingerFlowerRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPresentSingerSceneRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPublicChatRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvSingerMicPicRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvSingerTaskCompleteRespObj;
import com.quadania.dudu.bean.json.resp.inner.RetRobowl;
import com.quadania.dudu.bean.json.resp.inner.ReturnCurrentMicListRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnSceneListRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnSingerInfoRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnSingerTaskRespObj;
import com.quadania.dudu.bean.json.resp.inner.UpdateMicTimeRespObj;
import com.quadania.dudu.bean.json.resp.user.ReturnOtherInfoObj;
import com.quadania.dudu.core.Cmds;
import com.quadania.dudu.core.DuduManager;
import com.quadania.dudu.core.MsgOberservers;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.data.DataCache;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.dispatch.impl.ChannelInnerJsonDispatch;
import com.quadania.dudu.core.manager.DuduIconMangaer;
import com.quadania.dudu.core.manager.DuduNotificationManager;
import com.quadania.dudu.module.emoji.DuduPackageHelper;
import com.quadania.dudu.module.emoji.DuduSceneHelper;
import com.quadania.dudu.module.video.MediaPlayerManager;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.home.ChannelParam;
import com.quadania.dudu.ui.home.model.ChannelState;
import com.quadania.dudu.ui.home.model.FulinmenData;
import com.quadania.dudu.ui.home.model.IChannelListener;
import com.quadania.dudu.ui.home.model.IEnterChannelCallback;
import com.quadania.dudu.ui.home.model.StarWishInfo;
import com.quadania.dudu.ui.home.module.ConfessionFireworkModule;
import com.quadania.dudu.ui.home.module.sports.SportsModule;
import com.quadania.dudu.widget.dialog.DuduInputDialog;
import com.quadania.dudu.widget.dialog.DuduToastBuild;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.component.RxComponent;
import com.quadania.newdudu.bus.msg.MsgHelper;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.channel.ChannelEvent;
import com.quadania.newdudu.bus.msg.event.inner.InnerEvent;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;
import com.quadania.newdudu.bus.msg.jni.bean.channel.ExitCurrentChannelRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.inner.KickUserOutSlientRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.inner.NotifySelectPrincessRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.inner.PersentFireworksFailRespObj;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.liushui.mycommons.android.log.McLog;

/**
 * Process-wide holder of channel state. It is reached through getInstance, and its subscriptions
 * exist only between init and unInit, so messages that arrive before init are not seen.
 */
public class ChannelInnerModule extends RxComponent implements ILife, IAccount, Cmds.IChannelInnerMinorCmds {

	private static final String TAG = "ChannelInnerModule";

	/**
	 * Package-visible so the lazy creation in getInstance can assign it; it stays null until the
	 * first getInstance call.
	 */
	static ChannelInnerModule instance;

	/**
	 * setDefault runs here, so currentChannelInfo and currentSingerInfo are non-null and the state
	 * is NONE from the start. Accessors and handlers rely on both objects existing.
	 */
	private ChannelInnerModule() {
		setDefault();

	}

	/**
	 * Builds the instance on first use. The field is checked once without a lock and again inside
	 * the synchronized block before construction.
	 */
	public static ChannelInnerModule getInstance() {
		if (instance == null)
			synchronized (ChannelListModule.class) {
				if (instance == null)
					instance = new ChannelInnerModule();
			}
		return instance;
	}

	/**
	 * Last join reply, kept by EnterChannelCalllback.onSuccess. setDefault does not reset it.
	 */
	EnterChannelResutlRespObj enterChannelResutlRespObj; // 进入频道返回协议
	GetChannelInfoRespObj getChannelInfoRespObj; // 当前频道信息
	/**
	 * Shared with callers through getCurrentChannelInfo. setDefault replaces it with a new object,
	 * so a reference taken earlier stops reflecting later updates.
	 */
	ChannelInfo currentChannelInfo; // 当前频道信息
	/**
	 * Same replacement rule as currentChannelInfo. Handlers write singer fields into it, and
	 * onSingerFolloewChange also updates it from outside.
	 */
	SingerInfo currentSingerInfo; // 当前主播信息
	/**
	 * Latest successful singer reply. A null value or a duDuId of 0 means no singer, and the
	 * Fulinmen requests and the face lookup then skip their network calls.
	 */
	ReturnSingerInfoRespObj returnSingerInfoRespObj;
	RecvSingerMicPicRespObj recvSingerMicPicRespObj;
	ReturnCurrentMicListRespObj currentMicListRespObj;
	ReturnSceneListRespObj sceneListRespObj;
	NotifyPackageInfoRespObj packageInfoRespObj;
	MyFlowerAndCDTimeRespObj myFlowerAndCDTime;
	ReturnSingerTaskRespObj returnSingerTaskRespObj;
	RecvSingerTaskCompleteRespObj recvSingerTaskCompleteRespObj;
	RecvPresentSingerFlowerRespObj recvPresentSingerFlowerRespObj;
	FulinmenStateRespObj fulinmenStateRespObj;
	FulinmenAwardRespObj fulinmenAwardRespObj;
	FulinmenAwardInfoRespObj fulinmenAwardInfoRespObj;
	FulinmenRemindInfoRespObj fulinmenRemindInfoRespObj;
	FulinmenOpenOrCloseRespObj fulinmenOpenOrCloseRespObj;
	NotifyRichRankUpRespObj notifyRichRankUpRespObj;
	/**
	 * The screen's real listener. ListenerHandler reads it when each queued call runs, so setting
	 * it to null silences the proxy without discarding the proxy itself.
	 */
	IChannelListener listener;
	/**
	 * Proxy over listener, built in doEnterChannel and set back to null by setDefault. Handlers
	 * test it for null before use, and a null proxy means no screen has attached since the last
	 * reset.
	 */
	IChannelListener listenerProxy;
	DuduInputDialog inputDialog;
	NotifyPresentPackageRespObj notifyPresentPackageRespObj;
	/**
	 * Starts true but the constructor's setDefault makes it false. After that it follows the
	 * singer reply: true only when the reported singer duDuId is non-zero.
	 */
	boolean haveMic = true;
	/**
	 * Public chat lines in display order, oldest first. Every access goes through
	 * synchronized(data), and setDefault swaps in a fresh list rather than clearing this one.
	 */
	LinkedList<PublicChatInfo> data = new LinkedList<>();

	/**
	 * Join notices kept by user ID while no proxy exists; a later notice for the same user
	 * overwrites the earlier one. doEnterChannel replays only the current user's entry and then
	 * clears the whole array; the exit handler clears it too.
	 */
	LongSparseArray<NotifyUserJoinChannelRespObj> joinSa = new LongSparseArray<>();

	/**
	 * Lifecycle flag. BEGIN marks a join in progress, BACK_RUN means in the channel with no
	 * screen, RUN means the screen is showing, and HANG survives onPauseChannel. NONE means out of
	 * any channel.
	 */
	public ChannelState currenChannelState;

	/**
	 * Fulinmen reminder entries keyed by channel ID. A concurrent map lets fulinmenRunnable on the
	 * main thread remove entries while message handlers update them.
	 */
	Map<Long, FulinmenData> dataMap = new ConcurrentHashMap<>();
	/**
	 * Snapshot of dataMap's values, rebuilt after each change and handed to the screen; its order
	 * follows the map's iteration, not arrival.
	 */
	List<FulinmenData> dataList = new Vector<FulinmenData>();

	/**
	 * Singer photos, filled by the photo-list and new-photo handlers and emptied by setDefault.
	 */
	List<NotifySingerPhotoList.PhotosItem> photoList = new ArrayList<>();

	/**
	 * Updated in place by the star wish handler; setDefault keeps it across channels.
	 */
	StarWishInfo starWishInfo = new StarWishInfo();

	/**
	 * Passed to onUpdateChatInfo. addPublicChat sets it true only when a trim happens while the
	 * list is being touched, and false on every untouched add.
	 */
	boolean needGotoLast = false;
	/**
	 * Set through setIsInChannelUI. While false, a VIP user's Fulinmen awards are collected into
	 * awardMsg instead of being shown.
	 */
	boolean isInChannelUI = false;
	/**
	 * Award text collected while off the channel screen. It is emptied by setDefault and by
	 * setIsInChannelUI(false).
	 */
	String awardMsg = "";
	/**
	 * Checked in the singer-info handler before it calls getVideoData; getVideoData assigns false
	 * to it before sending.
	 */
	private boolean isGetingInfo = false;


	/**
	 * Stream addresses from the last successful video request. Null or empty means no address, and
	 * getRtmpStr then returns null.
	 */
	@Nullable
	private List<RTMPUrlListRespObj.Url> rtmpArr;

	/**
	 * Weak so this long-lived singleton does not keep the sports module alive; the package handler
	 * checks get() before using it.
	 */
	private WeakReference<SportsModule> sportsMoudule;

	/**
	 * Rotation counter for getRtmpStr. The exit handler resets it to 0, but clearRtmpArr does not.
	 */
	private int remidTime = 0;

	/**
	 * Picks an address round-robin: the index is the counter modulo the list size, and the counter
	 * then advances. With 3 addresses, successive calls use indexes 0, 1, 2, 0. Each caller that
	 * asks for a new address moves to the next one.
	 */
	public String getRtmpStr() {
		if (rtmpArr != null && rtmpArr.size() > 0) {
			return rtmpArr.get((remidTime++) % rtmpArr.size()).url;
		}
		return null;
	}

	/**
	 * Called before every new join, so a new channel never reuses the previous channel's
	 * addresses. Clearing the list before dropping the reference also empties any other holder of
	 * the same list.
	 */
	public void clearRtmpArr() {
		Logmon.onEvent(TAG + ".clearRtmpArr", "清除rtmpStr");
		if (rtmpArr != null)
			rtmpArr.clear();
		rtmpArr = null;
	}

	/**
	 * Fetches stream addresses for a video channel and hands the first one to the screen. It does
	 * nothing unless the current channel is marked video, and the reply is handled asynchronously
	 * by the callback below.
	 */
	public void getVideoData(final int channelId) {

		Log.d(TAG, "请求视频地址 channelId = " + channelId);
		if (!currentChannelInfo.isVideo)
			return;
		Map<String, String> map = new HashMap<>();
		String roomId = "";
		String userId = "";
		// If encoding fails, the request is still sent with the empty strings set above.
		try {
			roomId = URLEncoder.encode(String.valueOf(channelId), "utf-8");
			userId = URLEncoder.encode(String.valueOf(CurrentUserInfo.getUID()), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		map.put("roomid", roomId);
		map.put("userId", userId);

		// Assigned before sending; the singer-info handler tests this flag before calling here.
		isGetingInfo = false;

		Log.d(TAG, "请求视频地址 开始请求 channelId = " + channelId);
		MsgHelper.httpSend(Urls.ROOM_VIDEO, map, new EventCallback<RTMPUrlListRespObj.UrlsInfo>(RTMPUrlListRespObj.UrlsInfo.class) {
			@Override
			public void onSuccess(@Nullable RTMPUrlListRespObj.UrlsInfo info) {
				// An empty reply leaves any earlier address list in place and tells the screen
				// nothing.
				if (info.urls.size() == 0)
					return;
				rtmpArr = info.urls;
				// getRtmpStr advances the shared counter, so after earlier calls the first address
				// handed out can be at a later index than 0.
				String rtmpStr = getRtmpStr();
				Log.d(TAG, "getVideoData.onResponse onSuccess ");
				Logmon.onEvent(TAG + ".getVideoData.onResponse", "已获取视频资料 rtmpStr=" + rtmpStr);
				if (listenerProxy != null) {
					listenerProxy.onSetVideoPath(rtmpStr);
				}
			}

			@Override
			public void onFail(int errcode, String errmsg) {
				super.onFail(errcode, errmsg);
				Log.d(TAG, "onFail: " + errcode + ":" + errmsg);
			}

		});
	}

	/**
	 * Registers the module that the package handler refreshes after each package update.
	 */
	public void setSportsModule(SportsModule sportsMoudule) {
		this.sportsMoudule = new WeakReference<>(sportsMoudule);
	}

	/**
	 * Loads the singer's avatar path into currentSingerInfo and announces the change on the bus.
	 * With no singer, it clears the path and announces at once without a request.
	 */
	void doRequestGetSingerFace() {
		if (returnSingerInfoRespObj == null || returnSingerInfoRespObj.duDuId == 0) {
			currentSingerInfo.faceFile = "";
			RxBus.getDefault().post(new MsgOberservers.ChannelSingerFaceChange());
			return;
		}
		// The reply may arrive after a reset; the null check keeps the write off a missing object,
		// and the change event is posted either way.
		EventCallback<ReturnOtherInfoObj> call = new EventCallback<ReturnOtherInfoObj>(ReturnOtherInfoObj.class) {
			@Override
			public void onSuccess(ReturnOtherInfoObj resp) {
				if (currentSingerInfo != null) {
					currentSingerInfo.faceFile = resp.faceFile;
				}
				RxBus.getDefault().post(new MsgOberservers.ChannelSingerFaceChange());
			}
		};

		// The lookup goes through the bus with the singer's ID, and the result comes back in the
		// callback above.
		RxBus.getDefault().post(new UserInfoEvent.ReqOtherUserInfoEvent(returnSingerInfoRespObj.duDuId, call));
	}

	/**
	 * Returns the module to its out-of-channel state: cached replies nulled, fresh ChannelInfo and
	 * SingerInfo, an empty chat list, no listener or proxy, and cleared Fulinmen and photo data.
	 * It does not reset the join reply, package data, star wish, scene prices, stream addresses,
	 * lastChannelId or joinSa.
	 */
	void setDefault() {
		getChannelInfoRespObj = null;
		returnSingerInfoRespObj = null;
		recvPresentSingerFlowerRespObj = null;
		recvSingerMicPicRespObj = null;
		currentMicListRespObj = null;
		sceneListRespObj = null;
		returnSingerTaskRespObj = null;
		fulinmenStateRespObj = null;
		fulinmenAwardRespObj = null;
		fulinmenRemindInfoRespObj = null;
		notifyPresentPackageRespObj = null;
		notifyRichRankUpRespObj = null;
		currentChannelInfo = new ChannelInfo();
		currenChannelState = ChannelState.NONE;
		currentSingerInfo = new SingerInfo();
		// A new list, not a cleared one; clearPublicChat runs first in onClearChannelData so the
		// old entries are released.
		data = new LinkedList<>();
		haveMic = false;
		myFlowerAndCDTime = null;
		listener = null;
		awardMsg = "";
		getAwardTimes = 0;
		dataMap.clear();
		dataList.clear();
		photoList.clear();
		// Nulled last, so handlers running after this point skip UI calls until doEnterChannel
		// builds a new proxy.
		listenerProxy = null;
	}

	/**
	 * Records the channel being left in lastChannelId, marks the state BACK_RUN, and copies the
	 * join reply's identity fields. The online count stays 0 until the channel-info reply fills
	 * it. It returns this for chaining and does not clear chat or other state.
	 */
	public ChannelInnerModule setCurrentChannelInfo(EnterChannelResutlRespObj resutlRespObj) {
		lastChannelId = currentChannelInfo.channelId;

		currenChannelState = ChannelState.BACK_RUN;// 退到后台

		currentChannelInfo.channelId = resutlRespObj.channelId;
		currentChannelInfo.showId = resutlRespObj.channelShowId;
		currentChannelInfo.name = resutlRespObj.channelName;
		currentChannelInfo.onLineSize = 0;
		currentChannelInfo.isVideo = (resutlRespObj.isVideo == 1);
		return this;
	}

	/**
	 * Must run before any channel message is expected; every handler below is registered here.
	 */
	@Override
	public void init() {
		initSubscribe();
	}

	/**
	 * Removes every handler registered by init; cached state stays as it was.
	 */
	@Override
	public void unInit() {
		unSubscribe();
	}

	private void initSubscribe() {

		// Exit reply: resets address rotation, releases chat and calls setDefault, hides the
		// floating icon, drops the sticky red-packet notice, and forgets cached join notices.
		addSubscribe(ExitCurrentChannelRespObj.class, new Consumer<ExitCurrentChannelRespObj>() {
			@Override
			public void accept(@NonNull ExitCurrentChannelRespObj exitCurrentChannelRespObj) throws Exception {
				remidTime = 0;
				onClearChannelData();
				UmengEvents.onEvent("quit_channel");
				DuduIconMangaer.getInstance().dissmissIcon();
				RxBus.getDefault().removeStickyEvent(NotifyAllRedPacketInfoRespObj.class);
				joinSa.clear();
			}
		});

		// Fills the channel fields from the server's channel info, including the online count and
		// favourite mark, and copies the video flag to MediaPlayerManager. A reply that is not
		// successful is ignored with state unchanged.
		addSubscribe(GetChannelInfoRespObj.class, new Consumer<GetChannelInfoRespObj>() {
			@Override
			public void accept(@NonNull GetChannelInfoRespObj getChannelInfoRespObj) throws Exception {
				if (!getChannelInfoRespObj.isSuccess())
					return;

				Log.d(TAG, "call: 当前进入的频道的信息 obj = " + getChannelInfoRespObj.toString());
				ChannelInnerModule.this.getChannelInfoRespObj = getChannelInfoRespObj;
				currentChannelInfo.channelId = ChannelInnerModule.this.getChannelInfoRespObj.channelId;
				currentChannelInfo.showId = ChannelInnerModule.this.getChannelInfoRespObj.channelShowId;
				currentChannelInfo.name = ChannelInnerModule.this.getChannelInfoRespObj.channelName;
				currentChannelInfo.onLineSize = ChannelInnerModule.this.getChannelInfoRespObj.memberSize;
				currentChannelInfo.isVideo = (ChannelInnerModule.this.getChannelInfoRespObj.isVideo == 1);
				currentChannelInfo.isFav = ChannelInnerModule.this.getChannelInfoRespObj.isCollectChannel == 1;
				if (listenerProxy != null)
					listenerProxy.onUpdateChannelInfo();
				MediaPlayerManager.isVideo = currentChannelInfo.isVideo;
			}
		});

		// Passes the gift failure error code straight to the screen through the proxy.
		addSubscribe(NotifyPresentSceneFail.class, new Consumer<NotifyPresentSceneFail>() {
			@Override
			public void accept(@NonNull NotifyPresentSceneFail notifyPresentSceneFail) throws Exception {
				// 赠送道具提示频道消息弹框
				listenerProxy.onReceivePresentSceneFail(notifyPresentSceneFail.ErrCode);
			}
		});

		// Copies each singer field into currentSingerInfo and derives haveMic from duDuId. When a
		// screen is attached and a singer is present, it starts the video address request. The
		// face lookup runs 1.5 s later whether or not a screen is attached.
		addSubscribe(ReturnSingerInfoRespObj.class, new Consumer<ReturnSingerInfoRespObj>() {
			@Override
			public void accept(@NonNull ReturnSingerInfoRespObj returnSingerInfoRespObj) throws Exception {
				if (!returnSingerInfoRespObj.isSuccess()) {
					return;
				}

				Log.d(TAG, "call: 当前的主播信息" + returnSingerInfoRespObj.toString());
				ChannelInnerModule.this.returnSingerInfoRespObj = returnSingerInfoRespObj;
				haveMic = (ChannelInnerModule.this.returnSingerInfoRespObj.duDuId != 0);
				currentSingerInfo.displayName = ChannelInnerModule.this.returnSingerInfoRespObj.displayName;
				currentSingerInfo.duDuId = ChannelInnerModule.this.returnSingerInfoRespObj.duDuId;
				currentSingerInfo.duDuShowId = ChannelInnerModule.this.returnSingerInfoRespObj.duDuShowId;
				currentSingerInfo.flowerNum = ChannelInnerModule.this.returnSingerInfoRespObj.flowerNum;
				currentSingerInfo.isFollow = ChannelInnerModule.this.returnSingerInfoRespObj.isFollow;
				currentSingerInfo.level = ChannelInnerModule.this.returnSingerInfoRespObj.level;
				currentSingerInfo.medal = ChannelInnerModule.this.returnSingerInfoRespObj.medal;
				currentSingerInfo.Medal_Expand = ChannelInnerModule.this.returnSingerInfoRespObj.Medal_Expand;
				currentSingerInfo.wealthLevel = ChannelInnerModule.this.returnSingerInfoRespObj.wealthLevel;
				currentSingerInfo.wealthStar = ChannelInnerModule.this.returnSingerInfoRespObj.wealthStar;
				currentSingerInfo.vIPState = ChannelInnerModule.this.returnSingerInfoRespObj.vIPState;
				currentSingerInfo.sex = ChannelInnerModule.this.returnSingerInfoRespObj.sex;
				currentSingerInfo.curLevelNeedGrowth = ChannelInnerModule.this.returnSingerInfoRespObj.curLevelNeedGrowth;
				currentSingerInfo.currentGrowth = ChannelInnerModule.this.returnSingerInfoRespObj.currentGrowth;
				currentSingerInfo.nextLevelNeedGrowth = ChannelInnerModule.this.returnSingerInfoRespObj.nextLevelNeedGrowth;

				if (listenerProxy != null) {
					listenerProxy.onUpdateSingerInfo();
					listenerProxy.onUpdateGlobalChallengeInfo();
					//真正有主播进来的时候再去获取视频地址
					if (currentSingerInfo.duDuId != 0 && !isGetingInfo) {
						// The video request is made only from here when a singer is present, so a
						// channel without a singer gets no stream address.
						getVideoData(currentChannelInfo.channelId);
					}
				}

				// The delayed face request runs on the main thread through handler.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						doRequestGetSingerFace();
					}
				}, 1500);

			}
		});

		// Keeps the singer's mic picture path; an unsuccessful reply leaves the old path.
		addSubscribe(RecvSingerMicPicRespObj.class, new Consumer<RecvSingerMicPicRespObj>() {
			@Override
			public void accept(@NonNull RecvSingerMicPicRespObj recvSingerMicPicRespObj) throws Exception {
				if (!recvSingerMicPicRespObj.isSuccess()) {
					return;
				}
				ChannelInnerModule.this.recvSingerMicPicRespObj = recvSingerMicPicRespObj;
				currentSingerInfo.micPic = ChannelInnerModule.this.recvSingerMicPicRespObj.micPicFilePath;
				if (listenerProxy != null)
					listenerProxy.onUpdateSingerInfo();
			}
		});

		// Time updates are applied without a success check.
		addSubscribe(UpdateMicTimeRespObj.class, new Consumer<UpdateMicTimeRespObj>() {
			@Override
			public void accept(@NonNull UpdateMicTimeRespObj updateMicTimeRespObj) throws Exception {
				ChannelInnerModule.this.currentSingerInfo.time = updateMicTimeRespObj.time;
				if (listenerProxy != null)
					listenerProxy.onUpdateSingerTime();
			}
		});

		// The list reply itself is not kept here; only the screen is told to refresh.
		addSubscribe(ReturnCurrentMicListRespObj.class, new Consumer<ReturnCurrentMicListRespObj>() {
			@Override
			public void accept(@NonNull ReturnCurrentMicListRespObj returnCurrentMicListRespObj) throws Exception {
				if (listenerProxy != null)
					listenerProxy.onUpdateMicList();
			}
		});

		// Keeps only scenes found in the local scene config. Those marked for sorting are sorted
		// and placed ahead of the rest, which stay in server order. For instance, server order
		// A(sorted), B, C(sorted), D(no config) becomes sorted(A, C) then B, and D is dropped. The
		// reply's own list is replaced with the result.
		addSubscribe(ReturnSceneListRespObj.class, new Consumer<ReturnSceneListRespObj>() {
			@Override
			public void accept(@NonNull ReturnSceneListRespObj obj) throws Exception {
				if (!obj.isSuccess()) {
					return;
				}
				ReturnSceneListRespObj.SceneListItem[] list = obj.list;

				McLog.e("道具list:" + obj.toString());

				List<ReturnSceneListRespObj.SceneListItem> normalList = new Vector<>();
				List<ReturnSceneListRespObj.SceneListItemSort> sortList = new Vector<>();

				for (ReturnSceneListRespObj.SceneListItem item : list) { // 查找道具配置
					McLog.e("道具 singerId:" + item.sceneId);
					SceneJsonObj.SceneListItem sceneItem = DuduSceneHelper.getInstance().getSceneItem(item.sceneId);
					if (sceneItem != null) { // 找到资源
						if (sceneItem.isNeedSort()) {
							sortList.add(new ReturnSceneListRespObj.SceneListItemSort(item, sceneItem.sort));
						} else {
							normalList.add(item);
						}
					}
				}


				Collections.sort(sortList);
				// Inserting at index 0 puts every sorted scene before every unsorted one.
				normalList.addAll(0, sortList);
				obj.list = normalList.toArray(new ReturnSceneListRespObj.SceneListItem[normalList.size()]);

				ChannelInnerModule.this.sceneListRespObj = obj;
				// Rebuilt from the filtered list, so a scene dropped above has no entry and
				// getScenePrice returns 0 for it.
				scenePriceMap.clear();

				ReturnSceneListRespObj.SceneListItem[] sceneItems = sceneListRespObj.list;
				for (ReturnSceneListRespObj.SceneListItem item : sceneItems) {
					scenePriceMap.put(item.sceneId, item.price);
				}
			}
		});

		// A notice that arrives before the screen attaches is held in joinSa rather than lost.
		addSubscribe(NotifyUserJoinChannelRespObj.class, new Consumer<NotifyUserJoinChannelRespObj>() {
			@Override
			public void accept(@NonNull NotifyUserJoinChannelRespObj obj) throws Exception {
				if (listenerProxy != null) {

					listenerProxy.onReceiveUserJoinInfo(obj);
				} else {
					// 界面未就绪时先缓存，进入频道时再回调
					joinSa.put(obj.userID, obj);
				}
			}

		});

		// Every received chat message goes through addPublicChat, which handles the cap and the
		// screen notice.
		addSubscribe(RecvPublicChatRespObj.class, new Consumer<RecvPublicChatRespObj>() {
			@Override
			public void accept(@io.reactivex.annotations.NonNull RecvPublicChatRespObj obj) throws Exception {
				PublicChatInfo info = PublicChatInfo.parseChatObj(obj);
				addPublicChat(info);
			}
		});

		// Adds a gift line to chat and routes it to the screen, then may trigger a large-gift
		// effect.
		addSubscribe(RecvPresentSingerSceneRespObj.class, new Consumer<RecvPresentSingerSceneRespObj>() {
			@Override
			public void accept(@io.reactivex.annotations.NonNull RecvPresentSingerSceneRespObj obj) throws Exception {
				// Parsed even when skipped. Scenes 30 and 31, or any scene arriving while no proxy
				// exists, are neither added to chat nor forwarded.
				PublicChatInfo info = PublicChatInfo.parseSceneObj(obj);

				// 30、31号道具不显示在公屏
				if (obj.sceneId != 30 && obj.sceneId != 31 && listenerProxy != null) {
					addPublicChat(info);
					// 特殊道具单独回调
					if (obj.sceneId == 48 ||
							obj.sceneId == 59 ||
							obj.sceneId == 37 ||
							obj.sceneId == 2000 ||
							obj.sceneId == 89 ||
							obj.sceneId == 98 ||
							obj.sceneId == 111 ||
							obj.sceneId == 112 ||
							obj.sceneId == 126 ||
							obj.sceneId == 127 ||
							obj.sceneId == 117 ||
							obj.sceneId == 118) {
						// Scene IDs in the list above get onReceiveSpecialScene; all others get
						// onReceiveSceneInfo.
						listenerProxy.onReceiveSpecialScene(obj);
					} else {
						listenerProxy.onReceiveSceneInfo(obj);
					}
				}

				// The effect check is separate from the filter above. A batch of 10 or more
				// triggers onUpdateEffect whenever the config item has effect set, so scene 30
				// sent 10 at a time still plays the effect.
				SceneJsonObj.SceneListItem item = DataCache.getInstance().getAppConfig().getSceneItem(obj.sceneId);
				if (obj.sceneNum >= 10) {
					if (item != null && item.effect && listenerProxy != null)
						listenerProxy.onUpdateEffect(item);
				}
			}
		});

		// The reply carries the singer's running total, so it overwrites flowerNum rather than
		// adding to it.
		addSubscribe(RecvPresentSingerFlowerRespObj.class, new Consumer<RecvPresentSingerFlowerRespObj>() {
			@Override
			public void accept(@NonNull RecvPresentSingerFlowerRespObj recvPresentSingerFlowerRespObj) throws Exception {
				ChannelInnerModule.this.recvPresentSingerFlowerRespObj = recvPresentSingerFlowerRespObj;
				currentSingerInfo.flowerNum = ChannelInnerModule.this.recvPresentSingerFlowerRespObj.totalFlowerNum;
				if (listenerProxy != null)
					listenerProxy.onUpdateSingerInfo();
			}
		});

		// Online count updates between full channel-info replies.
		addSubscribe(NotifyMemberSizeChangeRespObj.class, new Consumer<NotifyMemberSizeChangeRespObj>() {
			@Override
			public void accept(@NonNull NotifyMemberSizeChangeRespObj obj) throws Exception {
				currentChannelInfo.onLineSize = obj.memberSize;
				if (listenerProxy != null)
					listenerProxy.onUpdateChannelInfo();
			}
		});

		// Kept for getFlowerAndCDTime; the screen is then told the count changed.
		addSubscribe(MyFlowerAndCDTimeRespObj.class, new Consumer<MyFlowerAndCDTimeRespObj>() {
			@Override
			public void accept(@NonNull MyFlowerAndCDTimeRespObj myFlowerAndCDTime) throws Exception {
				ChannelInnerModule.this.myFlowerAndCDTime = myFlowerAndCDTime;
				if (listenerProxy != null)
					listenerProxy.onFlowerCountChange();
			}
		});

		// Task reply kept for getReturnSingerTaskRespObj before the screen refreshes.
		addSubscribe(ReturnSingerTaskRespObj.class, new Consumer<ReturnSingerTaskRespObj>() {
			@Override
			public void accept(@io.reactivex.annotations.NonNull ReturnSingerTaskRespObj returnSingerTaskRespObj) throws Exception {
				ChannelInnerModule.this.returnSingerTaskRespObj = returnSingerTaskRespObj;
				if (listenerProxy != null)
					listenerProxy.onUpdateTask();
			}
		});

		// Same pattern for task completion: store, then notify.
		addSubscribe(RecvSingerTaskCompleteRespObj.class, new Consumer<RecvSingerTaskCompleteRespObj>() {
			@Override
			public void accept(@io.reactivex.annotations.NonNull RecvSingerTaskCompleteRespObj recvSingerTaskCompleteRespObj) throws Exception {
				ChannelInnerModule.this.recvSingerTaskCompleteRespObj = recvSingerTaskCompleteRespObj;
				if (listenerProxy != null)
					listenerProxy.onUpdateTasKComplete();
			}
		});

		// A silent kick sends the app to the main screen with the kick action; channel state is
		// not cleared here.
		addSubscribe(KickUserOutSlientRespObj.class, new Consumer<KickUserOutSlientRespObj>() {
			@Override
			public void accept(@io.reactivex.annotations.NonNull KickUserOutSlientRespObj kickUserOutSlientRespObj) throws Exception {
				UIHelper.gotoMain(AppContext.getInstance(), "com.quadania.dudu.action.ACTION_CHANNEL_KICK_USER_TOO_MANY", true);
			}
		});

		// The end of a gift streak becomes one chat line.
		addSubscribe(NotifyUserHitsEndRespData.class, new Consumer<NotifyUserHitsEndRespData>() {
			@Override
			public void accept(@io.reactivex.annotations.NonNull NotifyUserHitsEndRespData data) throws Exception {
				PublicChatInfo info = PublicChatInfo.parseContinueSceneObj(data);
				addPublicChat(info);
			}
		});

		// Pushed state overwrites the same field that doRequestFulinmenState fills.
		addSubscribe(FulinmenStateRespObj.class, new Consumer<FulinmenStateRespObj>() {
			@Override
			public void accept(@NonNull FulinmenStateRespObj fulinmenStateRespObj) throws Exception {
				ChannelInnerModule.this.fulinmenStateRespObj = fulinmenStateRespObj;
				if (listenerProxy != null)
					listenerProxy.onFulinmenState();
			}
		});

		// Besides notifying the screen, an openType of 0 for a VIP user who is off the channel
		// screen triggers requestFulinmenAward, whose reply is collected into awardMsg.
		addSubscribe(FulinmenOpenOrCloseRespObj.class, new Consumer<FulinmenOpenOrCloseRespObj>() {
			@Override
			public void accept(@NonNull FulinmenOpenOrCloseRespObj fulinmenOpenOrCloseRespObj) throws Exception {
				ChannelInnerModule.this.fulinmenOpenOrCloseRespObj = fulinmenOpenOrCloseRespObj;
				if (listenerProxy != null)
					listenerProxy.onFulinmenOpenOrClose();
				if (!isInChannelUI && CurrentUserInfo.isVip() && fulinmenOpenOrCloseRespObj.openType == 0)
					requestFulinmenAward();
			}
		});

		// Shows a system notification for a door about to open in the current channel, only while
		// the app is in the background; foreground state or a different channel makes it do
		// nothing.
		addSubscribe(FulinmenWillOpenRespObj.class, new Consumer<FulinmenWillOpenRespObj>() {
			@Override
			public void accept(@io.reactivex.annotations.NonNull FulinmenWillOpenRespObj obj) throws Exception {
				if (DuduManager.isAppOnForeground || getCurrentChannelInfo().channelId != obj.channelId) {
					return;
				}
				StringBuffer sb = new StringBuffer("频道");
				String[] fstr = new String[]{"幸运门", "运通门", "财富门 ", "吉祥门", "双喜门", "如意门", "五福门",};
				// state picks a name from fstr; for example, state 2 picks the third entry. A
				// negative or too-large state falls back to the general wording.
				if (obj.state >= 0 && obj.state < fstr.length) {
					sb.append(obj.channelShowId + "的" + fstr[obj.state] + "快要开启了，赶紧去抢钱吧");
				} else {
					sb.append(obj.channelShowId + "的福临门快要开启了，赶紧去抢钱吧");
				}


				DuduNotificationManager.getInstance().show(DuduNotificationManager.NotificationType.Channel, String.valueOf(obj.channelId), DUDU_HELPER, sb.toString());
			}
		});

		// Award info is kept and shown as a chat line.
		addSubscribe(FulinmenAwardInfoRespObj.class, new Consumer<FulinmenAwardInfoRespObj>() {
			@Override
			public void accept(@io.reactivex.annotations.NonNull FulinmenAwardInfoRespObj fulinmenAwardInfoRespObj) throws Exception {
				ChannelInnerModule.this.fulinmenAwardInfoRespObj = fulinmenAwardInfoRespObj;
				//解析福临门信息并在公屏显示
				PublicChatInfo info = PublicChatInfo.parseFulinmenAwardInfoObj(ChannelInnerModule.this.fulinmenAwardInfoRespObj);
				addPublicChat(info);
			}
		});

		// The reminder list goes through updateDataMap2, which rebuilds the map and list and
		// informs the screen.
		addSubscribe(FulinmenRemindInfoRespObj.class, new Consumer<FulinmenRemindInfoRespObj>() {
			@Override
			public void accept(@NonNull FulinmenRemindInfoRespObj fulinmenRemindInfoRespObj) throws Exception {
				ChannelInnerModule.this.fulinmenRemindInfoRespObj = fulinmenRemindInfoRespObj;
				updateDataMap2(ChannelInnerModule.this.fulinmenRemindInfoRespObj);
			}
		});

		// Strips the last character before parsing, so "35%" sets the rate to 35. A value that
		// still fails to parse leaves the previous rate.
		addSubscribe(FulinmenRateRespObj.class, new Consumer<FulinmenRateRespObj>() {
			@Override
			public void accept(@io.reactivex.annotations.NonNull FulinmenRateRespObj obj) throws Exception {

				try {
					AppConsts.FulinmenRate = Integer.parseInt(obj.percent.substring(0, obj.percent.length() - 1));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

			}
		});

		// Keeps an unfiltered copy first, then builds the shown list. Entries with packageNum 0 or
		// no local config are dropped, and sorted ones are placed first as in the scene handler.
		// The screen and, if still alive, the sports module are then refreshed.
		addSubscribe(NotifyPackageInfoRespObj.class, new Consumer<NotifyPackageInfoRespObj>() {
			@Override
			public void accept(@NonNull NotifyPackageInfoRespObj obj) throws Exception {
				if (!obj.isSuccess()) {
					return;
				}
				NotifyPackageInfoRespObj.AwardListItem[] list = obj.list;
				// Taken before obj.list is replaced below, so the copy holds every server entry,
				// empty ones included.
				noFilterPackageInfoList = obj.list.clone();
				List<NotifyPackageInfoRespObj.AwardListItem> normalList = new Vector<>();
				List<NotifyPackageInfoRespObj.AwardListItemSort> sortList = new Vector<>();

				for (NotifyPackageInfoRespObj.AwardListItem item : list) {
					if (item.packageNum != 0) { // 非0的道具才显示
						SceneJsonObj.PackageListItem packageItem = DuduPackageHelper.getInstance().getPackageItem(item.packageId);
						if (packageItem != null) { // 找到资源
							if (packageItem.isNeedSort()) {
								sortList.add(new NotifyPackageInfoRespObj.AwardListItemSort(item, packageItem.sort));
							} else {
								normalList.add(item);
							}
						}
					}
				}

				Collections.sort(sortList);
				normalList.addAll(0, sortList);

				obj.list = normalList.toArray(new NotifyPackageInfoRespObj.AwardListItem[normalList.size()]);

				ChannelInnerModule.this.packageInfoRespObj = obj;
				if (listenerProxy != null)
					listenerProxy.onUpdatePackage();

				if (sportsMoudule != null && sportsMoudule.get() != null)
					sportsMoudule.get().updatePackage();
			}
		});

		// Package gifts become chat lines.
		addSubscribe(NotifyPresentPackageRespObj.class, new Consumer<NotifyPresentPackageRespObj>() {
			@Override
			public void accept(@io.reactivex.annotations.NonNull NotifyPresentPackageRespObj obj) throws Exception {
				PublicChatInfo info = PublicChatInfo.parsePackageObj(obj);
				addPublicChat(info);
			}
		});

		// Updates the follow count silently; the screen sees it on its next singer refresh.
		addSubscribe(NotifySingerFollowNumRespObj.class, new Consumer<NotifySingerFollowNumRespObj>() {
			@Override
			public void accept(@NonNull NotifySingerFollowNumRespObj notifySingerFollowNumRespObj) throws Exception {
				currentSingerInfo.followNum = notifySingerFollowNumRespObj.followNum;
			}
		});

		// Updated in place without a screen notice; bBurst 1 means true and any other value false.
		addSubscribe(NotifyStarWishProgressRespObj.class, new Consumer<NotifyStarWishProgressRespObj>() {
			@Override
			public void accept(@NonNull NotifyStarWishProgressRespObj obj) throws Exception {
				starWishInfo.curStar = obj.dwCurScore;
				starWishInfo.maxStar = obj.dwMaxScore;
				starWishInfo.burst = obj.bBurst == 1;
			}
		});

		// The following handlers pass the message to the screen unchanged and store nothing.
		addSubscribe(NotifySelectPrincessRespObj.class, new Consumer<NotifySelectPrincessRespObj>() {
			@Override
			public void accept(@io.reactivex.annotations.NonNull NotifySelectPrincessRespObj obj) throws Exception {
				if (listenerProxy != null)
					listenerProxy.onPrincess();
			}
		});

		addSubscribe(NotifyRichRankUpRespObj.class, new Consumer<NotifyRichRankUpRespObj>() {
			@Override
			public void accept(@io.reactivex.annotations.NonNull NotifyRichRankUpRespObj obj) throws Exception {
				if (listenerProxy != null)
					listenerProxy.onRichRankUp(obj);
			}
		});

		addSubscribe(NotifyPersentSceneRespObj.class, new Consumer<NotifyPersentSceneRespObj>() {
			@Override
			public void accept(@NonNull NotifyPersentSceneRespObj notifyPersentSceneRespObj) throws Exception {
				if (listenerProxy != null)
					listenerProxy.onReceivePersentSceneInfo(notifyPersentSceneRespObj);
			}
		});

		// The JSON payload is decoded in parseBroadcastMsg.
		addSubscribe(NotifyBroadcastCommonRespObj.class, new Consumer<NotifyBroadcastCommonRespObj>() {
			@Override
			public void accept(@NonNull NotifyBroadcastCommonRespObj notifyBroadcastCommonRespObj) throws Exception {
				parseBroadcastMsg(notifyBroadcastCommonRespObj);
			}
		});

		addSubscribe(NotifySunShineInfoRespObj.class, new Consumer<NotifySunShineInfoRespObj>() {
			@Override
			public void accept(@NonNull NotifySunShineInfoRespObj notifySunShineInfoRespObj) throws Exception {
				if (listenerProxy != null)
					listenerProxy.onReceiveSunShineInfo(notifySunShineInfoRespObj);
			}
		});

		// Kept in shared preferences, not in module state.
		addSubscribe(NotifySingerSunShineNumRespObj.class, new Consumer<NotifySingerSunShineNumRespObj>() {
			@Override
			public void accept(@NonNull NotifySingerSunShineNumRespObj obj) throws Exception {
				DuduSharePreferences.saveNotifySingerSunShineNum(obj.dwTotalNum);
			}
		});

		// Guard openings become chat lines.
		addSubscribe(NotifyBroadcastOpenGuard.class, new Consumer<NotifyBroadcastOpenGuard>() {
			@Override
			public void accept(@io.reactivex.annotations.NonNull NotifyBroadcastOpenGuard notifyBroadcastOpenGuard) throws Exception {
				PublicChatInfo info = PublicChatInfo.parseGuardObj(notifyBroadcastOpenGuard);
				addPublicChat(info);
			}
		});

		// Bowl start and stop, user list, winner and bowl ID are forwarded without storing.
		addSubscribe(NotifyRobBowlStartOrStop.class, new Consumer<NotifyRobBowlStartOrStop>() {
			@Override
			public void accept(@io.reactivex.annotations.NonNull NotifyRobBowlStartOrStop notifyRobBowlStartOrStop) throws Exception {
				Log.d(TAG, "onNextRespJson: 抢碗开始或结束 open = " + notifyRobBowlStartOrStop.OpenClose);
				//直接回调出去
				if (listenerProxy != null)
					listenerProxy.onReceiveBowlStartOrStop(notifyRobBowlStartOrStop);
			}
		});

		addSubscribe(NotifyCurRobBowlUserList.class, new Consumer<NotifyCurRobBowlUserList>() {
			@Override
			public void accept(@NonNull NotifyCurRobBowlUserList notifyCurRobBowlUserList) throws Exception {
				//抢碗人员列表
				if (listenerProxy != null)
					listenerProxy.onReceiveCurBowlUserList(notifyCurRobBowlUserList);
			}
		});

		addSubscribe(NotifySomeOneAward.class, new Consumer<NotifySomeOneAward>() {
			@Override
			public void accept(@NonNull NotifySomeOneAward notifySomeOneAward) throws Exception {
				// 某个人中奖
				if (listenerProxy != null)
					listenerProxy.onReceiveBowlSomeOneAward(notifySomeOneAward);
			}
		});

		addSubscribe(RetRobowl.class, new Consumer<RetRobowl>() {
			@Override
			public void accept(@io.reactivex.annotations.NonNull RetRobowl retRobowl) throws Exception {
				//抢碗抢到的碗ID
				if (listenerProxy != null)
					listenerProxy.onReceiveBowlRetBowlId(retRobowl);
			}
		});

		// Reported on the bus for the firework module, not through the proxy.
		addSubscribe(PersentFireworksFailRespObj.class, new Consumer<PersentFireworksFailRespObj>() {
			@Override
			public void accept(@io.reactivex.annotations.NonNull PersentFireworksFailRespObj obj) throws Exception {
				RxBus.getDefault().post(new ConfessionFireworkModule.ConfessionSendFailed());
			}
		});

		// A non-zero isNeedReLoad replaces the list; otherwise the batch is appended. The
		// synchronized modifier serializes calls of this handler only.
		addSubscribe(NotifySingerPhotoList.class, new Consumer<NotifySingerPhotoList>() {

			@Override
			public synchronized void accept(@NonNull NotifySingerPhotoList photoList) throws Exception {
				if (photoList.isNeedReLoad != 0) {
					ChannelInnerModule.this.photoList.clear();
				}
				if (photoList.photoList != null && photoList.photoList.size() > 0) {
					ChannelInnerModule.this.photoList.addAll(photoList.photoList);
				}
			}
		});

		// Rebuilds a single photo push as a list item, appends it, and sends it to the screen.
		addSubscribe(NotifyNewPhotoRespObj.class, new Consumer<NotifyNewPhotoRespObj>() {
			@Override
			public void accept(@NonNull NotifyNewPhotoRespObj obj) throws Exception {
				NotifySingerPhotoList.PhotosItem item = new NotifySingerPhotoList.PhotosItem();
				item.username = obj.username;
				item.dwUserId = obj.dwUserId;
				item.dwPrice = obj.dwPrice;
				item.dwTakeTime = obj.dwTakeTime;
				item.dwEndTime = obj.dwEndTime;
				item.dwGoodNum = obj.dwGoodNum;
				item.dwPhotoId = obj.dwPhotoId;
				item.url = obj.url;
				ChannelInnerModule.this.photoList.add(item);

				if (listenerProxy != null)
					listenerProxy.onReceiveNewPhoto(item);
			}
		});
	}

	/**
	 * One join attempt. It keeps the caller's callback, the resume flag and the parameters so that
	 * a 201 reply can resend the same request.
	 */
	class EnterChannelCalllback extends EventCallback<EnterChannelResutlRespObj> {
		boolean isResume = false;
		Activity activity;
		IEnterChannelCallback callback;
		ChannelParam param;

		public EnterChannelCalllback(Activity a, IEnterChannelCallback eventCallback, boolean isResume) {
			super(EnterChannelResutlRespObj.class);
			activity = a;
			callback = eventCallback;
			this.isResume = isResume;
		}

		/**
		 * Stores the parameters for retries and posts the join request with this object as its
		 * callback. A null param sends nothing and leaves the caller waiting.
		 */
		void doTryEnterChannel(ChannelParam param) {
			this.param = param;
			if (param != null) {
				bus.post(new ChannelEvent.ReqJoinChannelEvent(param.channelId, this));
			}
		}

		/**
		 * A successful join saves the channel to history, closes the input dialog, clears old chat
		 * and state unless resuming, fills the channel fields, asks for full channel info and
		 * reports success. A failed join is reported and some error codes get extra handling.
		 */
		@Override
		public void onSuccess(@Nullable EnterChannelResutlRespObj resutlRespObj) {
			enterChannelResutlRespObj = resutlRespObj;
			if (enterChannelResutlRespObj.isEnterSucess()) {
				GetChannelListRespObj.ChannelListItem item = new GetChannelListRespObj.ChannelListItem();
				item.channelId = enterChannelResutlRespObj.channelId;
				item.channelName = enterChannelResutlRespObj.channelName;
				item.channelShowId = enterChannelResutlRespObj.channelShowId;
				item.memberSize = enterChannelResutlRespObj.memberSize;
				DuduSharePreferences.saveChannelHistoryList(item);

				if (inputDialog != null && inputDialog.isShowing())
					inputDialog.dismiss();
				// A resume keeps the chat and cached data from before; a fresh join calls
				// setDefault, which also replaces currentChannelInfo.
				if (!isResume) {
					onClearChannelData();
				}
				lastChannelId = currentChannelInfo.channelId;
				currenChannelState = ChannelState.BACK_RUN;// 退到后台
				currentChannelInfo.channelId = enterChannelResutlRespObj.channelId;
				currentChannelInfo.showId = enterChannelResutlRespObj.channelShowId;
				currentChannelInfo.name = enterChannelResutlRespObj.channelName;
				currentChannelInfo.onLineSize = 0;
				currentChannelInfo.isVideo = (enterChannelResutlRespObj.isVideo == 1);
				// The null callback means the reply is handled only by the GetChannelInfoRespObj
				// subscriber.
				bus.post(new InnerEvent.ReqCurrentChannelInfoEvent(null));
				if (callback != null) {
					callback.onSuccess(enterChannelResutlRespObj);
				}
			} else {
				// On failure, only a fresh join reports through the callback: code 7 with an empty
				// message, code 201 not at all, and any other code with errorStr.
				if (callback != null && !isResume) {

					if (enterChannelResutlRespObj.errorCode == 7) {
						callback.onFail("");
					} else if (enterChannelResutlRespObj.errorCode == 201) {

					} else {
						// Code 21 gets a fixed message in place of the server's text.
						if (enterChannelResutlRespObj.errorCode == 21)
							enterChannelResutlRespObj.errorStr = "当前频道人数已满，年费或月费会员可直接进入";
						callback.onFail(enterChannelResutlRespObj.errorStr);
					}
				}

				// This second chain runs for fresh and resumed joins alike; the callback calls
				// above do not depend on it.
				if (enterChannelResutlRespObj.errorCode == 7) {
					if (inputDialog != null && inputDialog.isShowing())
						inputDialog.dismiss();
					if (callback != null && isResume)
						callback.onFail("进入频道失败");
				} else if (enterChannelResutlRespObj.errorCode == 201) {
					// Each 201 reply resends the join with the stored parameters, so the caller's
					// callback hears only the final outcome.
					doTryEnterChannel(param);
				} else if (enterChannelResutlRespObj.errorCode == 203) {
					// Code 203 reports through onPSuccess with the channel ID, even for a resumed
					// join.
					if (callback != null)
						callback.onPSuccess(enterChannelResutlRespObj.channelId);
				} else if (enterChannelResutlRespObj.errorCode == 202) {
					DuduToastBuild.show("语音频道不能进入！");
				}
			}
		}

		/**
		 * Any exception during the request is reported to the caller as a failure with a fixed
		 * message.
		 */
		@Override
		public void onException(Exception e) {
			super.onException(e);
			callback.onFail("程序出现异常");
		}

	}

	/**
	 * Account changes need no channel work; state is reset by the exit handler and by a fresh
	 * join.
	 */
	@Override
	public void onAccountLogin() {

	}

	@Override
	public void onAccountLogout() {
	}

	/**
	 * While true, addPublicChat lets the list grow to 500 before trimming, so lines do not shift
	 * during scrolling.
	 */
	public void setLvTouch(boolean touch) {
		isLvTouch = touch;
	}

	boolean isLvTouch;

	/**
	 * Appends one chat line under the data lock, trimming released entries from the head first.
	 * Untouched, the list is cut to 99 before the add: size 100 becomes 99, then 100. Touched, it
	 * grows unchecked until it reaches 500, and the next call cuts it to 99, adds, and sets
	 * needGotoLast.
	 */
	void addPublicChat(PublicChatInfo info) {
		synchronized (data) {
			if (isLvTouch) {
				if (data.size() >= 500) {
					while (data.size() >= 100) {
						PublicChatInfo old = data.remove(0);
						old.release();
					}
					needGotoLast = true;
				}

			} else {
				while (data.size() >= 100) {
					PublicChatInfo old = data.remove(0);
					old.release();
				}
				needGotoLast = false;
			}
			// Called for its effect before the line is stored; the result is discarded.
			info.getShowString();
			if (info.jsonRespObj != null) {
				if (info.type == PublicChatInfo.InfoType.Gift) {
					data.add(info);
				} else {
					data.add(info);
				}
			} else {
				data.add(info);
			}
			// Called while holding the lock, but the proxy only queues the call, so the screen
			// runs it later on the main thread outside the lock.
			if (listenerProxy != null) {
				listenerProxy.onUpdateChatInfo(needGotoLast);
			}
		}

	}

	/**
	 * Releases every line, oldest first, and tells the screen its chat is empty.
	 */
	void clearPublicChat() {
		synchronized (data) {
			while (data.size() > 0) {
				PublicChatInfo old = data.remove(0);
				old.release();
			}
			if (listenerProxy != null) {
				listenerProxy.onClearChatInfo();
			}
		}
	}

	/**
	 * Starts a fresh join: old stream addresses are dropped, state becomes BEGIN, and the join
	 * reply arrives later in EnterChannelCalllback. The state must be BEGIN before the screen
	 * calls onEnterChannel, or doEnterChannel will not move it to RUN.
	 */
	public void onTryEnterChannel(Activity activity, ChannelParam param, IEnterChannelCallback callback) {
		Logmon.onEvent(TAG + ".onTryEnterChannel", "尝试进入频道 currenChannelState=" + ChannelState.BEGIN);
		clearRtmpArr();
		UmengEvents.onEvent("enter_channel");
		currenChannelState = ChannelState.BEGIN;// switch to in channel flag
		EnterChannelCalllback obj = new EnterChannelCalllback(activity, callback, false);
		obj.doTryEnterChannel(param);
		DuduIconMangaer.getInstance().dissmissIcon();
	}

	/**
	 * onEnterChannel and onReEnterChannel do the same work.
	 */
	public void onEnterChannel(IChannelListener listener) {
		doEnterChannel(listener);
	}

	public void onReEnterChannel(IChannelListener listener) {
		doEnterChannel(listener);
	}

	/**
	 * Requests the Fulinmen state for the current singer and stores the reply as the push handler
	 * does. With no singer it returns without a request.
	 */
	public void doRequestFulinmenState() {
		if (returnSingerInfoRespObj == null || returnSingerInfoRespObj.duDuId == 0) {
			return;
		}
		bus.post(new InnerEvent.InnerGameEvent.ReqFulindoorStateEvent(returnSingerInfoRespObj.duDuId, new EventCallback<FulinmenStateRespObj>(FulinmenStateRespObj.class) {
			@Override
			public void onSuccess(@Nullable FulinmenStateRespObj obj) {
				fulinmenStateRespObj = obj;
				if (listenerProxy != null)
					listenerProxy.onFulinmenState();
			}
		}));
	}

	/**
	 * How many award replies have been processed off-screen since the last setDefault;
	 * setIsInChannelUI does not reset it.
	 */
	int getAwardTimes = 0;

	/**
	 * Requests a Fulinmen award for the current singer's channel; it returns without a request
	 * when there is no singer.
	 */
	public void requestFulinmenAward() {
		if (returnSingerInfoRespObj == null || returnSingerInfoRespObj.duDuId == 0) {
			return;
		}
		bus.post(new InnerEvent.InnerGameEvent.ReqFulindoorRewardEvent(new EventCallback<FulinmenAwardRespObj>(FulinmenAwardRespObj.class) {
			@Override
			public void onSuccess(@Nullable FulinmenAwardRespObj obj) {
				fulinmenAwardRespObj = obj;
				if (listenerProxy != null)
					listenerProxy.onFulinmenAward(fulinmenAwardRespObj.getRtnCode());
				//当处于非频道界面并且是vip的时候才记录奖励信息
				if (!isInChannelUI && CurrentUserInfo.isVip()) {
					// Only the first 10 replies add text, the 11th adds "...", and later ones add
					// nothing. The count rises even when the reply code is non-zero.
					if (getAwardTimes < 10) {
						if (fulinmenAwardRespObj.code == 0) {
							FulinmenAwardRespObj.Award[] arr = obj.awardList;
							awardMsg += "恭喜您获得 ";
							for (int i = 0; i < arr.length; i++) {
								if (arr[i].awardType.equals("嘟币")) {
									// The server sends these two award types in hundredths: an
									// awardNum of 250 becomes 2.5.
									float count = (float) arr[i].awardNum / 100f;
									awardMsg += (count + "  " + arr[i].awardType + "\n");
								} else if (arr[i].awardType.equals("会员")) {
									float count = (float) arr[i].awardNum / 100f;
									awardMsg += (count + "天" + arr[i].awardType + "\n");
								} else {
									awardMsg += (arr[i].awardNum + "  " + arr[i].awardType + "\n");
								}

							}
						}
					} else if (getAwardTimes == 10) {
						awardMsg += "...";
					}
					getAwardTimes++;
				}
			}
		}));
	}

	/**
	 * An opt of 1 turns the reminder on, and any other value turns it off. No reply is handled.
	 */
	public void doRemindFulinmenSwitch(int opt) {
		boolean star = opt == 1 ? true : false;
		bus.post(new InnerEvent.InnerGameEvent.ReqSetFulindoorRemindEvent(star, null));
	}

	/**
	 * Attaches the screen. From BEGIN or BACK_RUN the state moves to RUN and the Fulinmen state is
	 * requested; other states are left alone. Then it builds the proxy, queues a full refresh, and
	 * replays the current user's held join notice.
	 */
	private void doEnterChannel(IChannelListener listener) {
		this.listener = listener;
		if (currenChannelState == ChannelState.BEGIN || currenChannelState == ChannelState.BACK_RUN) {
			currenChannelState = ChannelState.RUN;
			Logmon.onEvent(TAG + ".doEnterChannel", "进入频道,currenChannelState=" + ChannelState.RUN);
			doRequestFulinmenState();
		}
		if (listener != null) {
			ListenerHandler lh = new ListenerHandler();
			// The proxy implements only the interfaces declared directly by the listener's own
			// class, so that class must declare IChannelListener itself or this cast fails.
			this.listenerProxy = (IChannelListener) Proxy.newProxyInstance(listener.getClass().getClassLoader(), listener.getClass().getInterfaces(), lh);
			if (this.listenerProxy != null) {
				this.listenerProxy.onEnterChannel();
				this.listenerProxy.onUpdateChannelInfo();
				this.listenerProxy.onUpdateSingerInfo();
				this.listenerProxy.onUpdateSingerTime();
				// Each call here only queues work on the main thread, so the screen receives them
				// in this order after doEnterChannel returns.
				this.listenerProxy.onUpdateUser();
				this.listenerProxy.onUpdateTask();
				NotifyUserJoinChannelRespObj obj = joinSa.get(CurrentUserInfo.getUID());
				if (obj != null) {
					this.listenerProxy.onReceiveUserJoinInfo(obj);
					// Clears every held notice, not just the one replayed, so notices for other
					// users are discarded.
					joinSa.clear();
				}
			}
		}
	}


	/**
	 * Detaches the screen. RUN becomes BACK_RUN, HANG is kept, and any other state, BACK_RUN and
	 * BEGIN included, becomes NONE. The proxy is kept, but with listener null every queued or
	 * later call through it is dropped.
	 */
	public void onPauseChannel() {
		if (currenChannelState == ChannelState.RUN) { // normal
			currenChannelState = ChannelState.BACK_RUN; // into background
		} else if (currenChannelState != ChannelState.HANG) {
			currenChannelState = ChannelState.NONE;
		}
		listener = null;
	}

	/**
	 * Turns every proxy call into a main-thread task that calls the same method on whatever
	 * listener is set when the task runs. Listener exceptions are printed and swallowed.
	 */
	class ListenerHandler implements InvocationHandler { // proxy class handler.
		@Override
		public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						try {
							method.invoke(listener, args);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							e.printStackTrace();
						}
					}
				}
			});
			// The caller always gets null, so listener methods used through the proxy must return
			// void or an object type; a primitive return would fail when the result is unboxed.
			return null;
		}
	}

	/**
	 * Chat is cleared before setDefault so the screen still hears onClearChatInfo through the old
	 * proxy; the other order would null the proxy first.
	 */
	private void onClearChannelData() {
		clearPublicChat();
		setDefault();
	}

	/**
	 * Main-thread handler for proxy calls and every delayed task in this class.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Applies a follow change only when it concerns the singer now on the mic.
	 */
	public void onSingerFolloewChange(int singerId, int isFollow) {
		if (singerId == getCurrentSingerInfo().duDuId) {
			currentSingerInfo.isFollow = isFollow;
			if (listenerProxy != null)
				listenerProxy.onUpdateSingerInfo();
		}
	}

	/**
	 * Copies the chat under the data lock into the caller's list, so the screen can read its copy
	 * without holding the lock.
	 */
	public synchronized void swapDataSource(LinkedList<PublicChatInfo> arr) {
		synchronized (data) {
			arr.clear();
			arr.addAll(data);
		}
	}

	/**
	 * Appends a guard placeholder line without the cap trim in addPublicChat, then copies the chat
	 * out as swapDataSource does.
	 */
	public synchronized void addGuardSource(LinkedList<PublicChatInfo> arr) {
		synchronized (data) {
			PublicChatInfo info = new PublicChatInfo();
			info.type = PublicChatInfo.InfoType.Guard_Notify;
			data.add(info);
			arr.clear();
			arr.addAll(data);
		}
	}

	/**
	 * Same as addGuardSource with a task placeholder line.
	 */
	public synchronized void addTaskSource(LinkedList<PublicChatInfo> arr) {
		synchronized (data) {
			PublicChatInfo info = new PublicChatInfo();
			info.type = PublicChatInfo.InfoType.Task_Notify;
			data.add(info);
			arr.clear();
			arr.addAll(data);
		}
	}

	public int getCurrentChannelId() {
		return currentChannelInfo.channelId;
	}

	public int getCurrentChannelShowId() {
		return currentChannelInfo.showId;
	}

	public boolean isVideoChannel() {
		return currentChannelInfo.isVideo;
	}

	/**
	 * BEGIN does not count as in a channel; it means a join has been sent but not yet accepted.
	 */
	public boolean isInChannel() {
		return currenChannelState == ChannelState.BACK_RUN || currenChannelState == ChannelState.RUN || currenChannelState == ChannelState.HANG;
	}

	/**
	 * True only while a screen is attached after a successful join.
	 */
	public boolean isInChannelUI() {
		return (currenChannelState == ChannelState.RUN);
	}

	/** A collect change of channelId (isCollect 1: collected) updates the current channel's mark. */
	public void onChannelCollectChange(int channelId, int isCollect) {
		if (currentChannelInfo.channelId == channelId)
			currentChannelInfo.isFav = isCollect == 1;
	}

	public ChannelInfo getCurrentChannelInfo() {
		return currentChannelInfo;
	}

	public SingerInfo getCurrentSingerInfo() {
		return currentSingerInfo;
	}

	/**
	 * Guards against a null singer object, returning 0 for no singer.
	 */
	public int getCurrentSingerId() {
		return currentSingerInfo != null ? currentSingerInfo.duDuId : 0;
	}

	/**
	 * Channel ID held before the last join reply or setCurrentChannelInfo call.
	 */
	int lastChannelId;

	public int getLastChannelId() {
		return lastChannelId;
	}

	public ReturnCurrentMicListRespObj getCurrentMicList() {
		return currentMicListRespObj;
	}

	public ReturnSceneListRespObj getSceneListRespObj() {
		return sceneListRespObj;
	}

	public NotifyPackageInfoRespObj getPackageInfoRespObj() {
		return packageInfoRespObj;
	}

	/**
	 * Array clone of the package list taken before filtering; entries with a zero count are kept,
	 * and items are shared with the filtered list.
	 */
	public NotifyPackageInfoRespObj.AwardListItem[] noFilterPackageInfoList;

	public boolean haveMic() {
		return haveMic;
	}

	public MyFlowerAndCDTimeRespObj getFlowerAndCDTime() {
		return myFlowerAndCDTime;
	}

	public ReturnSingerTaskRespObj getReturnSingerTaskRespObj() {
		return returnSingerTaskRespObj;
	}

	public ReturnSingerInfoRespObj getReturnSingerInfoRespObj() {
		return returnSingerInfoRespObj;
	}

	public RecvSingerTaskCompleteRespObj getRecvSingerTaskCompleteRespObj() {
		return recvSingerTaskCompleteRespObj;
	}

	public FulinmenStateRespObj getFulinmenStateRespObj() {
		return fulinmenStateRespObj;
	}

	public FulinmenAwardRespObj getFulinmenAwardRespObj() {
		return fulinmenAwardRespObj;
	}

	public FulinmenRemindInfoRespObj getFulinmenRemindInfoRespObj() {
		return fulinmenRemindInfoRespObj;
	}

	public FulinmenOpenOrCloseRespObj getFulinmenOpenOrCloseRespObj() {
		return fulinmenOpenOrCloseRespObj;
	}

	/**
	 * Leaving the channel screen empties awardMsg, so only awards gained after leaving are
	 * collected.
	 */
	public void setIsInChannelUI(boolean is) {
		isInChannelUI = is;
		if (!is)
			awardMsg = "";
	}

	public String getAwardMsg() {
		return awardMsg;
	}

	/**
	 * Rebuilds Fulinmen reminders from one push. Opening doors get progress 100, and entries whose
	 * performerId is 0 are removed from the map. Then the list is rebuilt, the screen notified, a
	 * bus notice sent 1 s later, and opened doors dropped 5 s later. For example, channel 5
	 * opening, channel 7 at 40 and channel 9 with performerId 0 leave 5 at 100 and 7 at 40; after
	 * 5 s only 7 remains.
	 */
	synchronized void updateDataMap2(FulinmenRemindInfoRespObj obj) {
		boolean isOpening = false;

		for (int i = 0; i < obj.remindList.length; i++) {
			FulinmenData data = new FulinmenData();
			data.channelId = obj.remindList[i].channelId;
			data.channelShowId = obj.remindList[i].channelShowId;
			data.isOpening = obj.remindList[i].isOpening;
			if (obj.remindList[i].isOpening == 1) {
				data.progress = 100;
				isOpening = true;
			} else {
				data.progress = obj.remindList[i].percent;
			}
			data.nextState = obj.remindList[i].state;
			data.nickName = obj.remindList[i].nickName;
			data.channelIcon = obj.remindList[i].channelIcon;

			dataMap.put(obj.remindList[i].channelId, data);

			// The entry was put just above, so this removes it and any earlier entry for the same
			// channel.
			if (obj.remindList[i].performerId == 0) {
				if (dataMap.containsKey(obj.remindList[i].channelId)) {
					dataMap.remove(obj.remindList[i].channelId);
				}
			}
		}

		dataList.clear();
		Iterator<Map.Entry<Long, FulinmenData>> iter = dataMap.entrySet().iterator();

		while (iter.hasNext()) {
			Map.Entry<Long, FulinmenData> entry = iter.next();
			dataList.add(entry.getValue());
		}

		if (listenerProxy != null) {
			listenerProxy.onFulinmenRemind(dataList);
		}

		if (handler != null) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					RxBus.getDefault().post(new MsgOberservers.FulinmenNotify());
				}
			}, 1000);
		}

		// Scheduled only when at least one door is opening; without it, opening entries would stay
		// in the map.
		if (isOpening)
			handler.postDelayed(fulinmenRunnable, 5000);
	}

	// 移除已开启的门后刷新提醒列表
	Runnable fulinmenRunnable = new Runnable() {
		@Override
		public void run() {
			// Runs 5 s after a push with an opening door: opening entries are removed from the map
			// through the iterator and the rest form the new list, then the screen and the bus are
			// told.
			dataList.clear();
			Iterator<Map.Entry<Long, FulinmenData>> iter = dataMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Long, FulinmenData> entry = iter.next();
				if (entry.getValue().isOpening == 0) {
					dataList.add(entry.getValue());
				} else {
					iter.remove();
				}
			}

			if (listenerProxy != null) {
				listenerProxy.onFulinmenRemind(dataList);
			}

			RxBus.getDefault().post(new MsgOberservers.FulinmenNotify());
		}
	};

	/**
	 * Returns the live Vector, which later pushes clear and refill in place.
	 */
	public List<FulinmenData> getDataList() {
		return dataList;
	}

	public Map<Long, FulinmenData> getDataMap() {
		return dataMap;
	}

	public List<NotifySingerPhotoList.PhotosItem> getPhotoList() {
		return photoList;
	}

	/**
	 * Replaces the map by reference; later pushes, setDefault and fulinmenRunnable then work on
	 * the caller's map.
	 */
	public void setDataMap(Map<Long, FulinmenData> dataMap) {
		this.dataMap = dataMap;
	}

	public StarWishInfo getStarWishInfo() {
		return starWishInfo;
	}

	/**
	 * Handles only horn messages of type 1. The text is split at the first "=" and "]":
	 * "[channelid=123]hi[/channelid]" gives channel 123 and text "hi". A game tag fills qwGameId
	 * the same way, and the result goes to the screen.
	 */
	private void parseBroadcastMsg(NotifyBroadcastCommonRespObj respObj) {
		Gson gson = new Gson();
		NotifyHornInfoRespObj obj = gson.fromJson(respObj.json, NotifyHornInfoRespObj.class);
		if (obj.type == 1) {
			final NotifyPersentSceneRespObj broadcastObj = new NotifyPersentSceneRespObj();
			String taggedTxt = obj.txt;
			String channelIdA;
			int startIndex = 0;
			int endIndex = 0;
			if (taggedTxt.contains("channelid")) { // 返回的字符串可能带有频道的ID或游戏的ID
				startIndex = taggedTxt.indexOf("]");
				endIndex = taggedTxt.indexOf("[/channelid]");
				channelIdA = taggedTxt.substring(taggedTxt.indexOf("=") + 1, taggedTxt.indexOf("]"));
				broadcastObj.qwChannelId = Long.parseLong(channelIdA);
			} else if (taggedTxt.contains("gameid")) {
				startIndex = taggedTxt.indexOf("]");
				endIndex = taggedTxt.indexOf("[/gameid]");
				channelIdA = taggedTxt.substring(taggedTxt.indexOf("=") + 1, taggedTxt.indexOf("]"));
				broadcastObj.qwGameId = Long.parseLong(channelIdA);
			}
			// Takes the text between the first "]" and the closing tag found above.
			broadcastObj.txt = taggedTxt.substring(startIndex + 1, endIndex);
			if (listenerProxy != null) {
				listenerProxy.onReceiveBroadcastCommon(broadcastObj);
			}
		}
	}


	/**
	 * Prices by scene ID from the last filtered scene list; get returns 0 for an unknown ID.
	 */
	SparseIntArray scenePriceMap = new SparseIntArray();

	public int getScenePrice(int sceneId) {
		return scenePriceMap.get(sceneId);
	}

	/**
	 * Fetched once, when the module is constructed.
	 */
	ChannelInnerJsonDispatch channelInnerJsonDispatch = ChannelInnerJsonDispatch.getInstance();

	/**
	 * Title used for the system notification sent by the FulinmenWillOpen handler.
	 */
	private static final String DUDU_HELPER = "嘟嘟小助手";

}
