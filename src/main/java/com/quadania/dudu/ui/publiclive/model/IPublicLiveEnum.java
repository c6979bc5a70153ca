/*
 * Integer codes kept in two separate ranges: user role flags 100–103, described by their own
 * comments, and share targets 200–205.
 */
package com.quadania.dudu.ui.publiclive.model;

public interface IPublicLiveEnum {

    /**
     * 管理员
     */
    int MAN_FLAG = 100;

    /**
     * 权限
     */
    int POWER_FLAG = 101;

    /**
     * 开播主播
     */
    int SINGER_FLAG = 102;

    /**
     * 超级管理员
     */
    int SUPER_FLAG = 103;

    int SHARE_NULL = 200;

    int SHARE_MOMENTS = 201;

    int SHARE_WECHAT = 202;

    int SHARE_WEIBO = 203;

    int SHARE_QQ = 204;

    int SHARE_QZONE = 205;

}
