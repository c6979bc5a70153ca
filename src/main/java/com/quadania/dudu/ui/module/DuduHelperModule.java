/*
 * Collects server system notices into a helper message queue, shows a system notification for each
 * one, and tells the registered UI listeners on the handler's thread. addToDispatch registers the
 * inner dispatch object for the minor commands in imHelperCmds. Each matching response then
 * reaches onNextRespJson, which decodes the payload for its command, builds a DuduHelperItem,
 * appends it to msgQueue, and always ends by posting the change and unread callbacks. Payment
 * responses also log a Umeng event and post the pay callback. msgQueue is public and is shared
 * with callers through swapMsgQueue, repalceMsg and getUnreadCount.
 */
package com.quadania.dudu.ui.module;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.base.IAccount;
import com.quadania.dudu.base.ILife;
import com.quadania.dudu.bean.entity.duduhelper.DuduHelperItem;
import com.quadania.dudu.bean.entity.duduhelper.DuduHelperMsgQueue;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.duduhelper.GetDuDuHelperHistoryReqData;
import com.quadania.dudu.bean.json.resp.duduhelper.AddFriendVerifyByOtherRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.FriendAddedByOtherRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.GetDuDuHelperHistoryRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvDisbandByAdminRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvFlockVerifyResultRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvInviteMeToJoinFlockRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvIsOtherAcceptInviteRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvJoinDiscussNotifyRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvJoinFlockNotifyRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvKickOffByAdminRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvPassiveJoinFlockObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvPaySuccessRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvTransferFlockToMeRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RequestAddFriendVerifyRespObj;
import com.quadania.dudu.core.Cmds;
import com.quadania.dudu.core.dispatch.ADispatch;
import com.quadania.dudu.core.dispatch.impl.IMJsonDispatch;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.manager.DuduNotificationManager;
import com.quadania.dudu.third.umeng.UmengEvents;

import java.util.HashMap;

import org.liushui.mycommons.android.log.McLog;

/**
 * A single process-wide instance. Of the lifecycle hooks, unInit drops the dispatch and
 * onAccountLogin requests history; init and onAccountLogout have empty bodies.
 */
public class DuduHelperModule implements ILife,Cmds.IMMinorCmds,IAccount{
	/**
	 * Used as the title of every notification the dispatch shows.
	 */
	static final String DUDU_HELPER = "嘟嘟小助手";
	/**
	 * Each of the three listener interfaces has exactly one slot field below. Registering a
	 * listener replaces the one held before, and callbacks run on uiHandler's thread.
	 */
	public interface OnDuduHelperChange {
		public void onDuduHelperChange();
	}
	public interface OnDuduHelperUnreadCallback {
		public void onDuduHelperUnreadCallback();
	}

	public interface OnDuduPayChange {
		public void onDuduPayChangeCallback();
	}
	OnDuduPayChange onduduPayChange;
	OnDuduHelperUnreadCallback onDuduHelperUnreadCallback;
	OnDuduHelperChange onduduHelperChange;
	// IM minor commands routed to the helper dispatch
	int[] imHelperCmds = { 141, 113, 121, 13, 125, 15, 109, 115, 117, 119, 123, 127, 129, 133, 135, 137, 161, 163, 165 };
	static DuduHelperModule instance;

	/**
	 * Creates the instance lazily on the first call and runs init on it. The field initializers
	 * build uiHandler with the no-argument Handler constructor, which binds to the Looper of the
	 * thread making that first call, so that thread must have a Looper.
	 */
	public static DuduHelperModule getInstance() {
		if (instance == null) {
			instance = new DuduHelperModule();
			instance.init();
		}
		return instance;
	}

	private DuduHelperModule() {
	}

	@Override
	public void init() {

	}

	@Override
	public void unInit() {
		// Drops the only reference to the dispatch object; no code in this class creates another
		// one.
		dispatch = null;
	}

	/**
	 * Kept as a field so that removeCallbacks finds the same instance that was posted. The
	 * listener is read when the runnable runs, not when it is posted, so a listener removed in
	 * between is not called.
	 */
	Runnable onChangeRunnable = new Runnable() {

		@Override
		public void run() {
			if (onduduHelperChange != null) {
				onduduHelperChange.onDuduHelperChange();
			}
		}
	};
	Runnable onUnreadRunnable = new Runnable() {

		@Override
		public void run() {
			if (onDuduHelperUnreadCallback != null) {
				onDuduHelperUnreadCallback.onDuduHelperUnreadCallback();
			}
			
		}
	};
	
	/**
	 * Removing before posting leaves at most one pending copy. Three pay responses handled before
	 * the UI thread runs therefore produce one callback, not three.
	 */
	private void doOnPayChange() {
		uiHandler.removeCallbacks(onPayChangeRunnable);
		uiHandler.post(onPayChangeRunnable);
	}
	/**
	 * Both callbacks are coalesced in the same way, and the change callback is queued ahead of the
	 * unread callback, so listeners see them in that order.
	 */
	void doOnDuduHelperChange(){
		uiHandler.removeCallbacks(onChangeRunnable);
		uiHandler.post(onChangeRunnable);
		
		uiHandler.removeCallbacks(onUnreadRunnable);
		uiHandler.post(onUnreadRunnable);
	}
	/**
	 * Receives the routed IM responses once addToDispatch has registered it.
	 */
	DuduHelperModuleDispatch dispatch = new DuduHelperModuleDispatch();
	public DuduHelperMsgQueue msgQueue = new DuduHelperMsgQueue();
	Handler uiHandler = new Handler();
	/**
	 * Holds this module's monitor while exchanging contents with dst. Unlike repalceMsg, it posts
	 * no change callbacks.
	 */
	public synchronized void swapMsgQueue(DuduHelperMsgQueue dst) {
		msgQueue.swapMsgQueue(dst);

	}

	/**
	 * Replaces item with targetItem under the module's monitor, then notifies the listeners so the
	 * UI redraws.
	 */
	public synchronized void repalceMsg(DuduHelperItem item, DuduHelperItem targetItem) {
		msgQueue.repalceMsg(item, targetItem);
		doOnDuduHelperChange();
	}
	/**
	 * Shared by every case that copies a response object into DuduHelperItem.ItemObj.
	 */
	Gson gson = new Gson();
	/**
	 * Converts each routed response into a helper item. Cases that build an item follow the same
	 * order: decode, fill the id and time fields, set msgType, copy the payload, build showMsg,
	 * add the item to the queue, then notify.
	 */
	class DuduHelperModuleDispatch extends ADispatch {

		@Override
		public void onNextRespJson(int major, int minorCmd, RespJson respJson) {
			McLog.m(this, "onNextRespJson");
			McLog.i("respJson = " + respJson);
			// A new item is made for every response but is kept only by cases that call
			// addMessage. Cases 13, 115, 141 and 165 drop it.
			DuduHelperItem item = new DuduHelperItem();
			switch (minorCmd) {

			case 109:
				FriendAddedByOtherRespObj addedObj = DuduJsonUtils.respJson2JsonObj(respJson, FriendAddedByOtherRespObj.class);
				McLog.i("obj = " + addedObj);
				item.msgId = addedObj.msgId;
	            item.created = addedObj.time;
	            item.id = addedObj.duDuId;
	            item.msgType = 1;
	            // Serializing the response and parsing that JSON as ItemObj copies every field
	            // whose JSON name matches. Fields with no match keep their default value, so a
	            // field absent from the response reads as null or zero.
	            item.obj = gson.fromJson(gson.toJson(addedObj), DuduHelperItem.ItemObj.class);
	            // Overwrites whatever Message the response carried with built text, and showMsg
	            // reuses that text.
	            item.obj.Message = item.obj.DisplayName + "添加我为好友";
	            item.showMsg = item.obj.Message;
	            
	            msgQueue.addMessage(item);
	            
	            DuduNotificationManager.getInstance().show(DuduNotificationManager.NotificationType.System, null, DUDU_HELPER, item.showMsg);
	            ImModule.getInstance().setFriendListChanged(true);
				break;
			// Only logs; the listeners are still notified by the call after the switch.
			case 13:
				McLog.i("ToUI_ReturnSendIAllowJoinFlock");
				break;
			case 119:
				RecvJoinDiscussNotifyRespObj discussNotifyRespObj = DuduJsonUtils.respJson2JsonObj(respJson, RecvJoinDiscussNotifyRespObj.class);
				McLog.i("obj = " + discussNotifyRespObj);
				item.msgId = discussNotifyRespObj.msgId;
	            item.created = discussNotifyRespObj.time;
	            item.id = discussNotifyRespObj.duDuId;
	            item.msgType = 9;
	            item.obj = gson.fromJson(gson.toJson(discussNotifyRespObj), DuduHelperItem.ItemObj.class);
	            // Unlike case 121, the text always includes DiscussName, with no empty check.
	            item.showMsg ="讨论组系统消息:" +item.obj.DisplayName+",邀请您加入讨论组("+item.obj.DiscussName+")";
	            msgQueue.addMessage(item);
	            DuduNotificationManager.getInstance().show(DuduNotificationManager.NotificationType.System, null, DUDU_HELPER, item.showMsg);
	            ImModule.getInstance().setFlockListChanged(true);
				break;
			case 121:
				RecvJoinFlockNotifyRespObj flockNotifyRespObj = DuduJsonUtils.respJson2JsonObj(respJson,RecvJoinFlockNotifyRespObj.class);
				McLog.i("obj = " + flockNotifyRespObj);
				item.msgId = flockNotifyRespObj.msgId;
	            item.created = flockNotifyRespObj.time;
	            item.id = flockNotifyRespObj.duDuId;
	            item.msgType = 10;
	            item.obj = gson.fromJson(gson.toJson(flockNotifyRespObj), DuduHelperItem.ItemObj.class);
	            // The suffix appears only when Message is non-empty. For example, Message "hi"
	            // adds "(hi)", while a null or empty Message adds nothing after the verb.
	            item.showMsg ="群系统消息:" +item.obj.DisplayName+",申请加入群"+ (TextUtils.isEmpty(item.obj.Message) ? "" : ("(" + item.obj.Message + ")"));
	            msgQueue.addMessage(item);
	            DuduNotificationManager.getInstance().show(DuduNotificationManager.NotificationType.System, null, DUDU_HELPER, item.showMsg);
				break;
			case 123:
				RecvJoinFlockNotifyRespObj leftFlockNotifyRespObj = DuduJsonUtils.respJson2JsonObj(respJson,RecvJoinFlockNotifyRespObj.class);
				McLog.i("obj = " + leftFlockNotifyRespObj);
				item.msgId = leftFlockNotifyRespObj.msgId;
	            item.created = leftFlockNotifyRespObj.time;
	            item.id = leftFlockNotifyRespObj.duDuId;
	            item.msgType = 11;
	            item.obj = gson.fromJson(gson.toJson(leftFlockNotifyRespObj), DuduHelperItem.ItemObj.class);
	            item.showMsg ="群系统消息："+item.obj.DisplayName+",退出了群("+item.obj.FlockName+")";
	            msgQueue.addMessage(item);
	            DuduNotificationManager.getInstance().show(DuduNotificationManager.NotificationType.System, null, DUDU_HELPER, item.showMsg);
			
				break;
			case 125:
				RecvInviteMeToJoinFlockRespObj meToJoinFlockRespObj = DuduJsonUtils.respJson2JsonObj(respJson, RecvInviteMeToJoinFlockRespObj.class);
				McLog.i("obj = " + meToJoinFlockRespObj);
				item.msgId = meToJoinFlockRespObj.msgId;
	            item.created = meToJoinFlockRespObj.time;
	            item.id = meToJoinFlockRespObj.duDuId;
	            item.msgType = 16;
	            item.obj = gson.fromJson(gson.toJson(meToJoinFlockRespObj), DuduHelperItem.ItemObj.class);
	            item.showMsg ="群系统消息:" +item.obj.DisplayName+",邀请您加入群";
	            msgQueue.addMessage(item);
	            DuduNotificationManager.getInstance().show(DuduNotificationManager.NotificationType.System, null, DUDU_HELPER, item.showMsg);
				break;
			case 127:
				RecvIsOtherAcceptInviteRespObj acceptInviteRespObj = DuduJsonUtils.respJson2JsonObj(respJson, RecvIsOtherAcceptInviteRespObj.class);
				McLog.i("obj = " + acceptInviteRespObj);
				item.msgId = acceptInviteRespObj.msgId;
	            item.created = acceptInviteRespObj.time;
	            item.id = acceptInviteRespObj.duDuId;
	            // Only isAccept == 1 selects 17. Any other value, including 0 or an unexpected
	            // number, selects 18 and the refusal text.
	            item.msgType = acceptInviteRespObj.isAccept == 1 ? 17 : 18;
	            item.obj = gson.fromJson(gson.toJson(acceptInviteRespObj), DuduHelperItem.ItemObj.class);
	            if (acceptInviteRespObj.isAccept == 1) {
	            	item.showMsg ="群系统消息:" +item.obj.DisplayName+",同意了您的群邀请 ";
				}else{
					item.showMsg ="群系统消息:" +item.obj.DisplayName+",拒绝了您的群邀请 ";
				}
	            msgQueue.addMessage(item);
	            DuduNotificationManager.getInstance().show(DuduNotificationManager.NotificationType.System, null, DUDU_HELPER, item.showMsg);
				break;
			case 129:
				RecvFlockVerifyResultRespObj flockVerifyResultRespObj = DuduJsonUtils.respJson2JsonObj(respJson, RecvFlockVerifyResultRespObj.class);
				McLog.i("obj = " + flockVerifyResultRespObj);
				item.msgId = flockVerifyResultRespObj.msgId;
	            item.created = flockVerifyResultRespObj.time;
	            item.id = flockVerifyResultRespObj.duDuId;
	            // The same two-way split as case 127. Only the accepted case is described in the
	            // debug log as adding a flock, but the flock list is flagged as changed either
	            // way.
	            item.msgType = flockVerifyResultRespObj.isAccept == 1 ? 14 : 15;
	            item.obj = gson.fromJson(gson.toJson(flockVerifyResultRespObj), DuduHelperItem.ItemObj.class);
				if (flockVerifyResultRespObj.isAccept == 1) {
	            	item.showMsg ="群系统消息:" +item.obj.DisplayName+",同意了您的加群申请 ";
				} else {
					item.showMsg ="群系统消息:" +item.obj.DisplayName+",拒绝了您的加群申请 ";
				}
	            msgQueue.addMessage(item);
	            DuduNotificationManager.getInstance().show(DuduNotificationManager.NotificationType.System, null, DUDU_HELPER, item.showMsg);
	            McLog.d("新增一个群--ToUI_RecvFlockVerifyResult");
	            ImModule.getInstance().setFlockListChanged(true);
				break;
			case 165:
				// Decoded and logged only. No item is queued and no notification is shown.
				RecvPassiveJoinFlockObj passiveJoinFlockObj = DuduJsonUtils.respJson2JsonObj(respJson, RecvPassiveJoinFlockObj.class);
				McLog.e("obj = " + passiveJoinFlockObj);				
				break;
			case 133:
				RecvKickOffByAdminRespObj recvKickOffByAdminRespObj = DuduJsonUtils.respJson2JsonObj(respJson, RecvKickOffByAdminRespObj.class);
				McLog.i("obj = " + recvKickOffByAdminRespObj);
				item.msgId = recvKickOffByAdminRespObj.msgId;
	            item.created = recvKickOffByAdminRespObj.time;
	            // For admin actions the item id is the admin's id, not the duDuId used by the
	            // friend and invite cases.
	            item.id = recvKickOffByAdminRespObj.adminId;
	            item.msgType = 19;
	            item.obj = gson.fromJson(gson.toJson(recvKickOffByAdminRespObj), DuduHelperItem.ItemObj.class);
	            item.showMsg = "群系统消息:您已经被管理员移除群(" + item.obj.FlockName + ")";
	            msgQueue.addMessage(item);
	            DuduNotificationManager.getInstance().show(DuduNotificationManager.NotificationType.System, null, DUDU_HELPER, item.showMsg);
	            ImModule.getInstance().setFlockListChanged(true);
				break;
			case 135:
				RecvDisbandByAdminRespObj recvDisbandByAdminRespObj = DuduJsonUtils.respJson2JsonObj(respJson,RecvDisbandByAdminRespObj.class);
				McLog.i("obj = " + recvDisbandByAdminRespObj);
				item.msgId = recvDisbandByAdminRespObj.msgId;
	            item.created = recvDisbandByAdminRespObj.time;
	            item.id = recvDisbandByAdminRespObj.adminId;
	            item.msgType = 20;
	            item.obj = gson.fromJson(gson.toJson(recvDisbandByAdminRespObj), DuduHelperItem.ItemObj.class);
	            item.showMsg ="群系统消息:" +item.obj.AdminDisplayName+",将群("+item.obj.FlockName+")解散";
	            msgQueue.addMessage(item);
	            DuduNotificationManager.getInstance().show(DuduNotificationManager.NotificationType.System, null, DUDU_HELPER, item.showMsg);
	            ImModule.getInstance().setFlockListChanged(true);
	            
				break;
				
			case 137:
				RecvTransferFlockToMeRespObj recvTransferFlockToMeRespObj = DuduJsonUtils.respJson2JsonObj(respJson, RecvTransferFlockToMeRespObj.class);
				McLog.i("obj = " + recvTransferFlockToMeRespObj);
				item.msgId = recvTransferFlockToMeRespObj.msgId;
	            item.created = recvTransferFlockToMeRespObj.time;
	            // Here the id is the flock's id rather than a person's.
	            item.id = recvTransferFlockToMeRespObj.flockId;
	            item.msgType = 21;
	            item.obj = gson.fromJson(gson.toJson(recvTransferFlockToMeRespObj), DuduHelperItem.ItemObj.class);
	            item.showMsg ="群系统消息:" +item.obj.DisplayName+",将群("+item.obj.FlockName+")转让给您";
	            msgQueue.addMessage(item);
	            DuduNotificationManager.getInstance().show(DuduNotificationManager.NotificationType.System, null, DUDU_HELPER, item.showMsg);
				break;
				
			case 161:
				RecvPaySuccessRespObj recvPaySuccessRespObj = DuduJsonUtils.respJson2JsonObj(respJson, RecvPaySuccessRespObj.class);
				McLog.i("obj = " + recvPaySuccessRespObj);
				// Integer division truncates. FillInCoin 250 gives payNum 2, so the event records
				// "type*2", while showMsg divides by 100.f and shows 2.5.
				int payNum = (int) (recvPaySuccessRespObj.FillInCoin/100L);
				String payType = AppConsts.DuduPayType;
				HashMap<String, String> pays = new HashMap<String, String>();
				pays.put("pay_type", payType+"*"+payNum);
				UmengEvents.onEvent("pay_total", pays, payNum);
				
				item.msgId = recvPaySuccessRespObj.msgId;
	            // The server time is multiplied by 1000 here, while every other case stores time
	            // exactly as it was received.
	            item.created = recvPaySuccessRespObj.time*1000L;
	            item.msgType = 24;
	            item.obj = gson.fromJson(gson.toJson(recvPaySuccessRespObj), DuduHelperItem.ItemObj.class);
	            item.showMsg = item.obj.FillInCoin/100.f + "嘟币已到账,当前余额:" + item.obj.Coin/100.f + "嘟币";
	            // Only this case sets isRead explicitly. The item is marked unread before it is
	            // queued.
	            item.isRead = false;
	            msgQueue.addMessage(item);
	            DuduNotificationManager.getInstance().show(DuduNotificationManager.NotificationType.System, null, DUDU_HELPER, item.showMsg);
	            // Posted in addition to the common change and unread callbacks that follow the
	            // switch.
	            doOnPayChange();
				break;
			case 141:
				GetDuDuHelperHistoryRespObj historyRespObj = DuduJsonUtils.respJson2JsonObj(respJson, GetDuDuHelperHistoryRespObj.class);
				McLog.i("GetDuDuHelperHistoryRespObj = " + historyRespObj);
				// History is merged through the queue's own parser. No notification is shown, but
				// the listeners are still notified after the switch.
				msgQueue.parseFromHistory(historyRespObj);
                
				break;

			case 115:
				// Only flags the friend list for reload; no helper item is created.
				ImModule.getInstance().setFriendListChanged(true);
				break;
			case 117:
				AddFriendVerifyByOtherRespObj addFriendVerifyByOtherRespObj = DuduJsonUtils.respJson2JsonObj(respJson, AddFriendVerifyByOtherRespObj.class);
				McLog.i("obj = " + addFriendVerifyByOtherRespObj);
				item.msgId = addFriendVerifyByOtherRespObj.msgId;
	            item.created = addFriendVerifyByOtherRespObj.time;
	            item.id = addFriendVerifyByOtherRespObj.duDuId;
	            // Only isAccept == 1 maps to 6 and the agreed text. Every other value maps to 7.
	            item.msgType = addFriendVerifyByOtherRespObj.isAccept == 1 ? 6 : 7;
	            item.obj = gson.fromJson(gson.toJson(addFriendVerifyByOtherRespObj), DuduHelperItem.ItemObj.class);
	            
	            
	            
	            if (addFriendVerifyByOtherRespObj.isAccept == 1) {
	            	item.showMsg ="好友申请:" +item.obj.DisplayName+",同意了您的好友申请 ";
				} else {
					item.showMsg ="好友申请:" +item.obj.DisplayName+",拒绝了您的好友申请 ";
				}
	            
	            msgQueue.addMessage(item);
	            
	            DuduNotificationManager.getInstance().show(DuduNotificationManager.NotificationType.System, null, DUDU_HELPER, item.showMsg);
	            ImModule.getInstance().setFriendListChanged(true);
				break;
			case 113:
				RequestAddFriendVerifyRespObj friendVerifyRespObj = DuduJsonUtils.respJson2JsonObj(respJson, RequestAddFriendVerifyRespObj.class);
				McLog.i("obj = " + friendVerifyRespObj);
				item.msgId = friendVerifyRespObj.msgId;
	            item.created = friendVerifyRespObj.time;
	            item.id = friendVerifyRespObj.duDuId;
	            item.msgType = 2;
	            item.obj = gson.fromJson(gson.toJson(friendVerifyRespObj), DuduHelperItem.ItemObj.class);
	            // With an empty Message the text ends at the closing parenthesis. A non-empty
	            // Message is appended after a colon.
	            if (TextUtils.isEmpty(item.obj.Message)) {
	            	item.showMsg = "好友申请(昵称:"+item.obj.DisplayName + ")";
				}else{
					item.showMsg = "好友申请(昵称:"+item.obj.DisplayName + "):" + item.obj.Message;
				}
	            msgQueue.addMessage(item);
	            DuduNotificationManager.getInstance().show(DuduNotificationManager.NotificationType.System, null, DUDU_HELPER, item.showMsg);
				break;
			// Commands 15 and 163 are routed here but have no case, so they land in this branch
			// and only cause the listener notification.
			default:
				break;
			}
			// Runs for every routed command, including the ones that add nothing, so listeners may
			// be told of a change even when the queue did not change.
			doOnDuduHelperChange();

		}

		
		
	}

/**
 * Routes exactly the commands in imHelperCmds to this module. The dispatch passed is whatever the
 * field holds at the time of the call.
 */
public void addToDispatch(IMJsonDispatch imJsonDispatch) {
	imJsonDispatch.addDispatch(dispatch, imHelperCmds);
}
/**
 * Unregisters by command list, using the same array as addToDispatch, so both calls cover the same
 * commands.
 */
public void removeFromDispatch(IMJsonDispatch imJsonDispatch) {
	imJsonDispatch.removeDispatch(imHelperCmds);
}

/**
 * Replaces any earlier listener, because only one is held at a time.
 */
public void addOnDuduHelperChange(OnDuduHelperChange onDuduHelperChange) {
	onduduHelperChange = onDuduHelperChange;
}
/**
 * Clears the slot whatever listener is in it, even one registered by another caller.
 */
public void removeOnDuduHelperChange(){
	onduduHelperChange = null;
}
public void setOnDuduHelperUnreadCallback(OnDuduHelperUnreadCallback onDuduHelperUnreadCallback){
	this.onDuduHelperUnreadCallback = onDuduHelperUnreadCallback;
}

public void setOnDuduPayChangeCallback(OnDuduPayChange onduduPayChange){
	this.onduduPayChange = onduduPayChange;
}
/**
 * Initialized with the other fields at construction, so it exists before any pay response can
 * arrive.
 */
Runnable onPayChangeRunnable = new Runnable() {

	@Override
	public void run() {
		if (onduduPayChange != null) {
			onduduPayChange.onDuduPayChangeCallback();
		}
		
	}
};

/**
 * Delegates to the queue; this is the count the unread callback prompts listeners to read again.
 */
public int getUnreadCount() {
	return msgQueue.getUnreadCount();
}
@Override
public void onAccountLogin() {
	loadDuduHelperHistory();
}

/**
 * Builds the request JSON and hands it to the native bridge. The call does not wait for a reply.
 */
void loadDuduHelperHistory()
{
	GetDuDuHelperHistoryReqData req= new GetDuDuHelperHistoryReqData();
	Java2Cpp.getInstance().sendJsonObj(req.makeReqJson());
}

@Override
public void onAccountLogout() {
	
}
}
