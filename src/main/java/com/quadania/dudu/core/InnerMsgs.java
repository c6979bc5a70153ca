/*
 * Holds int codes that senders post and receivers match to tell results and game-stage changes
 * apart, so every value must stay distinct from all the others. The codes fall into separate
 * ranges: 10000-10001 for sign-in, 11000-11004 for membership and redeem records, a run from
 * 0x2EE0 for betting and race stages, 0x32C8-0x32CA for VIP, and 0x36B0 alone.
 */
package com.quadania.dudu.core;

/**
 * Within the betting run, 0x2EE2 is unassigned. HAS_BETTED_ON and the codes after it continue the
 * sequence at 0x2EED even though the VIP codes are declared between them, so the next unused value
 * in that run is 0x2EF2.
 */
public class InnerMsgs {
    // 请求签到列表结果
    public static final int GET_LOGON_REWARD_FLOWER_STATE = 10000;
    // 请求签到动画数据结果
    public static final int GET_LOGON_REWARD_FLOWER_DATA = 10001;
    // 是否是会员
    public static final int GET_CODE = 11001;
    // 是否是会员，请求错误
    public static final int GET_CODE_ERROR = 11002;
    // 兑换记录列表
    public static final int GET_CODE_RECORD_LIST = 11003;
    // 兑换记录列表,请求出错
    public static final int GET_CODE_RECORD_LIST_ERROR = 11004;
    // 不是会员
    public static final int NOT_MEMBER = 11000;
    // 系统时间的倒计时
    public static final int LOAD_COUNT_DOWN = 0x2EE0;
    // 押注开始
    public static final int START_BET_ON = 0x2EE1;
    // 游戏状态，自由投注
    public static final int UPDATE_USER_IN_GAME = 0x2EE3;
    // 游戏已封盘
    public static final int STAGE_PRE_RACE = 0x2EE4;
    // 开始比赛
    public static final int STAGE_IN_RACE = 0x2EE5;
    // 比赛结束
    public static final int STAGE_AFTER_RACE = 0x2EE6;
    // 主人的金币，本人表示自己的
    public static final int SHOW_MY_COINS = 0x2EE7;
    // 设置即将投注的车辆ID
    public static final int NOTIFY_BET_CAR_ID = 0x2EE8;
    // 通知车辆信息，参数是车辆的ID
    public static final int RTN_CAR_INFO = 0x2EE9;
    // 通知车辆信息
    public static final int RECV_CARR_INFO = 0x2EEA;
    // 车辆投注成功
    public static final int RTN_BET_ON_CAR = 0x2EEB;
    // 不能多次押注
    public static final int DIMISS_DIALOG = 0x2EEC;
    // 购买vip信息返回
    public static final int BUY_VIP_RTN = 0x32C9;
    // 主页头像的Vip信息
    public static final int MY_VIP_INFO = 0x32C8;
    // 个人中心刷新vip信息
    public static final int UPDATE_VIP_INFO = 0x32CA;
    // 已经投注
    public static final int HAS_BETTED_ON = 0x2EED;
    // 通知游戏已结束
    public static final int NOTIFY_GAME_END = 0x2EEE;
    // 游戏开始
    public static final int NOTIFY_START_GAME = 0x2EEF;
    // 显示列表
    public static final int SHOW_RESULT_LIST = 0x2EF0;
    // 显示结果
    public static final int RTN_RACE_RESULT = 0x2EF1;
    // 主播端提示数据
    public static final int UPDATE_TIPS = 0x36B0;
}
