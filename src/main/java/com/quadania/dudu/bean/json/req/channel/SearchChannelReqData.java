/*
 * Channel search by keyword, sent as command 102/6 with the keyword under the JSON key Key.
 */
package com.quadania.dudu.bean.json.req.channel;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class SearchChannelReqData extends BaseJsonReqData
{

	private static final long serialVersionUID = 1L;

	@SerializedName("Key")
	public String key; // 关键词

	public SearchChannelReqData(String key)
	{
		// The keyword is stored as given, and null or empty values are not checked here.
		this.key = key;
	}

	@Override
	protected int[] getCmds()
	{
		return new int[] { 102, 6 };
	}
}
