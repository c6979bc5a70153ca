/*
 * Empty marker classes that serve as notification types. A listener learns which change happened
 * from the class alone, since none of them carries data.
 */
package com.quadania.dudu.core;

public class MsgOberservers {
    // 用户信息改变
    public static class UserInfoHadChange {
    }

    // 主播头像改变
    public static class ChannelSingerFaceChange {
    }

    // 点击头像退出频道
    public static class ChannelExitByIcon {
    }

    public static class ChannelSingerChange {
    }

    // 粉丝团列表改变
    public static class FlockListChange {
    }

    // 大厅的粉丝任务通知
    public static class MyFllowAwawdNotify {
    }

    // 我的关注列表刷新
    public static class MyFllowSingerListNotify {
    }

    // 福临门红点提醒
    public static class FulinmenNotify {
    }
}
