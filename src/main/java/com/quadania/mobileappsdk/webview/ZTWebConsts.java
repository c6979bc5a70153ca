/*
 * Holds two login URL templates whose %s slot takes a query string.
 */
package com.quadania.mobileappsdk.webview;

public final class ZTWebConsts {

    public static final String FUN_LOGIN_URL = "https://channel.example/game/fun/login?%s";

    public static final String FORUM_LOGIN_URL = "https://community.example/dist/?%s";

}
