// Stand-in for ShareSDK's SinaWeibo platform name (social share service, not available here).
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
