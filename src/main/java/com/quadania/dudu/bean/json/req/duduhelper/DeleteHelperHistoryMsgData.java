/*
 * Request that deletes one helper history message by its long id, sent as command 100/38 with the
 * id under the JSON key MsgId.
 */
package com.quadania.dudu.bean.json.req.duduhelper;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class DeleteHelperHistoryMsgData extends BaseJsonReqData{

	private static final long serialVersionUID = 1L;
	
	@SerializedName("MsgId")
	public long msgId;
	
	public DeleteHelperHistoryMsgData(long msgId){
		this.msgId=msgId;
	}
	 @Override
		protected int[] getCmds() {
			return new int[] { 100, 38 };
		}
}
