/*
 * A lazily created singleton that takes part in lifecycle and account callbacks; init and unInit
 * do nothing, and login and logout only write a log entry.
 */
package com.quadania.dudu.ui.module;

import com.quadania.dudu.base.IAccount;
import com.quadania.dudu.base.ILife;

import org.liushui.mycommons.android.log.McLog;

public class ChannelListModule implements ILife, IAccount {
    static ChannelListModule instance;

    /**
     * The first call creates the instance inside the class lock, and later calls return the stored
     * one.
     */
    public static ChannelListModule getInstance() {
        if (instance == null) {
            synchronized (ChannelListModule.class) {
                if (instance == null)
                    instance = new ChannelListModule();
            }
        }
        return instance;
    }

    private ChannelListModule() {

    }


    @Override
    public void init() {

    }

    @Override
    public void unInit() {

    }

    @Override
    public void onAccountLogin() {
        McLog.m(this, "onAccountLogin");
    }

    @Override
    public void onAccountLogout() {
        McLog.m(this, "onAccountLogout");
    }

    static int CHANNEL_NONE_ID = -1;
}
