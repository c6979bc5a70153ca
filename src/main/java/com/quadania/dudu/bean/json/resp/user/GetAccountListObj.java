/*
 * Carries a list of saved accounts, each entry holding login type, user id, account, token, last
 * login time and profile display data. The outer list is a plain array, so a reply without the key
 * leaves it null; toString then prints "null" through Arrays.toString, which otherwise calls each
 * entry's own toString.
 */
package com.quadania.dudu.bean.json.resp.user;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

/**
 * 获取账号列表
 * 
 *   本地存储管理与登陆管理模块：            
 *   SYSTEM_LOCAL_SAVE_MODULE_ID = 608,      //!< 本地存储管理与登陆管理模块                                                                 
 *   GET_ACCOUNT_LIST_CMD        = 1,        //!< 获取账号列表
 *    CMD608_GET_ACCOUNT_LIST_RSP                                                                                  
 * 
 * 
 */
public class GetAccountListObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	/**
	 * Has no SerializedName, so under Gson's default naming the JSON key must be spelled list, as
	 * for uid, account, token, nickname and facefile below.
	 */
	public AccountListItem[] list;

	/**
	 * 单项账号信息
	 */
	public static class AccountListItem implements IJsonObj {

		private static final long serialVersionUID = 1L;

		/**
		 * 帐号类型
		 */
		@SerializedName("LoginType")
		public int loginType;
		/**
		 * 用户id
		 */
		public int uid;
		/**
		 * 帐号
		 */
		public String account;
		/**
		 * Token
		 */
		public String token;
		/**
		 * 上次登录时间
		 */
		@SerializedName("last_login_time")
		public long lastLoginTime;

		/** <昵称 */
		public String nickname;
		/** <头像地址 */
		public String facefile;
		/** <s 能力等级 */
		@SerializedName("WealthLevel")
		public int wealthLevel;
		/** <能力星级 */
		public int wealthStar;
		/** <登录状态0.不显示状态1.隐身2.客服3明星4.御神仙5.财神6.隐藏7.掌门(正统)8.知府9.开发者游客10.渔神11.战神12.花神13赌神14.伪装不显示状态15.掌门(伪装羽客)16.掌门(伪装封真)*/
		public int loginState;

		@Override
		public String toString() {
			// Only the first seven fields are printed; wealthLevel, wealthStar and loginState do
			// not appear in the text.
			return "AccountListItem [loginType=" + loginType + ", uid=" + uid + ", account=" + account + ", token="
					+ token + ", lastLoginTime=" + lastLoginTime + ", nickname=" + nickname + ", facefile=" + facefile
					+ "]";
		}

		
	}

	@Override
	public String toString() {
		return "ReturnAccountListObj [list=" + Arrays.toString(list) + "]";
	}

}
