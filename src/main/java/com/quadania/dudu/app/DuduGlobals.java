/*
 * Shared numeric and string codes: message-receive modes with display labels, chat kinds, payment
 * kinds and request codes, item codes grouped in Package, mount codes in Mount, match stages and
 * ticket kinds, plus two mutable global flags. The static final primitives and strings are
 * compile-time constants, which Java copies into every class that uses them. Changing a value
 * therefore takes effect only where the using classes are rebuilt.
 */
package com.quadania.dudu.app;

public class DuduGlobals {

    /**
     * 消息类型
     */
    public static final int MSG_RECV_AND_NOTIFY = 1;
    /**
     * Receive modes run 1 to 5; the three _STR labels below pair with the first three codes, and
     * MSG_BLOCK_ALL and MSG_INVALID have no label here.
     */
    public static final int MSG_RECV_NOT_NOTIFY = 2;
    public static final int MSG_SHILED = 3;
    public static final int MSG_BLOCK_ALL = 4;
    public static final int MSG_INVALID = 5;

    public static final String MSG_RECV_AND_NOTIFY_STR = "接受并提醒";
    public static final String MSG_RECV_NOT_NOTIFY_STR = "仅接收消息";
    public static final String MSG_SHILED_STR = "不接收任何消息";


    /**
     * 用户输入参数检查开关
     */
    public static final boolean DEBUG_CHECK_INPUT = true;

    /**
     * Chat kinds are the consecutive values 1 to 6, one per conversation type.
     */
    public static final int CHAT_TYPE_BUDDY = 1;
    public static final int CHAT_TYPE_GROUP = 2;
    public static final int CHAT_TYPE_DISCUSSGROUP = 3;
    public static final int CHAT_TYPE_TEMPUSER = 4;
    public static final int CHAT_TYPE_GROUPTEMP = 5;
    public static final int CHAT_TYPE_DISCUSSTEMP = 6;

    /**
     * 嘟嘟助手消息ID
     */
    public static final long DUDU_HELPER_MSG_ID = -10000;

    /**
     * 100 lies outside the 1 to 8 range of the pay kinds below, so it can never equal one of them.
     */
    public static final int PAY_UNKNOW_TYPE = 100;

    public static final int PAY_FAST_TYPE = 1;
    public static final int PAY_WEB_TYPE = 2;
    public static final int PAY_DEBIT_CARD_TYPE = 3;
    public static final int PAY_CREDIT_CARD_TYPE = 4;
    public static final int PAY_GAINT_CARD_TYPE = 5;
    public static final int PAY_PHONE_CARD_TYPE = 6;
    public static final int PAY_POINT_TYPE = 7;
    public static final int PAY_WEIXIN_TYPE = 8;

    public static final String KEY_CRC32 = "!%)$)&~!@#$%^&*";

    /**
     * Non-final and static, so any code can switch it at run time and the change is seen
     * process-wide; starts as true.
     */
    public static boolean SHOW_NOTIFICATION = true;//客户端显示提示框(默认显示)

    //跳转webpay
    public static final int PAY_TYPE_REQUEST = 1001;
    /**
     * The 1001 request and 1002 response codes differ, so either side of the web pay exchange can
     * tell them apart.
     */
    public static final int PAY_TYPE_RESPONSE = 1002;

    /**
     * 5 * 60 * 1000 is 300000 milliseconds, five minutes, well within int range.
     */
    public static final int REFRESH_TIME_DIFF = 5 * 60 * 1000;//数据加载时间间隔

    public static final int REQ_DATA_NUMBER = 20;

    //------------------------------中秋活动---------------------//
    public static final int MID_AUTUMN_ARROW = 46;



    public static final String ENGINNER_UI_CODE = "12345678987654321";

    /**
     * A non-static inner class may still declare these static final fields because each is a
     * compile-time constant; callers reach them as DuduGlobals.Package.X without any instance.
     */
    public final class Package {
        /**
         * All item codes here lie between PACKAGE_BEGIN 0 and PACKAGE_MAX 1000; the highest one
         * used is 70.
         */
        public static final int PACKAGE_BEGIN = 0;

        public static final int PACKAGE_SHOUTCARD = 1;//喊话卡
        /**
         * PACKAGE_BANGBANGTANG0 is 2 while PACKAGE_BANGBANGTANG is 38; they are separate codes.
         */
        public static final int PACKAGE_BANGBANGTANG0 = 2;
        public static final int PACKAGE_LEVELANDPOINTCARD = 3;
        public static final int PACKAGE_ZAN = 4;//赞

        public static final int PACKAGE_HIGH = 7;
        public static final int PACKAGE_HONGXIN = 8;
        public static final int PACKAGE_FIVECOINYOUHUIQUAN = 9;

        public static final int PACKAGE_SHOUTCARD_AWARD = 10;
        public static final int PACKAGE_RACINGCARD = 11;
        public static final int PACKAGE_LUCKKEY = 12;

        public static final int PACKAGE_FRAGMENT = 18; //碎片不走背包吧
        public static final int PACKAGE_BROADCASTCARD = 19;//跑马灯广播卡
        public static final int PACKAGE_FREEITEM42 = 20;//爱你一万年
        public static final int PACKAGE_LEVEL1FRAGMENT = 21;  //血刃碎片
        public static final int PACKAGE_GUARDVOUCHER = 22;  //地下城守护代金券

        public static final int PACKAGE_OILCARD = 23;  //机甲加油卡
        public static final int PACKAGE_WATERCARD = 24;  //机甲加水卡
        public static final int PACKAGE_ICECREAM = 25;  //机甲加冰淇淋卡
        public static final int PACKAGE_RACINGCARD2 = 27;  //赛车空降卡

        /**
         * Each set of four runs consecutively with its suffix: 1, 5, 10 and 50 map to 29 to 32
         * here and to 33 to 36 for the next set.
         */
        public static final int PACKAGE_ZHUANZHUANQUAN_1 = 29;
        public static final int PACKAGE_ZHUANZHUANQUAN_5 = 30;
        public static final int PACKAGE_ZHUANZHUANQUAN_10 = 31;
        public static final int PACKAGE_ZHUANZHUANQUAN_50 = 32;

        public static final int PACKAGE_ZHUANZHUANPIAO_1 = 33;
        public static final int PACKAGE_ZHUANZHUANPIAO_5 = 34;
        public static final int PACKAGE_ZHUANZHUANPIAO_10 = 35;
        public static final int PACKAGE_ZHUANZHUANPIAO_50 = 36;
        public static final int PACKAGE_BEER = 37;
        public static final int PACKAGE_BANGBANGTANG = 38;

        public static final int PACKAGE_LUCKYBEAN = 39;
        public static final int PACKAGE_CLOVER = 40;
        public static final int PACKAGE_ESCORT = 41;
        public static final int PACKAGE_CRYSTAL = 42;
        public static final int PACKAGE_ALPACAPIECE = 43;
        public static final int PACKAGE_SUGARCANE = 44;
        public static final int PACKAGE_ZHUQUE = 45;
        public static final int PACKAGE_SUGARCANECROP = 46;
        public static final int PACKAGE_HUAFEI = 47;
        public static final int PACKAGE_SUGARCANE_USERBUY = 48;
        public static final int PACKAGE_HUAFEI_USERBUY = 49;

        /**
         * Same pattern with suffixes 1, 2, 5 and 10: 50 to 53 here, 54 to 57 below.
         */
        public static final int PACKAGE_CAICAIQUAN_1 = 50;
        public static final int PACKAGE_CAICAIQUAN_2 = 51;
        public static final int PACKAGE_CAICAIQUAN_5 = 52;
        public static final int PACKAGE_CAICAIQUAN_10 = 53;

        public static final int PACKAGE_CAICAIPIAO_1 = 54;
        public static final int PACKAGE_CAICAIPIAO_2 = 55;
        public static final int PACKAGE_CAICAIPIAO_5 = 56;
        public static final int PACKAGE_CAICAIPIAO_10 = 57;

        public static final int PACKAGE_WHEAT = 58;
        public static final int PACKAGE_WHEATCROP = 59;

        public static final int PACKAGE_SPEEDCARD = 60;
        public static final int PACKAGE_HONORCARD = 61;

        public static final int PACKAGE_CANDY = 62; //糖果
        public static final int PACKAGE_GODWEALTHCARD = 63; //财神卡

        /**
         * The suffixes 10, 60 and 100 are not the codes; the codes are 64, 65 and 66.
         */
        public static final int PACKAGE_REDPACKETCARD_10 = 64; //红包卡1
        public static final int PACKAGE_REDPACKETCARD_60 = 65; //红包卡2
        public static final int PACKAGE_REDPACKETCARD_100 = 66; //红包卡3
        public static final int PACKAGE_STAMP = 67;//无上光荣印章

        public static final int PACKAGE_SINGCARD = 68;//唱歌卡
        public static final int PACKAGE_INVISIBLECARD = 69;//隐身卡

        public static final int PACKAGE_ICECREAM2 = 70;  //机甲加冰淇淋卡2

        /**
         * Though declared last, 6 and 5 fill the gap between PACKAGE_ZAN 4 and PACKAGE_HIGH 7.
         */
        public static final int PACKAGE_NB = 6;
        public static final int PACKAGE_ZHENHAOTING = 5;
        public static final int PACKAGE_MAX = 1000;
    }

    /**
     * Same constant-only inner class pattern as Package; the codes span 1 to 34 plus 1000 to 1003.
     */
    public final class Mount {

        public static final int eMOUNT_TYPE_MAMMON_A = 1; // 财神
        public static final int eMOUNT_TYPE_GUARD_A = 2; // 守护
        public static final int eMOUNT_TYPE_BOSS_LEVEL1 = 3; // boss1
        public static final int eMOUNT_TYPE_BOSS_LEVEL2 = 4; // boss2
        public static final int eMOUNT_TYPE_BOSS_LEVEL3 = 5; // boss3
        public static final int eMOUNT_TYPE_BOSS_LEVEL4 = 6; // boss4
        public static final int eMOUNT_TYPE_BOSS_LEVEL5 = 7; // boss5
        public static final int eMOUNT_TYPE_MAOLU = 8; // 卤猫
        public static final int eMOUNT_TYPE_REDPHONIX = 9; // 火凤凰
        public static final int eMOUNT_TYPE_BLUEPHONIX = 10; // 蓝凤凰
        public static final int eMOUNT_TYPE_WOLF = 11; // 狼
        /**
         * Declaration order is not value order: ZHUQUE is 1002 and BAIHU 1001.
         */
        public static final int eMOUNT_TYPE_QINGLONG = 1000; // 青龙
        public static final int eMOUNT_TYPE_ZHUQUE = 1002; // 朱雀
        public static final int eMOUNT_TYPE_BAIHU = 1001; // 白虎
        public static final int eMOUNT_TYPE_QILING = 1003; // 麒麟
        public static final int eMOUNT_TYPE_PANTHER = 12;   //黑豹

        public static final int eMOUNT_TYPE_GUARD_B = 13;
        public static final int eMOUNT_TYPE_GUARD_C = 14;
        public static final int eMOUNT_TYPE_GUARD_D = 15;
        public static final int eMOUNT_TYPE_GUARD_E = 23;
        public static final int eMOUNT_TYPE_GUARD_F = 24;
        public static final int eMOUNT_TYPE_GUARD_G = 25;
        public static final int eMOUNT_TYPE_GUARD_H = 26;
        public static final int eMOUNT_TYPE_GUARD_I = 27;


        public static final int eMOUNT_TYPE_MAMMON_B = 16; // 财神
        public static final int eMOUNT_TYPE_MAMMON_C = 17; // 财神
        public static final int eMOUNT_TYPE_MAMMON_D = 18; // 财神

        public static final int eMOUNT_TYPE_YANGTUO = 19; // 羊驼

        public static final int eMOUNT_TYPE_SUNDASHEN = 20; //孙大圣

        public static final int eMOUNT_TYPE_GUARD_MINI = 28; //迷你守护
        public static final int eMOUNT_TYPE_GUARD_SMART = 29; //智能守护

        /**
         * BOSS_LEVEL6 and 7 are 21 and 22, not the 8 and 9 that would follow BOSS_LEVEL5's 7.
         */
        public static final int eMOUNT_TYPE_BOSS_LEVEL6 = 21; //好萌boss
        public static final int eMOUNT_TYPE_BOSS_LEVEL7 = 22; //超皮boss

        public static final int eMOUNT_TYPE_SHOP_760LI = 30; //760里厢道
        public static final int eMOUNT_TYPE_SHOP_LP750 = 31; //兰博基尼LP750
        public static final int eMOUNT_TYPE_SHOP_BICYCLE = 32; //复古自行车
        public static final int eMOUNT_TYPE_SHOP_ROLLSROYCE = 33; //豪华轿车
        public static final int eMOUNT_TYPE_SHOP_REINDEERSLED = 34; //马鹿雪橇


    }

    public static final int YEAR_VOTE_FLASH = 51;

    //--------------------------------TA热度---------------------//
    public static final int TA_HOT = 45;


    //--------------------------------比赛---------------------//
    public static final int MATCH_AUDI_QUAL = -2;       // 海选
    /**
     * Codes 0 to 3 are the four in-progress stages, so stage >= MATCH_AUDITION separates them from
     * the negative states -1 to -5.
     */
    public static final int MATCH_QUAL_SEMI = -3;       // 晋级赛
    public static final int MATCH_SEMI_FINAL = -4;      // 半决赛
    public static final int MATCH_END = -5;     //比赛结束
    public static final int MATCH_NO_BEGIN = -1;        //没开始
    public static final int MATCH_AUDITION = 0;     //海选（比赛中）
    public static final int MATCH_QUALIFIER = 1;        //晋级赛（比赛中）
    public static final int MATCH_SEMIFINALS = 2;       //半决赛（比赛中）
    public static final int MATCH_FINALS = 3;   //决赛（比赛中）

    //门票类型
    public static final int MATCH_FREE_TICKET = 30;  //免费门票
    /**
     * Ticket kinds 30 and 31 are separate from the stage codes -5 to 3.
     */
    public static final int MATCH_FEE_TICKET = 31;    //付费门票

    /**
     * Mutable static flag, false until some code sets it; like SHOW_NOTIFICATION it is shared by
     * the whole process.
     */
    public static boolean START_LOGIN_IN = false;   // 启动APP直接进入登录界面

}
