/*
 * Gson target for the JPush extra JSON: MessageType selects the handler, and MessageContent stays
 * raw JSON until it is parsed into that type's content class.
 */
package com.quadania.dudu.core.push;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class PushResp implements IPush {

	@SerializedName("MessageType")
	public int type;
	@SerializedName("MessageContent")
	public JsonElement content;

	public PushResp() {
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PushResp [type=");
		builder.append(type);
		builder.append(", content=");
		builder.append(content);
		builder.append("]");
		return builder.toString();
	}
}
