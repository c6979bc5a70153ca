package com.quadania.dudu.base;

/**
 * 更新UI
 */
public interface IUpdate {

    /**
     * 开始更新
     */
    void doResume();

    /**
     * 停止更新
     */
    void doPause();

}
