// Stand-in for ShareSDK's Wechat platform name (social share service, not available here).
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
