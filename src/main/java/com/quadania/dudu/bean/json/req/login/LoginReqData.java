/*
 * Login request holding credentials and session options, filled through chainable setters or by
 * direct field assignment; getCmds returns 101 and 0. Fields with @SerializedName use the given
 * JSON keys, while the rest carry no annotation, so their keys follow Gson's field naming.
 */
package com.quadania.dudu.bean.json.req.login;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class LoginReqData extends BaseJsonReqData {
	private static final long serialVersionUID = 1L;

	/**
	 * 登录类型
	 */
	public int nLoginType;
	/**
	 * 账号
	 */
	public String szAccount;
	/**
	 * 密码
	 */
	public String szPassWord;
	/**
	 * 是否强制登录
	 */
	public int forceLogin;
	
	@SerializedName("GameId")
	public String GameId; //随机数,字符串，大小控制在10位长度，用来向所有的服务器广播用户登录信息,避免断线重连的时候,同一个游戏id重复登录,导致两个用户都不能玩儿的情况
	
	@SerializedName("LoginState")
	public int loginState; //登陆类型，0-角色游戏，1-只看视频，2--只听音频，3--只使用文字聊天功能  ，游戏客户端都应该发0 
	
	@SerializedName("LoginChannelType")
	public int loginChannelType; //登陆渠道号,1-苹果，3--安卓
	
	/**
	 * GameId, ServerIP and serverPort have no setters; callers assign them directly, and toString
	 * leaves them out.
	 */
	@SerializedName("serverIP")
	public String ServerIP;
	
	@SerializedName("ServerPort")
	public String serverPort;
	
	/**
	 * Login type codes 0 through 9; nothing in this class checks a stored value against them.
	 */
	public static final int LOGIN_TYPE_GIANT = 0;// 巨人登陆
	public static final int LOGIN_TYPE_DUDU = 1;// dudu登陆
	public static final int LOGIN_TYPE_TOKEN_GIANT = 2;// token 巨人登陆
	public static final int LOGIN_TYPE_TOKEN_DUDU = 3;// token dudu登陆
	public static final int LOGIN_TYPE_GUEST = 4;// 游客登陆
	public static final int LOGIN_TYPE_GAME_TOKEN = 5;// 直接使用game token 登录游戏服
	public static final int LOGIN_TYPE_THIRD_TOKEN = 6;// 用第三方token登录
	public static final int LOGIN_TYPE_GAMM = 7;//游戏默认登陆
	public static final int LOGIN_TYPE_ALL = 8;
	public static final int LOGIN_TYPE_AUTO = 9;//自动登陆，获取所有数据
	

	/**
	 * Each setter stores its argument and returns this, so calls can be chained, for example new
	 * LoginReqData().setSzAccount(a).setSzPassWord(p).setForceLogin(1).
	 */
	public LoginReqData setnLoginType(int nLoginType) {
		this.nLoginType = nLoginType;
		return this;
	}

	public LoginReqData setSzAccount(String szAccount) {
		this.szAccount = szAccount;
		return this;
	}

	public LoginReqData setSzPassWord(String szPassWord) {
		this.szPassWord = szPassWord;
		return this;
	}

	public LoginReqData setForceLogin(int forceLogin) {
		this.forceLogin = forceLogin;
		return this;
	}

	public LoginReqData setLoginState(int loginState) {
		this.loginState = loginState;
		return this;
	}

	public LoginReqData setLoginChannelType(int loginChannelType) {
		this.loginChannelType = loginChannelType;
		return this;
	}

	@Override
	protected int[] getCmds() {
		return new int[] { 101, 0 };
	}

	/**
	 * A null password prints as null and any other value as six asterisks, so logs show whether
	 * one was set without its text; GameId, loginState and the other later fields are not printed.
	 */
	@Override
	public String toString() {
		// 密码不输出明文
		return "LoginReqData [nLoginType=" + nLoginType + ", szAccount="
				+ szAccount + ", szPassWord=" + (szPassWord == null ? null : "******") + ", forceLogin="
				+ forceLogin + "]";
	}

}
