/*
 * Keeps the in-memory message-center list, which the constructor seeds with a read welcome item.
 * parseFromHistory rebuilds the list from a history response and keeps the unread state of the old
 * list. addMessage puts new items at the front. The unread count, replace, copy and clear methods
 * work on the same list, locking on msgList itself.
 */
package com.quadania.dudu.bean.entity.duduhelper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quadania.dudu.bean.json.resp.duduhelper.GetDuDuHelperHistoryRespObj;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DuduHelperMsgDataSource {

	public LinkedList<DuduHelperItem> msgList = new LinkedList<DuduHelperItem>();

	public DuduHelperMsgDataSource() {
		msgList.addLast(loadDefault());
	}

	/**
	 * Builds a fresh welcome item on each call, typed -1 and marked read so getUnreadCount never
	 * counts it; showMsg and obj.Message hold the same text.
	 */
	DuduHelperItem loadDefault() {
		DuduHelperItem info = new DuduHelperItem();
		info.msgId = -10000;
		info.msgType = -1;
		info.showMsg = "欢迎来到嘟嘟直播";
		DuduHelperItem.ItemObj obj = new DuduHelperItem.ItemObj();
		obj.DisplayName = "嘟嘟小助手";
		obj.Message = "欢迎来到嘟嘟直播";
		info.obj = obj;
		info.isRead = true;
		return info;
	}

	/**
	 * Replaces the list with the history entries in response order, then the welcome item. An
	 * entry stays unread only if the old list held an unread item with the same msgId. Example:
	 * old unread msgIds {7} and history [5, 7, 9] give unreadIndexes [1], so the new list is 5
	 * read, 7 unread, 9 read, welcome. A null list changes nothing.
	 */
	public void parseFromHistory(GetDuDuHelperHistoryRespObj obj) {
		synchronized (msgList) {
			if (obj.list != null) {
				// indexes into obj.list of entries that are still unread locally
				List<Integer> unreadIndexes = new ArrayList<Integer>();

				DuduHelperItem itemObjParser = new DuduHelperItem();
				Gson gson = new Gson();
				for (int i = 0; i < obj.list.length; i++) {
					// An exception here skips only this entry's unread check, and the entry then
					// ends up marked read.
					try {
						GetDuDuHelperHistoryRespObj.GetDuDuHelperHistoryListItem item = obj.list[i];
						itemObjParser.msgId = item.MsgId;
						itemObjParser.obj = gson.fromJson(item.jsonDetails, DuduHelperItem.ItemObj.class);

						for (int y = 0; y < msgList.size(); ++y) {
							DuduHelperItem listItem = msgList.get(y);
							if(!listItem.isRead){
								if(itemObjParser.msgId == listItem.msgId){
									unreadIndexes.add(i);
								}
							}
						}
					} catch (Exception e) {

					}
				}

				msgList.clear();

				for (int i = 0; i < obj.list.length; i++) {
					GetDuDuHelperHistoryRespObj.GetDuDuHelperHistoryListItem item = obj.list[i];

					DuduHelperItem info = new DuduHelperItem();

					info.msgId = item.MsgId;
					// Converts seconds to milliseconds, so 1500000000 becomes 1500000000000; 1000L
					// makes the product a long.
					info.created = item.created * 1000L;
					info.id = item.id;
					info.msgType = item.msgType;
					// Unlike the first pass, this parse is not inside a try, so a failure
					// propagates after the list was already cleared.
					info.obj = gson.fromJson(item.jsonDetails, DuduHelperItem.ItemObj.class);
					info.isRead = true;
					info.isExired = true;

					for(int y=0; y<unreadIndexes.size(); ++y){
						if(i == unreadIndexes.get(y)){
							info.isRead = false;
							info.isExired = false;
							break;
						}
					}

					// Only the first history entry gets display text built; the others keep a null
					// showMsg.
					if (i == 0) {
						setShowMsg(info);
					}

					msgList.add(info);
				}
				msgList.addLast(loadDefault());
			}
		}
	}

	/**
	 * Puts the item at the front, ahead of history entries and the welcome item.
	 */
	public void addMessage(DuduHelperItem obj) {
		msgList.addFirst(obj);
	}

	/**
	 * Copies this list into target and replaces its contents; the items themselves are shared, not
	 * copied.
	 */
	public synchronized void swapMsgQueue(DuduHelperMsgDataSource target) {
		synchronized (msgList) {
			target.msgList.clear();
			target.msgList.addAll(this.msgList);
		}
	}

	/**
	 * indexOf uses equals, which DuduHelperItem does not override, so oldObj must be the very
	 * instance in the list; a clone does not match and nothing changes.
	 */
	public void repalceMsg(DuduHelperItem oldObj, DuduHelperItem newObj) {
		synchronized (msgList) {
			int index = msgList.indexOf(oldObj);
			if (index != -1) {
				msgList.set(index, newObj);
			}
		}
	}

	/**
	 * loadDefault marks the welcome item read, so it adds nothing to this count.
	 */
	public int getUnreadCount() {
		synchronized (msgList) {
			int count = 0;
			for (DuduHelperItem item : msgList) {
				if (!item.isRead){
					count++;
				}
			}
			return count;
		}
	}

	public void clearAll() {
		synchronized (msgList) {
			msgList.clear();
		}
	}

	/**
	 * Builds showMsg from msgType and obj fields; unlisted types leave showMsg unchanged. Every
	 * listed case except -1 reads info.obj, so obj must be non-null.
	 */
	private void setShowMsg(DuduHelperItem info) {
		switch (info.msgType) {
		case -1: {
			info.showMsg = "系统消息：" + "欢迎来到嘟嘟直播";
			break;
		}
		case 1: {
			// Also overwrites obj.Message with the built text, so the original message is lost.
			info.obj.Message = info.obj.DisplayName + "添加我为好友";
			info.showMsg = info.obj.Message;
			break;
		}
		case 2: {
			if (TextUtils.isEmpty(info.obj.Message)) {
				info.showMsg = "好友申请(昵称:" + info.obj.DisplayName + ")";
			} else {
				info.showMsg = "好友申请(昵称:" + info.obj.DisplayName + ")："
						+ info.obj.Message;
			}
			break;
		}
		case 4: {
			info.showMsg = "好友申请(昵称:" + info.obj.DisplayName + ")"
					+ info.obj.Message + " 已拒绝";
			break;
		}
		case 5: {
			info.showMsg = "好友申请(昵称:" + info.obj.DisplayName + ")"
					+ info.obj.Message + " 已同意";
			break;
		}

		case 6: {
			info.showMsg = "好友申请：" + info.obj.DisplayName + ",同意了您的好友申请 ";
			break;
		}
		case 7: {
			info.showMsg = "好友申请：" + info.obj.DisplayName + ",拒绝了您的好友申请 ";
			break;
		}

		case 9: {
			info.showMsg = "讨论组系统消息：" + info.obj.DisplayName
					+ ",邀请您加入讨论组(" + info.obj.DiscussName + ")";
			break;
		}
		case 10: {
			info.showMsg = "群系统消息："
					+ info.obj.DisplayName
					+ ",申请加入群"
					+ (TextUtils.isEmpty(info.obj.Message) ? "" : "("
							+ info.obj.Message + ")");
			break;
		}
		case 11: {
			info.showMsg = "群系统消息：" + info.obj.DisplayName + ",退出了群("
					+ info.obj.FlockName + ")";
			break;
		}
		case 12: {
			info.showMsg = "群系统消息：" + info.obj.DisplayName + ",申请加入群"
					+ (TextUtils.isEmpty(info.obj.Message) ? "" : "("
							+ info.obj.Message + ")") + " 已拒绝";
			break;
		}
		case 13: {
			info.showMsg = "群系统消息："
					+ info.obj.DisplayName
					+ ",申请加入群"
					+ (!TextUtils.isEmpty(info.obj.Message) ? "("
							+ info.obj.Message + ")" : "") + " 已同意";
			break;
		}
		case 14: {
			info.showMsg = "群系统消息：" + info.obj.DisplayName + ",同意了您的加群申请 ";
			break;
		}
		case 15: {
			info.showMsg = "群系统消息：" + info.obj.DisplayName + ",拒绝了您的加群申请 ";
			break;
		}

		case 16: {
			info.showMsg = "群系统消息：" + info.obj.DisplayName + ",邀请您加入群";
			break;
		}
		case 17: {
			info.showMsg = "群系统消息：" + info.obj.DisplayName + ",同意了您的群邀请 ";
			break;
		}

		case 18: {
			info.showMsg = "群系统消息：" + info.obj.DisplayName + ",拒绝了您的群邀请 ";
			break;
		}
		case 19: {
			info.showMsg = "群系统消息：" + "您已经被管理员移除群(" + info.obj.FlockName + ")";
			break;
		}
		case 20: {
			info.showMsg = "群系统消息：" + info.obj.AdminDisplayName + ",将群("
					+ info.obj.FlockName + ")解散";
			break;
		}
		case 21: {
			info.showMsg = "群系统消息：" + info.obj.DisplayName + ",将群("
					+ info.obj.FlockName + ")转让给您";
			break;
		}
		case 22: {
			info.showMsg = "群系统消息：" + info.obj.DisplayName + ",邀请您加入群"
					+ "(已同意)";
			break;
		}

		case 23: {
			info.showMsg = "群系统消息：" + info.obj.DisplayName + ",邀请您加入群"
					+ "(已拒绝)";
			break;
		}
		case 24: {
			// Both amounts are divided by 100 as floats, for example FillInCoin 1250 and Coin
			// 30000 print as 12.5 and 300.0.
			info.showMsg = info.obj.FillInCoin / 100f + "嘟币已到账，当前余额："
					+ info.obj.Coin / 100f + "嘟币";
			break;
		}

		case 26: {
			info.showMsg = info.obj.strMsgInfo;
			break;
		}
		default:
			break;
		}
	}

}
