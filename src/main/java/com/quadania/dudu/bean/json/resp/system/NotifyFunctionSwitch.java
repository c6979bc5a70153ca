/*
 * Carries a list of switch entries, each pairing a text key with an integer value, and renders
 * them one per line for logs.
 */
package com.quadania.dudu.bean.json.resp.system;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

import java.util.List;

/**
 * 接收功能开关Json通知
 * @JsonCmd SYSTEM_LOGIN_MODULE = 503,//!< 登录模块 
 *          CMD503_NOFITY_FUNCTION_SWITCH = 11 //!< 通知功能开关消息   
 */
public class NotifyFunctionSwitch extends BaseJsonRespObj{

	@SerializedName("keylist")
	public List<Keylist> keylist;

	public class Keylist {
		@SerializedName("keyString")
		public String keyString;
		@SerializedName("valueString")
		public int valueString;
	}



	@Override
	public String toString() {
		StringBuffer strBuf = new StringBuffer();
		// A missing keylist yields a fixed message instead of a NullPointerException; an empty
		// list yields an empty string.
		if(keylist == null){
			return "keylist is null";
		}
		for(int i = 0 ; i < keylist.size() ; i++){
			// Each entry becomes key:value plus a newline, e.g. keyString "a" with valueString 1
			// gives "a:1\n".
			strBuf.append(keylist.get(i).keyString+":"+keylist.get(i).valueString+"\n");
		}
		return strBuf.toString();
	}
}
