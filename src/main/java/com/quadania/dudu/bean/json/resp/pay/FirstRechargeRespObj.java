package com.quadania.dudu.bean.json.resp.pay;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

import java.util.List;

/**
 * Gson response for first-recharge status. The flags are ints from the server (1/0), not booleans.
 */
public class FirstRechargeRespObj  extends BaseJsonRespObj{
	
	public int bFirstRecharge;//是不是首充 1是 0不是
	public int dwHaveGot;//是否领取首充 1已领取 0未领取
	/**
	 * Number of diamonds granted with the first recharge.
	 */
	public int dwCoin;//送的多少钻
	
	
	/**
	 * The fields are package-private, so code outside this package cannot read them directly.
	 */
	public static class AwardItem{
		int dwPrizeId;//奖励编号
		String hint;//奖励描述
	}
	public List<AwardItem> AwardList;
	
	/** 奖励的类型 */
	public static class PrizeType{
		final int TYPE_NULL = 0;//无
		final int TYPE_FLOWER = 1;		// 鲜花
		final int TYPE_VIPDAY = 2;		// VIP天卡
		final int TYPE_VIPWEEK = 3;		// VIP周卡
		final int TYPE_VIPMONTH = 4;	// VIP月卡
		final int TYPE_VIPYEAR = 5;		// VIP年卡
		final int TYPE_JIFEN = 6;		//积分
		final int TYPE_DUDUCOIN = 8;	// 嘟嘟钻
		final int TYPE_IPHONE = 10;		// iphone6s
		final int TYPE_COIN = 11;		// 嘟嘟币
		final int TYPE_SPEAKCARD =  1001;	//发言卡
		final int TYPE_LOLIPOP =  1002;	//棒棒糖
		final int TYPE_ZHUAN1 = 1029; // 砖1
		final int TYPE_SIYECAO = 1040; //四叶草
		final int TYPE_CAI1 = 1050; // 彩1
		final int TYPE_RONGYAO = 1061; // 荣耀
		final int TYPE_CANDY = 1062; // 糖果
		final int TYPE_GODWEALTHCARD = 1063; // 招财符
		final int TYPE_KIRINDEBRIS = 1064; // 麒麟碎片
		final int TYPE_ALPACADEBRIS = 1065; // 羊驼碎片
		final int TYPE_FREETICKET12 = 1077; // 12点参赛券
		final int TYPE_JD1 = 4001; // 京东E卡1元
		final int TYPE_IPHONE1 = 4002; // Iphone卡1元话费
		final int TYPE_SMART = 10029; // 智能音箱
		final int TYPE_BIKE = 10032; //自行车
		final int TYPE_NEWBRONZE = 2016112301;	//新手青铜1
		final int TYPE_NEWSILVER = 2016112302;	//新手白银
		final int TYPE_NEWKING = 2016112303;	//新王者1银月1
	}
	
	
	
	
}
