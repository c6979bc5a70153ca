package com.quadania.dudu.bean.entity.im;

/**
 * Plain data holder for one contact. All fields are public and mutable with no validation.
 */
public class FriendInfo {
    public int IsStick;
    // Long型
    public long duDuId;

    public String remarkName;

    public String displayName;

    public String faceFile;

    public String mood;

    // 会话列表显示 START
    // 最新一条聊天记录的显示文字
    public String lastMessage;
    // 最新一条聊天记录时间戳
    public long lastTimestamp;

    // 会话列表显示 END

    /**
     * VIP 等级
     */
    public int VIPLevel;

    /**
     * VIP 状态
     */
    public int VIPState;

    public int LoginDevice;

    public int onlineState;
}
