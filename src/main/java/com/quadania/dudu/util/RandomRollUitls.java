package com.quadania.dudu.util;

import java.util.Random;

/**
 * Picks the text that goes with a shared room link.
 */
public class RandomRollUitls {

    static final String[] SHARE_TEXTS = {
            "我在嘟嘟直播，快来一起聊天吧！",
            "好声音正在嘟嘟直播，点开就能听！",
            "嘟嘟直播间邀请你来玩，一起嗨！"
    };

    static final Random RANDOM = new Random();

    public static String randomShareText() {
        return SHARE_TEXTS[RANDOM.nextInt(SHARE_TEXTS.length)];
    }
}
