/*
 * Holds the helper's message list, with new items at the front and a welcome item at the end.
 * parseFromHistory rebuilds the list from a history response. It keeps the unread state of
 * matching msgIds and composes display text for the first entry. swapMsgQueue copies the list into
 * another queue while holding locks on this object and on the list.
 */
package com.quadania.dudu.bean.entity.duduhelper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quadania.dudu.bean.json.resp.duduhelper.GetDuDuHelperHistoryRespObj;

import java.util.ArrayList;
import java.util.LinkedList;

import org.liushui.mycommons.android.log.McLog;

public class DuduHelperMsgQueue {

	public LinkedList<DuduHelperItem>	msgQueue	= new LinkedList<>();

	public DuduHelperMsgQueue() {
		// A fresh queue holds only the welcome item, so getUnreadCount starts at 0.
		msgQueue.addLast(loadDefault());
	}

	DuduHelperItem loadDefault() {
		DuduHelperItem defau = new DuduHelperItem();
		defau.msgId = -10000;
		defau.msgType = -1;
		defau.showMsg = "欢迎来到手机嘟嘟";
		DuduHelperItem.ItemObj obj = new DuduHelperItem.ItemObj();
		obj.DisplayName = "嘟嘟小助手";
		obj.Message = "欢迎来到手机嘟嘟";
		defau.obj = obj;
		// Marked read so it never counts in getUnreadCount; its showMsg is set directly instead of
		// through the -1 case of setShowMsg.
		defau.isRead = true;

		return defau;
	}

	public void parseFromHistory(GetDuDuHelperHistoryRespObj history) {

		McLog.m(this, "parseFromHistory");
		// A null list returns early and leaves the current queue as it was.
		if (null == history.list) {
			McLog.i("history.lis is null");
			return;
		}

		// The first pass records each history index whose msgId matches an unread item already
		// queued. For example, unread msgId 42 plus history[3].MsgId 42 records index 3. If
		// parsing an entry fails, the failure is logged and that index is not recorded.
		ArrayList<Integer> unreadPos = new ArrayList<>();
		Gson gson = new Gson();
		for (int i = 0; i < history.list.length; i++) {
			try {
				GetDuDuHelperHistoryRespObj.GetDuDuHelperHistoryListItem his = history.list[i];

				DuduHelperItem item = new DuduHelperItem();
				item.msgId = his.MsgId;
				item.obj = gson.fromJson(his.jsonDetails, DuduHelperItem.ItemObj.class);

				for (int j = 0; j < msgQueue.size(); j++) {
					DuduHelperItem dm = msgQueue.get(j);
					if (dm.isRead == false && item.msgId == dm.msgId) {
						unreadPos.add(i);
					}
				}

			} catch (Exception e) {
				McLog.w(e);
			}

		}

		// Unread state is collected before this clear because the old items are its only record.
		msgQueue.clear();

		for (int i = 0; i < history.list.length; i++) {
			GetDuDuHelperHistoryRespObj.GetDuDuHelperHistoryListItem his = history.list[i];
			DuduHelperItem item = new DuduHelperItem();
			item.msgId = his.MsgId;
			McLog.d("history msgId:" + his.MsgId);
			// Converts seconds to milliseconds; for example, 1500 becomes 1500000.
			item.created = his.created * 1000L;
			item.id = his.id;
			item.msgType = his.msgType;
			item.obj = gson.fromJson(his.jsonDetails, DuduHelperItem.ItemObj.class);
			// Entries default to read and expired; only indexes recorded in the first pass are
			// switched back.
			item.isRead = true;
			item.isExired = true;

			for (int j = 0; j < unreadPos.size(); j++) {
				if (i == unreadPos.get(j)) {
					item.isRead = false;
					item.isExired = false;
					break;
				}
			}

			// Only the first entry goes through setShowMsg.
			if (i == 0) {
				setShowMsg(item);

			}

			msgQueue.add(item);
		}

		// Re-appends the welcome item so it stays last after every rebuild.
		msgQueue.addLast(loadDefault());
	}

	public void addMessage(DuduHelperItem item) {
		msgQueue.addFirst(item);
	}

	/** 克隆至新的队列 */
	public synchronized void swapMsgQueue(DuduHelperMsgQueue duduHelperMsgQueue) {
		synchronized (msgQueue) {
			duduHelperMsgQueue.msgQueue.clear();
			// Copies references, so both queues share the same item objects afterwards.
			duduHelperMsgQueue.msgQueue.addAll(msgQueue);
		}
	}

	/** 替换已存在的消息 */
	public void repalceMsg(DuduHelperItem exsitItem, DuduHelperItem newItem) {
		// indexOf matches by equals; if exsitItem is absent, nothing changes.
		int index = msgQueue.indexOf(exsitItem);
		if (-1 != index) {

			msgQueue.set(index, newItem);

		}
	}

	/** 获取未读的条数 */
	public int getUnreadCount() {
		int unreadCount = 0;

		for (DuduHelperItem item : msgQueue) {
			if (false == item.isRead) {
				unreadCount++;
			}
		}
		return unreadCount;
	}

	public void clearAll() {
		// This also removes the welcome item, which returns only on the next parseFromHistory.
		msgQueue.clear();
	}

	/**
	 * Builds showMsg from item.obj according to msgType; types not listed leave showMsg unchanged.
	 * Every listed type except -1 reads item.obj.
	 */
	private void setShowMsg(DuduHelperItem item) {
		switch (item.msgType) {
		case -1:
			item.showMsg = "系统消息：欢迎来到手机嘟嘟";
			break;

		case 1:
			// Also rewrites obj.Message, so later readers of obj see the composed text.
			item.obj.Message = item.obj.DisplayName + "添加我为好友";
			item.showMsg = item.obj.Message;

			break;
		case 2:

			if (TextUtils.isEmpty(item.obj.Message)) {
				item.showMsg = "好友申请(昵称:" + item.obj.DisplayName + ")";
			} else {
				item.showMsg = "好友申请(昵称:" + item.obj.DisplayName + ")：" + item.obj.Message;
			}
			break;
		case 4:

			item.showMsg = "好友申请(昵称:" + item.obj.DisplayName + ")" + item.obj.Message + " 已拒绝";

			break;
		case 5:

			item.showMsg = "好友申请(昵称:" + item.obj.DisplayName + ")" + item.obj.Message + " 已同意";
			break;
		case 6:
			item.showMsg = "好友申请：" + item.obj.DisplayName + ",同意了您的好友申请 ";
			break;
		case 7:
			item.showMsg = "好友申请：" + item.obj.DisplayName + ",拒绝了您的好友申请 ";
			break;
		case 9:
			item.showMsg = "讨论组系统消息：" + item.obj.DisplayName + ",邀请您加入讨论组(" + item.obj.DiscussName + ")";
			break;

		case 10:
			item.showMsg = "群系统消息：" + item.obj.DisplayName + ",申请加入群" + (TextUtils.isEmpty(item.obj.Message) ? "" : "(" + item.obj.Message + ")");
			break;
		case 11:
			item.showMsg = "群系统消息：" + item.obj.DisplayName + ",退出了群(" + item.obj.FlockName + ")";
			break;
		case 12:
			item.showMsg = "群系统消息：" + item.obj.DisplayName + ",申请加入群" + (TextUtils.isEmpty(item.obj.Message) ? "" : "(" + item.obj.Message + ")") + " 已拒绝";
			break;
		case 13:

			item.showMsg = "群系统消息：" + item.obj.DisplayName + ",申请加入群" + (TextUtils.isEmpty(item.obj.Message) ? "" : "(" + item.obj.Message + ")") + " 已同意";
			break;
		case 14:

			item.showMsg = "群系统消息：" + item.obj.DisplayName + ",同意了您的加群申请 ";
			break;
		case 15:
			item.showMsg = "群系统消息：" + item.obj.DisplayName + ",拒绝了您的加群申请 ";
			break;
		case 16:
			item.showMsg = "群系统消息：" + item.obj.DisplayName + ",邀请您加入群";
			break;
		case 17:
			item.showMsg = "群系统消息：" + item.obj.DisplayName + ",同意了您的群邀请 ";
			break;
		case 18:
			item.showMsg = "群系统消息：" + item.obj.DisplayName + ",拒绝了您的群邀请 ";
			break;
		case 19:
			item.showMsg = "群系统消息：您已经被管理员移除群(" + item.obj.FlockName + ")";
			break;
		case 20:
			item.showMsg = "群系统消息：" + item.obj.AdminDisplayName + ",将群(" + item.obj.FlockName + ")解散";
			break;
		case 21:
			item.showMsg = "群系统消息：" + item.obj.DisplayName + ",将群(" + item.obj.FlockName + ")转让给您";
			break;

		case 22:
			item.showMsg = "群系统消息：" + item.obj.DisplayName + ",邀请您加入群(已同意)";
			break;
		case 23:
			item.showMsg = "群系统消息：" + item.obj.DisplayName + ",邀请您加入群(已拒绝)";
			break;

		case 24://充值消息
			// Amounts are divided by 100; for example, FillInCoin 1050 shows as 10.5.
			item.showMsg = (item.obj.FillInCoin/100f) + "嘟币已到账，当前余额：" + (item.obj.Coin/100f) + "嘟币";
			break;

		default:
			break;
		}
	}
}
