/*
 * Bundles one notification's JPush fields with the parsed envelope and typed content, and is
 * passed whole to the handler for its type.
 */
package com.quadania.dudu.core.push;

public class PushRespWrap {

	/**
	 * Bundle.getInt gives 0 when the bundle has no notification id.
	 */
	public int notifactionId = 0;
	public String title;// 标题
	public String content;// 消息内容
	public PushResp pushResp;// 推送内容
	public String extra;// 附加字段
	/**
	 * Null when the content parse failed after the envelope parsed; the handler is still called in
	 * that case.
	 */
	public IPushContent pushContent;// 实际内容

	public PushRespWrap() {
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PushRespWrap [notifactionId=");
		builder.append(notifactionId);
		builder.append(", title=");
		builder.append(title);
		builder.append(", content=");
		builder.append(content);
		builder.append(", pushResp=");
		builder.append(pushResp);
		builder.append(", extra=");
		builder.append(extra);
		builder.append(", pushContent=");
		builder.append(pushContent);
		builder.append("]");
		return builder.toString();
	}

}
