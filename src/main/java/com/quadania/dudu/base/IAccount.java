package com.quadania.dudu.base;

/**
 * 账号相关事件处理
 */
public interface IAccount {

    /**
     * 登陆
     */
    void onAccountLogin();

    /**
     * 注销
     */
    void onAccountLogout();
}
