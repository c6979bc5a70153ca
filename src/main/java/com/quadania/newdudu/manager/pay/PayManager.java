/*
 * Forwards payment requests from event messages to native calls, with no state of its own. In
 * onRegister, each request event type gets its own subscription. Each handler builds the matching
 * request data object from the event's fields and passes it, along with the event's own callback,
 * to MsgHelper.jniSend. Replies therefore go straight to that callback and never come back through
 * this manager. One shared instance is created lazily through a holder class.
 */
package com.quadania.newdudu.manager.pay;

import com.quadania.newdudu.bus.msg.MsgHelper;
import com.quadania.newdudu.bus.msg.event.pay.PayEvent;
import com.quadania.newdudu.bus.msg.jni.bean.pay.CurrentVipInfoReqData;
import com.quadania.newdudu.bus.msg.jni.bean.pay.GiantPointReqData;
import com.quadania.newdudu.bus.msg.jni.bean.pay.MobilePlatfromTokenReqData;
import com.quadania.newdudu.bus.msg.jni.bean.pay.UseGiantPointReqData;
import com.quadania.newdudu.bus.msg.jni.bean.pay.VipChargeReqData;
import com.quadania.newdudu.bus.msg.jni.bean.pay.VipChargeStandardReqData;
import com.quadania.newdudu.manager.BaseManager;

import io.reactivex.functions.Consumer;

public class PayManager extends  BaseManager {

    /**
     * Returns the one shared manager; the first call loads InstanceHolder, which builds it, and
     * the JVM's class initialization runs that creation only once.
     */
    public static PayManager getInstance(){
        return PayManager.InstanceHolder.instance;
    }

    /**
     * Holder class, not loaded until getInstance first touches it, so the manager is not built
     * before it is needed.
     */
    private static class InstanceHolder{
        public static  PayManager instance = new PayManager();
    }

    /**
     * Private, so getInstance is the only way code outside this class gets a PayManager.
     */
    private PayManager(){

    }

    /**
     * Adds six subscriptions, one per request event type; events of these types cannot reach a
     * handler here until these addSubscribe calls have run.
     */
    @Override
    protected void onRegister() {
        addSubscribe(PayEvent.ReqPlatformTokenEvent.class, new Consumer<PayEvent.ReqPlatformTokenEvent>() {
            @Override
            public void accept(PayEvent.ReqPlatformTokenEvent reqPlatformTokenEvent) throws Exception {
                MsgHelper.jniSend(new MobilePlatfromTokenReqData(),reqPlatformTokenEvent.callback);
            }
        });
        addSubscribe(PayEvent.ReqGiantPointEvent.class, new Consumer<PayEvent.ReqGiantPointEvent>() {
            @Override
            public void accept(PayEvent.ReqGiantPointEvent reqGiantPointEvent) throws Exception {
                MsgHelper.jniSend(new GiantPointReqData(),reqGiantPointEvent.callback);
            }
        });
        addSubscribe(PayEvent.ReqUseGiantPointEvent.class, new Consumer<PayEvent.ReqUseGiantPointEvent>() {
            @Override
            public void accept(PayEvent.ReqUseGiantPointEvent reqUseGiantPointEvent) throws Exception {
                // Only the coin amount is read from this event to build the request.
                MsgHelper.jniSend(new UseGiantPointReqData(reqUseGiantPointEvent.coin),reqUseGiantPointEvent.callback);
            }
        });
        addSubscribe(PayEvent.ReqCurrentUserVipInfoEvent.class, new Consumer<PayEvent.ReqCurrentUserVipInfoEvent>() {
            @Override
            public void accept(PayEvent.ReqCurrentUserVipInfoEvent reqCurrentUserVipInfoEvent) throws Exception {
                MsgHelper.jniSend(new CurrentVipInfoReqData(),reqCurrentUserVipInfoEvent.callback);
            }
        });
        addSubscribe(PayEvent.ReqVipChargeStandardEvent.class, new Consumer<PayEvent.ReqVipChargeStandardEvent>() {
            @Override
            public void accept(PayEvent.ReqVipChargeStandardEvent reqVipChargeStandardEvent) throws Exception {
                MsgHelper.jniSend(new VipChargeStandardReqData(),reqVipChargeStandardEvent.callback);
            }
        });
        addSubscribe(PayEvent.ReqChargeVipEvent.class, new Consumer<PayEvent.ReqChargeVipEvent>() {
            @Override
            public void accept(PayEvent.ReqChargeVipEvent reqChargeVipEvent) throws Exception {
                // The event's mode, way and time go to the VipChargeReqData constructor in that
                // order, so changing the order sends the values in the wrong fields.
                MsgHelper.jniSend(new VipChargeReqData(reqChargeVipEvent.mode,reqChargeVipEvent.way,reqChargeVipEvent.time),reqChargeVipEvent.callback);
            }
        });
    }
}
