// Stand-in for ShareSDK's QZone platform name (social share service, not available here).
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
