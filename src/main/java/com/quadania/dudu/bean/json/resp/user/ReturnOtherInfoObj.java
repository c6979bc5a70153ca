package com.quadania.dudu.bean.json.resp.user;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 获取其他用户公开信息
 * 
 * 聊天话题管理模块                
 * TOPIC_MODULE_ID = 907,  //!< 聊天话题管理模块           
 * READTEIACHAT_CMD= 201   //!< 准备好聊天   
 * CMD907供其他通信管理模块调用的                        
 * 
 * 
 */
public class ReturnOtherInfoObj extends BaseJsonRespObj {
	

	private static final long serialVersionUID = 1L;

	/**
	 * 是否好友 1好友 0非好友
	 */
	@SerializedName("IsFriend")
	public int isFriend;

	/**
	 * 用户ID
	 */
	@SerializedName("DuDuId")
	public long duDuId;
	/**
	 * 显示唯一的id：
	 */
	@SerializedName("DuDuShowId")
	public long duDuShowId;
	/**
	 * 用户呢称
	 */
	@SerializedName("DisplayName")
	public String displayName;

	/**
	 * 用户头像地址
	 */
	@SerializedName("FaceFile")
	public String faceFile;
	/**
	 *  Level 0,表示普通用户，1到200等级以内   200等级以上，每5级，增加一个标识
	 */
	@SerializedName("Level")
	public int level;
	
	/**
	 * 用户心情
	 */
	@SerializedName("Mood")
	public String mood;
	
	/**
	 * 驻留频道
	 */
	@SerializedName("ResidentChannelName")
	public String residentChannelName;

	/**
	 * 1为不显示和没有勋章
	 * 2为非VIP
	 * 3为熊猫
	 * 4为豹子
	 * 5为老虎
	 * 6为狮子
	 * 7为神兽 
	 * 8为专属
	 */
	@SerializedName("VIPLevel")
	public int  vIPLevel;
	
	/**
	 * 1为不显示和没有勋章
	 * 2为为VIP非为过期
	 * 3为VIP过期
	 */
	@SerializedName("VIPState")
	public int  vIPState;
	

	/**
	 * 鲜花数
	 */
	@SerializedName("FlowerNum")
	public int flowerNum;
	
	/**
	 * 勋章 第一位：代表上届神游会小猪勋章均以二进制首位排序，倒序，第一位为皇家飞行员，第五位为尖顶学士帽
	 * 
	 * 第二位：代表当前默认游戏勋章标志是否显示，1为显示，0为不显示
	 * 
	 * 第三位到第十位：默认游戏勋章,用二进制计算第几位来决定，例：从第一位到第八位，用二进制计算，1111这四位分别代表
	 * ，仙魔勋章，九州勋章，游侠勋章，圣盟勋章分别显示为1时显示，为0时不显示！
	 * 
	 * 第一位开发者勋章标志，1代表开发者，0为普通用户
	 */
	@SerializedName("Medal")
	public long medal;
	

	/**
	 * Leaves out isFriend, the VIP fields, flowerNum and medal.
	 */
	@Override
	public String toString() {
		return "ReturnOtherInfoObj [DisplayName="
				+ displayName + ", DuDuId=" + duDuId + ", DuDuShowId="
				+ duDuShowId + ", FaceFile=" + faceFile + ", Level=" + level
				+ ", Mood=" + mood + ", ResidentChannelName="
				+ residentChannelName + "]";
	}


	

}
