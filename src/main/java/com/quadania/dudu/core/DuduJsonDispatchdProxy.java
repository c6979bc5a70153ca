/*
 * Root JSON dispatcher that registers one sub-dispatcher per command family under a numeric key.
 * It keys each incoming response by its major command, so these keys line up with the numbers
 * given to addDispatch. Its own onNextRespJson only logs what reaches it.
 */
package com.quadania.dudu.core;

import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.core.dispatch.ADispatch;
import com.quadania.dudu.core.dispatch.impl.ChannelInnerJsonDispatch;
import com.quadania.dudu.core.dispatch.impl.ChannelJsonDispatch;
import com.quadania.dudu.core.dispatch.impl.GameCarJsonDispatch;
import com.quadania.dudu.core.dispatch.impl.IMJsonDispatch;
import com.quadania.dudu.core.dispatch.impl.RewardJsonDispatch;
import com.quadania.dudu.core.dispatch.impl.SystemJsonDispatch;
import com.quadania.dudu.core.dispatch.impl.UserJsonDispatch;

import org.liushui.mycommons.android.log.McLog;

public class DuduJsonDispatchdProxy extends ADispatch {

    /**
     * Created lazily by getInstance on first use and kept for the life of the process.
     */
    static DuduJsonDispatchdProxy instance;

    public static DuduJsonDispatchdProxy getInstance() {
        if(instance==null){
            instance = new DuduJsonDispatchdProxy();
        }
        return instance;
    }
        
    /**
     * The keys are major command numbers: IM is 100, user 101, channel list 102, in-channel 103,
     * reward 105, system 106 and game car 107. No dispatcher is registered under 104.
     */
    private DuduJsonDispatchdProxy() {
        addDispatch(IMJsonDispatch.getInstance(), 100);
        addDispatch(UserJsonDispatch.getInstance(), 101);
        addDispatch(ChannelJsonDispatch.getInstance(), 102);
        addDispatch(ChannelInnerJsonDispatch.getInstance(), 103);
        addDispatch(RewardJsonDispatch.getInstance(), 105);
        addDispatch(SystemJsonDispatch.getInstance(), 106);
        addDispatch(GameCarJsonDispatch.getInstance(), 107);
    }

    @Override
    public void onNextRespJson(int majorcmd, int minorcmd, RespJson respJson) {
        // Only logs; this proxy does no handling of its own.
        McLog.m(this, "onNextRespJson");
        McLog.i("respJson = "+ respJson);
    }
    
    @Override
    protected int getJsonKey(RespJson respJson) {
        // The major command is the lookup key. A response with majorCmd 103, for example, is keyed
        // to ChannelInnerJsonDispatch, registered under 103 in the constructor.
        return respJson.majorCmd;
    }
    
}
