package com.quadania.dudu.ui.home.module.sports.bean;

import com.quadania.dudu.widget.dialog.DuduToast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 体育投票页分享结果提示
 */
public class SportPlatformActionListener implements PlatformActionListener {
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        DuduToast.shortShow("分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        DuduToast.shortShow("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        DuduToast.shortShow("取消分享");
    }
}
