// Stand-in for ShareSDK's share panel themes (social share service, not available here).
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC
}
