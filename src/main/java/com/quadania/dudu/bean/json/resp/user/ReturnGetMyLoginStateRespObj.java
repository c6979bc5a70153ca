package com.quadania.dudu.bean.json.resp.user;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 服务器返回我的在线状态,没有返回就是不在线
 * 帐号相关模块                    
 * ACCOUNT_MANAGER_MODULE_ID    = 903,     //!< 帐号相关模块
 * CMD_GETLOGINSTATE            = 3,      //!< 获取在线状态返回包
 */
public class ReturnGetMyLoginStateRespObj extends BaseJsonRespObj {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Duplicates the constants in ReturnChangeLoginStateRespObj; both classes must be changed
	 * together.
	 */
	public final static int STATE_YINGSHENG = 2;
	public final static int STATE_ZAIXIAN = 6;
	/**
	 * 登陆状态：<br>
	 * 0.不显示状态<br>
	 * 1.隐身<br>
	 * 2.客服<br>
	 * 3.明星<br>
	 * 4.御神仙<br>
	 * 5.财神<br>
	 * 6.隐藏<br>
	 * 7.掌门(正统)<br>
	 * 8.知府<br>
	 * 9.开发者<br>
	 * 10.游客<br>
	 * 11.渔神<br>
	 * 12.战神<br>
	 * 13.花神<br>
	 * 14.伪装不显示状态<br>
	 * 15.掌门(伪装羽客)<br>
	 * 16.掌门(伪装封真)<br>
	 * 17.五灵元神<br>
	 * 18.伪装赌神<br>
	 * 19.车神<br>
	 * 20.神君<br>
	 * 21.义侠<br>
	 * 22.虚境<br>
	 * 23.逍遥
	 */
	@SerializedName("MyLoginState")
	public int myLoginState;

	@Override
	public String toString() {
		return "ReturnGetMyLoginStateRespObj [myLoginState=" + myLoginState + "]";
	}

	
	
}
