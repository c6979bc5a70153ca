package com.quadania.newdudu.manager.im;

import com.quadania.newdudu.manager.BaseManager;

/**
 * IM管理类：会话、关系（好友/群）与嘟嘟小助手三个组件
 */
public class ImManager extends BaseManager {

    private SessionComponent sessionComponent = new SessionComponent();
    private RelationalComponent relationalComponent = new RelationalComponent();
    private SecretaryComponent secretaryComponent = new SecretaryComponent();

    private ImManager() {
        addComponents(sessionComponent, relationalComponent, secretaryComponent);
    }

    private static class InstanceHolder {
        public static ImManager instance = new ImManager();
    }

    public static ImManager getInstance() {
        return InstanceHolder.instance;
    }

    public SessionComponent getSessionComponent() {
        return sessionComponent;
    }

    public SecretaryComponent getSecretaryComponent() {
        return secretaryComponent;
    }

    @Override
    protected void onRegister() {

    }
}
