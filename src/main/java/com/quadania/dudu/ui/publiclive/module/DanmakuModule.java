package com.quadania.dudu.ui.publiclive.module;

import android.content.Context;
import android.text.TextUtils;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 直播间弹幕: 准备弹幕视图, 把发出的弹幕文字交给它.
 */
public class DanmakuModule {
    Context context;
    DanmakuView danmakuView;

    public DanmakuModule(Context context, DanmakuView danmakuView) {
        this.context = context;
        this.danmakuView = danmakuView;
        danmakuView.prepare();
    }

    public void addDanmu(String text, String face) {
        if (TextUtils.isEmpty(text) || danmakuView == null) {
            return;
        }
        danmakuView.addDanmaku(text);
    }
}
