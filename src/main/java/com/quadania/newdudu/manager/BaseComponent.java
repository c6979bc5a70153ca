/*
 * Adapts RxComponent to the ComponentContact lifecycle. assembled passes straight to the subclass
 * hook onAssembled. unassembled runs onUnassembled before unSubscribe, so a subclass can still act
 * while its subscriptions exist.
 */
package com.quadania.newdudu.manager;

import com.quadania.newdudu.bus.component.RxComponent;

/**
 * 这个类是所有业务组件的基类
 * 【业务组件】是用户收发与业务强相关的消息
 */
public abstract class BaseComponent extends RxComponent implements ManagerContact.ComponentContact {

    @Override
    public void assembled() {
        onAssembled();
    }

    @Override
    public void unassembled() {
        onUnassembled();
        unSubscribe();
    }

    /**
     * 组装完成
     */
    protected abstract void onAssembled();

    /**
     * 注销前的处理
     */
    protected void onUnassembled() {

    }
}
