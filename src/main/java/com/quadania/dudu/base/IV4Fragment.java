package com.quadania.dudu.base;

/**
 * support.v4.Fragment适合单activity多Fragment共享的情况
 *
 */
public interface IV4Fragment {

    /**
     * 处理Toolbar的回退
     *
     * @return boolean 是否允许退出当前当前Fragment  true for 允许退出
     */
    boolean onBackPress();

    /**
     * 该Fragment激活该方法
     */
    void onChange();

}
