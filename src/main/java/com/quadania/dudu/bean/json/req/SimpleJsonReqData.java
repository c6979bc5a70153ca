/*
 * Request whose payload is a key-value map instead of the object's own fields. The constructor
 * fixes the command pair, put, removeJsonKey and clearJsonMap edit the map, and makeReqJson turns
 * the map into a JSON string with Gson.
 */
package com.quadania.dudu.bean.json.req;

import com.google.gson.Gson;
import com.quadania.dudu.bean.json.ReqJson;

import java.util.HashMap;
import java.util.Map;

/**
 * 一个简单的json数据，只需要向其中放置key-value便捷使用
 * 
 */
public class SimpleJsonReqData extends BaseJsonReqData
{

	private static final long serialVersionUID = 1L;
	private int cmd1;
	private int cmd2;
	private Map<String, Object> jsonMap;

	public SimpleJsonReqData(int cmd1, int cmd2)
	{
		this.cmd1 = cmd1;
		this.cmd2 = cmd2;
		jsonMap = new HashMap<String, Object>();
	}

	@Override
	public ReqJson makeReqJson()
	{
		int[] cmds = getCmds();
		ReqJson reqJson = new ReqJson();
		reqJson.majorCmd = cmds[0];
		reqJson.minorCmd = cmds[1];
		// The map becomes the data string here, so cmd1, cmd2 and other fields never reach the
		// payload, and an empty map gives {}.
		reqJson.setDataStr(new Gson().toJson(jsonMap));
		return reqJson;
	}

	public void put(String key, String value)
	{
		// A repeated key overwrites the earlier value.
		jsonMap.put(key, value);
	}

	public void removeJsonKey(String key)
	{
		jsonMap.remove(key);
	}

	public void clearJsonMap()
	{
		jsonMap.clear();
	}

	public Map<String, Object> getJsonMap()
	{
		// This returns the live map, not a copy, so edits made through it change the next
		// makeReqJson output.
		return jsonMap;
	}

	public void setJsonMap(Map<String, Object> jsonMap)
	{
		this.jsonMap = jsonMap;
	}

	@Override
	protected int[] getCmds()
	{
		return new int[] { cmd1, cmd2 };
	}
}
