package com.quadania.dudu.bean.entity.im;

/**
 * One message shown in a chat.
 */
public class ChatMsgInfo {

    // 数据表id
    private long msgId;
    // 朋友id 群id 讨论组id 陌生人id
    private long uid;
    private String name;
    // 时间戳
    private long dateTime;
    // 显示的时间文字
    private String timeFormate;
    // 头像文件
    private String img;
    private String message;
    // 是否对方发送的消息
    private boolean msgType;
    private boolean read;
    // 消息备注,多人私聊时为说话人名字
    private String userParam;
    // 0 不刷新, 1 刷新
    private int refresh;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public String getTimeFormate() {
        return timeFormate;
    }

    public void setTimeFormate(String timeFormate) {
        this.timeFormate = timeFormate;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean getMsgType() {
        return msgType;
    }

    public void setMsgType(boolean msgType) {
        this.msgType = msgType;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getUserParam() {
        return userParam;
    }

    public void setUserParam(String userParam) {
        this.userParam = userParam;
    }

    public int getRefresh() {
        return refresh;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }
}
