/*
 * Gson-mapped update carrying an ID and a name, read from the JSON keys id and name.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvGroupDetailsUpdateObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	public long id;
	public String name;
	
	@Override
	public String toString() {
		// Labels the object RecvUserDetailsUpdateObj and id as singerId in the output.
		return "RecvUserDetailsUpdateObj [singerId=" + id + "name" + name + "]";
	}
}
