// Stand-in for ShareSDK's QQ platform name (social share service, not available here).
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
