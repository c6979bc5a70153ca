package com.quadania.newdudu.bus.msg.jni.bean.im;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * One object serves both lookup result kinds; FindType says which set of fields is meaningful.
 */
public class ImUserOrFlockRespObj extends BaseJsonRespObj {
    /**
     * Defaults to 1, so a payload without FindType reads as a personal result.
     */
    public int FindType = 1;        // 查找结果类型，1：个人信息，2群
    public String NickName = "";            // 昵称
    public int IsStick = 0;		// 是否是精选达人，0：否，1：是；
    public String FaceFile = "";    // 头像图片文件
    /**
     * Field names match the JSON keys exactly, capitalisation included, because Gson maps by field
     * name.
     */
    public int DuDuID = 0;        // 嘟嘟号
    /**
     * No comment in the source; kept next to DuDuID.
     */
    public int DuDuShowID = 0;
    public String Mood = "";            // 心情宣言
    public int Level = 0;        // 等级
    /**
     * Medal and Medal_Expand are long because they may exceed the int range.
     */
    public long Medal = 0;        // 勋章
    public int FlowerNum = 0;    // 鲜花基数
    public int VIPState = 0;    // Vip身份；0x0：普通 0x1：VIP 0x2：SVIP
    public int VIPLevel = 0;    //  Vip等级
    public int LoginState = 0;    // 登录状态， 0：下线，1：在线，2：忙碌，3：离开
    public int IsFriend = 0;    // 是否是自己的好友 0：否；1：是
    public String RemarkName = "";        // 好友的备注
    public String GroupName = "";        // 好友所在的组
    public int GroupID = 0;        // 组的ID
    /**
     * FlockID is int here, while the exit request sends it as a long.
     */
    public int FlockID = 0;      // 群ID
    public int OwnerID = 0;      // 群主ID
    public String Comment = "";          // 群描述
    public int IsFlockMember = 0;    // 是不是群成员
    public int FlockMsgStyle = 0;     // 群消息方式
    public int IsBlockPic = 0;     // 是否屏蔽图片
    public String FlockMyCard = "";       // 我在群里的名片
    public int IsFamilyFlock = 0;       // 是不是公会群
    public String GameName = "";     // 游戏昵称
    public String GameZoneName = "";       // 游戏区域
    /**
     * Used together with Medal.
     */
    public long Medal_Expand = 0;     // 勋章扩展
    public int DiscussGroupID = 0;    // 讨论组ID
    public int IsDiscussGroupMember = 0;    // 是否是讨论组成员
    public int DiscussGroupMsgSet = 0;     // 讨论组消息方式
}
