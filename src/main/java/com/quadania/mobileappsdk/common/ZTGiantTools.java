package com.quadania.mobileappsdk.common;

public class ZTGiantTools {
    /** Overseas builds set config.overseas to "1". */
    public static boolean isOverseas() {
        return "1".equals(IZTLibBase.getUserInfo().get("config.overseas"));
    }

    public static String getGameId() {
        return IZTLibBase.getUserInfo().get("game_id");
    }
}
