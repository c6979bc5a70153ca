/*
 * Base for managers that own a list of child components and drive their lifecycle as a group. The
 * isRegister flag means only the first register call assembles each child in insertion order and
 * then calls onRegister; later calls return at once. unregister acts only while registered: it
 * clears the flag, unassembles each child, and then drops the manager's own subscriptions.
 */
package com.quadania.newdudu.manager;

import java.util.Arrays;
import java.util.Vector;

/**
 * 业务主控类的基类，统一管理一组子组件的组装与注销
 */
public abstract class BaseManager extends BaseComponent {
    /**
     * 增加许多子组件到主控类
     */
    protected void addComponents(ManagerContact.ComponentContact... component) {
        // Null or empty varargs are ignored, and duplicates are kept, so a child added twice is
        // assembled twice.
        if (component == null || component.length == 0) return;

        components.addAll(Arrays.asList(component));
    }

    /** 子组件列表 */
    private Vector<ManagerContact.ComponentContact> components = new Vector<ManagerContact.ComponentContact>();

    /** 注册业务消息，添加组件 */
    public void register() {
        onAssembled();
    }

    /** 注销业务消息 */
    public void unregister() {
        onUnregister();
    }

    /** 注册 flag，防止出现重复注册的问题 */
    private boolean isRegister = false;

    protected void onUnregister() {
        if (isRegister == false) {
            return;
        }
        isRegister = false;
        onUnassembled();
    }

    @Override
    protected void onUnassembled() {
        for (ManagerContact.ComponentContact component : components) {
            component.unassembled();
        }
        unSubscribe();
    }

    /** 注册并组装所有子组件，只执行一次 */
    @Override
    protected void onAssembled() {
        if (isRegister) {
            return;
        }

        // The flag is set before the loop, so a call back into register while a child is being
        // assembled returns instead of repeating the assembly.
        isRegister = true;
        for (ManagerContact.ComponentContact component : components) {
            component.assembled();
        }

        onRegister();
    }

    /** 注册完毕后的操作，需要子类进行重写 */
    protected abstract void onRegister();

}
