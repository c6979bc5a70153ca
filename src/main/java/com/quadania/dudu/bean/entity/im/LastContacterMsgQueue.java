/*
 * Groups incoming last-contact items into one LastContacterMsgQueueItem per distinct (id,
 * chat_type) pair, keeping first-seen order, and copies that list into another queue for readers;
 * both methods hold this object's monitor and then the list's lock.
 */
package com.quadania.dudu.bean.entity.im;

import com.quadania.dudu.bean.json.resp.im.LastContacterObj;

import java.util.LinkedList;

public class LastContacterMsgQueue {
	public LinkedList<LastContacterMsgQueueItem> msgQueue = new LinkedList<LastContacterMsgQueueItem>();
	
	public synchronized void addMessage(LastContacterObj.LastContacterItem msg){
		synchronized (msgQueue) {
			// 查找取出其中的id相同的消息
			LastContacterMsgQueueItem target = null;
			for (LastContacterMsgQueueItem item : msgQueue) {
				// Items (5,1), (5,2), (5,1) give two entries, and the first gets two messages;
				// each queued entry's lastMsg must be non-null here, or the scan throws.
				if (msg.id == item.lastMsg.id && msg.chat_type == item.lastMsg.chat_type) {
					target = item;
					break;
				}
			}
			if (target == null) {
				target = new LastContacterMsgQueueItem();
				msgQueue.add(target);
			}
				
			target.addMessage(msg);
		}
	}
	
	/**
	 * 清空queue，并把本队列的消息复制到queue中
	 * @param queue 目标队列
	 */
	public synchronized void swapMsgQueue(LastContacterMsgQueue queue){
		synchronized (msgQueue) {
			queue.msgQueue.clear();
			// Only references are added, so the target holds the same entry objects that later
			// addMessage calls here change.
			queue.msgQueue.addAll(msgQueue);
		}
	}
}
