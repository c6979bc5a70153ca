/*
 * Builds a ReqJson envelope from a request object. Subclasses override getCmds to give the command
 * pair, and makeReqJson copies that pair and attaches the object itself as data.
 */
package com.quadania.dudu.bean.json.req;

import com.quadania.dudu.bean.json.ReqJson;

/**
 * 最基本的请求数据类，只抽象出getCmds方法，数据本身作为ReqJson的data<br>
 * 
 * 如需以key-value方式生成ReqJson，请参见SimpleJsonReqData或继承此类后自行重写makeReqJson方法
 * 
 * @see SimpleJsonReqData
 */
public class BaseJsonReqData implements IJsonData
{
	private static final long serialVersionUID = 1L;

	/**
	 * 生成一个ReqJson，当要向服务器发消息时调用，可重写为更加便捷的方法
	 */
	public ReqJson makeReqJson()
	{
		int[] cmds = getCmds();
		ReqJson reqJson = new ReqJson();
		// getCmds must return at least two elements, or indexing here throws
		// ArrayIndexOutOfBoundsException.
		reqJson.majorCmd = cmds[0];
		reqJson.minorCmd = cmds[1];
		reqJson.setDataObj(this);
		return reqJson;
	}

	/**
	 * 生成一个{majorCmd, minorCmd}数组，用以填入ReqJson中
	 */
	protected int[] getCmds()
	{
		// A fresh int[2] is zero-filled, so a subclass that does not override this sends major and
		// minor command 0.
		return new int[2];
	}
}
