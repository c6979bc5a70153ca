/*
 * Request with no data fields, so only its command pair 102/2 marks what it asks for.
 */
package com.quadania.dudu.bean.json.req.channel;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class GetCurrentChannelReqData extends BaseJsonReqData
{

	private static final long serialVersionUID = 1L;
	
	@Override
	protected int[] getCmds()
	{
		return new int[] { 102, 2 };
	}

	@Override
	public String toString()
	{
		return "GetCurrentChannelReqData []";
	}

}
