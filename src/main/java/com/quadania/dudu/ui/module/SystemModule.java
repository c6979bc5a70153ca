/*
 * Receives system responses through SystemJsonDispatch between init and unInit and keeps the
 * parsed results. A successful server-time answer is turned into the difference between server and
 * local clocks and stored under "system_server_time". A successful filter-string answer is parsed
 * and posted on RxBus for its subscribers.
 */
package com.quadania.dudu.ui.module;

import com.quadania.dudu.base.IAccount;
import com.quadania.dudu.base.ILife;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.resp.system.FilterStringRespObj;
import com.quadania.dudu.bean.json.resp.system.GetServerTimeRespObj;
import com.quadania.dudu.core.Cmds;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.dispatch.ADispatch;
import com.quadania.dudu.core.dispatch.impl.SystemJsonDispatch;
import com.quadania.newdudu.bus.RxBus;

import java.util.Date;

import org.liushui.mycommons.android.log.McLog;

public class SystemModule implements ILife, IAccount, Cmds.ISystemMinorCmds {
    static SystemModule instance;

    SystemJsonDispatch systemJsonDispatch;
    /**
     * The same array goes to addDispatch and removeDispatch, so unInit removes exactly what init
     * registered.
     */
    int[] cmds = {1};

    GetServerTimeRespObj getServerTimeRespObj;

    FilterStringRespObj filterStringRespObj;

    public static SystemModule getInstance() {
        if (instance == null) {
            synchronized (SystemModule.class) {
                if (instance == null) {
                    instance = new SystemModule();
                }
            }
        }
        return instance;
    }

    private SystemModule() {
        systemJsonDispatch = SystemJsonDispatch.getInstance();
    }

    @Override
    public void init() {
        // aDispatch is a field initializer and is already set here, though it is declared below
        // the constructor.
        systemJsonDispatch.addDispatch(aDispatch, cmds);
    }

    @Override
    public void unInit() {
        systemJsonDispatch.removeDispatch(cmds);
    }

    @Override
    public void onAccountLogin() {

    }

    @Override
    public void onAccountLogout() {

    }

    /**
     * 接收服务器的回应
     */
    ADispatch aDispatch = new ADispatch() {

        @Override
        public void onNextRespJson(int majorCmd, int minorCmd, RespJson respJson) {
            McLog.m(this, "onNextRespJson");
            McLog.i("respJson = " + respJson);

            switch (minorCmd) {
                case 1:
                    if (respJson.isSuccess()) {
                        getServerTimeRespObj = (GetServerTimeRespObj) DuduJsonUtils
                                .respJson2JsonObj(respJson, GetServerTimeRespObj.class);
                        McLog.i("getServerTimeRespObj = " + getServerTimeRespObj);

                        // timeStamp is in seconds; multiplying by 1000L gives milliseconds in long
                        // arithmetic.
                        Date serverTime = new Date(getServerTimeRespObj.timeStamp * 1000L);
                        Date localTime = new Date();

                        // A server time of 1000 s against a local clock of 998,500 ms stores
                        // 1,500: positive means the server is ahead.
                        long serverTLocal = serverTime.getTime() - localTime.getTime();
                        DuduSharePreferences.getAppSp().edit().putLong("system_server_time", serverTLocal).commit();

                    }
                    break;
                case 101:
                    if (respJson.isSuccess()) {
                        filterStringRespObj = (FilterStringRespObj) DuduJsonUtils.respJson2JsonObj(respJson, FilterStringRespObj.class);
                        // Any subscriber of FilterStringRespObj on the default bus receives the
                        // parsed list.
                        RxBus.getDefault().post(filterStringRespObj);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
