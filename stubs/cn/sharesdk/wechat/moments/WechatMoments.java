// Stand-in for ShareSDK's WechatMoments platform name (social share service, not available here).
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
