/*
 * Gson-mapped group message history: the JSON list array becomes items holding a read flag,
 * message ID, sender, content, creation time and face file. Each item's isRead() turns the int
 * flag into a boolean for callers.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class RecvGroupHistoryListObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	
	@SerializedName("list")
	public HistoryGroupMsgItem[] historyGroupList;
	
	public static class HistoryGroupMsgItem implements IJsonObj {
		private static final long serialVersionUID = 1L;
		
		@SerializedName("IsRead")
        public int isRead;
		@SerializedName("MsgId")
        public long msgId;
        /**
         * Unannotated snake_case fields bind to JSON keys spelled exactly like them.
         */
        public long from_uid;
        public String from_nick;
        public String content;
        public long created;
        public String facefile;
        
        
        /**
         * True only for exactly 1: a value of 1 gives true, while 0 or 2 gives false.
         */
        public boolean isRead() {
        	return isRead==1;
        }
        
        @Override
		public String toString() {
			// Prints the raw int isRead, not the boolean from isRead().
			return "HistoryGroupMsgItem [msgId=" + msgId + ",from_uid=" + from_uid + ", from_nick=" + from_nick+"content="+ content + ", created=" + created+"facefile="+facefile+ ", isRead=" + isRead+"]";
		}
	}
	
	@Override
	public String toString() {
		return "RecvGroupHistoryListObj [historyLists=" + Arrays.toString(historyGroupList) + "]";
	}
	
}
