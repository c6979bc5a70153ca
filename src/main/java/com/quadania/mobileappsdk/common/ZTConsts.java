package com.quadania.mobileappsdk.common;

public class ZTConsts {
    public static class Config {
        /** The SDK account server (real-name binding); the system property "zt.login.url" replaces it. */
        public static final String CONFIG_V4_LOGIN_URL = System.getProperty("zt.login.url", "https://login.sdk.example");
        public static final String CONFIG_USER_PRIVACY_SWITCH = "config.user.privacy.switch";
        public static final String CONFIG_CHILDREN_PRIVACY_SWITCH = "config.children.privacy.switch";
    }

    public static class SharePreferenceParams {
        public static final String EVVENIA_LANGUAGE_ZH = "zh";
    }
}
