package com.quadania.dudu.core.data;

import com.quadania.dudu.bean.entity.app.AppConfig;
import com.quadania.dudu.bean.entity.login.AccountInfo;

/**
 * Process-wide cache of the app configuration (made on first use) and the logged-in account.
 */
public class DataCache {
    private static DataCache instance = new DataCache();

    public static DataCache getInstance() {
        return instance;
    }

    private AppConfig appConfig;
    private AccountInfo accountInfo;

    private DataCache() {
    }

    public synchronized AppConfig getAppConfig() {
        if (appConfig == null) {
            appConfig = new AppConfig();
        }
        return appConfig;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }
}
