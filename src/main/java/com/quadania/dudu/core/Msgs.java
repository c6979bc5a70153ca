/*
 * Groups observer message ids by module. Each interface takes its own block of 1000 from BASE_MSG
 * and numbers its messages upward from the block base; for example, IChannelMsgs starts at 3000
 * and uses 3001 to 3005.
 */
package com.quadania.dudu.core;

public class Msgs {
    static final int BASE_MSG = 1000;

    public static interface IUserMsgs {
        static final int MSG_USER = BASE_MSG * 1;
        // 用户信息变更相关消息
        static final int MSG_USER_INFO = MSG_USER + 1;
        // 我的关注的列表刷新
        static final int MSG_USER_MY_FOLLOW_SINGER_LIST_NODIFY = MSG_USER + 2;
        // 直播间里的用户粉丝任务提醒
        static final int MSG_USER_AWAWD_NOTIFY = MSG_USER + 3;
    }

    /**
     * 观察者模式的消息id，以MSG_开头，按模块分在对应的接口里，
     * 比如用户模块的用户消息，就在IUserMsgs里
     */
    public static interface IImMsgs {
        static final int MSG_IM = BASE_MSG * 2;
        // 粉丝团列表更新
        static final int MSG_FLOCK_LIST_CHANGE = MSG_IM + 1;
    }

    public static interface IChannelMsgs {
        static final int MSG_CHANNEL = BASE_MSG * 3;
        // 主播变更
        static final int MSG_CHANNEL_SINGER_CHANGE = MSG_CHANNEL + 1;
        // 主播头像的点击
        static final int MSG_CHANNEL_EXIT_BY_ICON = MSG_CHANNEL + 2;
        // 主播信息头像改变
        static final int MSG_CHANNEL_SINGER_INFO_FACE = MSG_CHANNEL + 3;
        // 彩蛋页面
        static final int MSG_CHANNEL_PRINCESS = MSG_CHANNEL + 4;
        static final int MSG_PERSENT_SCENE_ONCLICK = MSG_CHANNEL + 5;
    }

    public static interface IRewardMsgs {
        static final int MSG_REWARD = BASE_MSG * 4;
        // 免费礼物数量改变
        static final int MSG_FREE_TICKET_COUNT_CHANNGE = MSG_REWARD + 1;
        // 免费礼物倒计时
        static final int MSG_TICKET_TIME = MSG_REWARD + 2;
        // 开拍或者停拍
        static final int MSG_OPEN_OR_CLOSE_MATCH = MSG_REWARD + 3;
    }

    public static interface ISystemMsg {
        /**
         * This base is 5000 even though it shares its name with IRewardMsgs.MSG_REWARD, which is
         * 4000. A class that implements both interfaces cannot use the name unqualified, because
         * the reference is ambiguous.
         */
        static final int MSG_REWARD = BASE_MSG * 5;
        // 统计参数更新
        static final int MSG_UMENG_PARAM_UPDATE = MSG_REWARD + 1;
    }

    public static interface IFulinmen {
        static final int MSG_FULINMEN = BASE_MSG * 6;
        // 任务倒计时
        static final int MSG_FULINMEN_REMIND = MSG_FULINMEN + 1;
    }

    // 话题其他的消息id号
    public static interface ILiveMsg {
        static final int MSG_LIVE = BASE_MSG * 7;
        static final int MSG_LIVE_NOTIFY = MSG_LIVE + 1;
    }
    public static interface IFragmentMsgs {
        /**
         * This value is not derived from BASE_MSG. 3600 lies inside the 3000-3999 block of
         * IChannelMsgs, so channel ids must stay below it to remain distinct.
         */
        static final int ME_FRAGMENT =  3600;
    }
}
