/*
 * Gson-mapped one-to-one message history with the same shape as the group history but no face file
 * per item. The JSON list array fills historyList.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class RecvHistoryListObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	
	@SerializedName("list")
	public HistoryMsgItem[] historyList;
	
	public static class HistoryMsgItem implements IJsonObj {
		private static final long serialVersionUID = 1L;
		    
		@SerializedName("IsRead")
		public int isRead;
        @SerializedName("MsgId")
        public long msgId;
        public long from_uid;
        public String from_nick;
        public String content;
        public long created;
        
        /**
         * Only isRead == 1 counts as read; any other number, 2 or -1 included, reads as unread.
         */
        public boolean isRead() {
        	return isRead==1;
        }
        
        @Override
		public String toString() {
			// Prints isRead() as true or false, while the group history item prints the raw int.
			return "HistoryMsgItem [msgId=" + msgId + ",from_uid=" + from_uid + ", from_nick=" + from_nick+"content="+ content + ", created=" + created+", isRead=" + isRead()+"]";
		}
	}
	
	@Override
	public String toString() {
		return "RecvHistoryListObj [historyLists=" + Arrays.toString(historyList) + "]";
	}

}
