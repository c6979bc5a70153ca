/*
 * Shared constants for the gift roll screens: message codes 201 to 208, plus two tables of
 * drawable resource ids. giftResouceId is indexed by a gift's itemId, as loadItems in the content
 * module does, so it needs an entry for every itemId the server can send (15 here, indices 0 to
 * 14). countDownNumResId is indexed by one decimal digit, 0 to 9, for the two-image countdown.
 */
package com.quadania.dudu.ui.game.gifroll.model;

/**
 * Des： 存放gifroll板块常用常量,常用数组，常用数据结构
 */
public class GiftRollConstant {

    public static final int MSG_UPDATE_RECORD = 201;
    public static final int MSG_LOAD_RECORD = 202;
    public static final int MSG_LOAD_ITEMS = 203;
    public static final int MSG_MY_BET_INFO = 204;
    public static final int MSG_UPDATE_BET_INFO = 205;
    public static final int MSG_MY_AWARD = 206;
    public static final int MSG_BET_SUCCESS = 207;
    public static final int MSG_BET_FAILED = 208;

    /** 礼物图标资源，按礼物 itemId 索引 **/
    public static final int [] giftResouceId={2131231889,2131231890,
            2131231896,2131231897,2131231898,
            2131231899,2131231900,2131231901,
            2131231902, 2131231903,2131231891,
            2131231892,2131231893, 2131231894,
            2131231895 };

    /** 倒计时数字图标 0-9 **/
    public static final int[] countDownNumResId = {
            2131231954,
            2131231955,
            2131231956,
            2131231957,
            2131231958,
            2131231959,
            2131231960,
            2131231961,
            2131231962,
            2131231963
    };

}
