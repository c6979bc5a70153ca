/*
 * Notifies a change in channel member count, carrying only the new size read from the MemberSize
 * key and shown by toString.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/** 频道人数 */
public class NotifyMemberSizeChangeRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	@SerializedName("MemberSize")
	public int memberSize;

	@Override
	public String toString() {
		return "NotifyMemberSizeChangeRespObj [memberSize="
				+ memberSize + "]";
	}
}
