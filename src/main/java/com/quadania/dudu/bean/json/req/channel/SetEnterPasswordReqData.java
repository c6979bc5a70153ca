/*
 * Request that sets a channel's entry password, sent as command 102/8 with the password under the
 * JSON key Password.
 */
package com.quadania.dudu.bean.json.req.channel;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class SetEnterPasswordReqData extends BaseJsonReqData
{

	private static final long serialVersionUID = 1L;
	
	@SerializedName("Password")
	public String password;

	@Override
	protected int[] getCmds()
	{
		return new int[] { 102, 8 };
	}

	@Override
	public String toString()
	{
		return "SetEnterPasswordReqData [password=" + password + "]";
	}

}
