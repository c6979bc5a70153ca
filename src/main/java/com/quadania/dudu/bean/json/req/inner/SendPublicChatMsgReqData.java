/*
 * Public chat message request: the text and two counts go out as "Text", "TextNum" and "FaceNum",
 * and getCmds returns the pair 103 and 12.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class SendPublicChatMsgReqData extends BaseJsonReqData {
	private static final long serialVersionUID = 1L;
	//json数据字段
	@SerializedName("Text")
	public String text;
	@SerializedName("TextNum")
	public int textNum;
	@SerializedName("FaceNum")
	public int faceNum;

	/**
	 * Stores the counts exactly as passed; nothing here checks that textNum or faceNum agree with
	 * the contents of text, and a null text is kept as null.
	 */
	public SendPublicChatMsgReqData(String text,int textNum,int faceNum) {
		super();
		this.text = text;
		this.textNum = textNum;
		this.faceNum = faceNum;
	}

	@Override
	protected int[] getCmds() {
		return new int[] { 103, 12 };
	}

	@Override
	public String toString() {
		return "SendPublicChatMsgReqData [text=" + text + ",textNum=" + textNum + ",faceNum=" + faceNum + "]";
	}

}
