/*
 * Defines the request objects for reading the account's points, redeeming points for coins,
 * reading VIP info and VIP price tiers, charging VIP, and fetching a platform token. Each nested
 * class is implicitly public and static and implements PayEvent, so every one of them is also a
 * BaseEvent. Each pairs its input values, if any, with an EventCallback whose type argument names
 * the response class it expects. The constructors only store their arguments in public, mutable
 * fields and check nothing, so a null callback or any int value is kept as given.
 */
package com.quadania.newdudu.bus.msg.event.pay;

import com.quadania.dudu.bean.json.resp.pay.ChargeVipRespObj;
import com.quadania.dudu.bean.json.resp.pay.MyVipInfoRespObj;
import com.quadania.dudu.bean.json.resp.pay.RtnDuduPointBillObj;
import com.quadania.dudu.bean.json.resp.pay.RtnMobilePlatFromTokenObj;
import com.quadania.dudu.bean.json.resp.pay.RtnPointBillRedeemCoinObj;
import com.quadania.dudu.bean.json.resp.pay.VipChargeStandardRespObj;
import com.quadania.newdudu.bus.msg.event.BaseEvent;
import com.quadania.newdudu.bus.msg.event.EventCallback;

public interface PayEvent extends BaseEvent {

    /**
     * 获取当前账号积分
     */
    class ReqGiantPointEvent implements PayEvent {

        /**
         * Public and non-final, so the callback can be replaced after construction, and nothing
         * here rejects null.
         */
        public EventCallback<RtnDuduPointBillObj> callback;

        public ReqGiantPointEvent(EventCallback<RtnDuduPointBillObj> callback) {
            this.callback = callback;
        }
    }

    /**
     * 请求使用积分兑换金币
     */
    class ReqUseGiantPointEvent implements PayEvent {
        /**
         * The zero initializer never survives, because the only constructor always overwrites
         * coin: new ReqUseGiantPointEvent(50, cb) leaves coin at 50.
         */
        public int coin = 0;
        public EventCallback<RtnPointBillRedeemCoinObj> callback;

        public ReqUseGiantPointEvent(int coin,EventCallback<RtnPointBillRedeemCoinObj> callback) {
            this.callback = callback;
            this.coin = coin;
        }
    }

    /**
     * 获取当前账号vip信息
     */
    class ReqCurrentUserVipInfoEvent implements PayEvent {

        public EventCallback<MyVipInfoRespObj> callback;

        public ReqCurrentUserVipInfoEvent(EventCallback<MyVipInfoRespObj> callback) {
            this.callback = callback;
        }

    }

    /**
     * 获取Vip充值标准
     */
    class ReqVipChargeStandardEvent implements PayEvent {

        public EventCallback<VipChargeStandardRespObj> callback;

        public ReqVipChargeStandardEvent(EventCallback<VipChargeStandardRespObj> callback) {
            this.callback = callback;
        }

    }

    /**
     * 发送充值VIP请求
     */
    class ReqChargeVipEvent implements PayEvent {

        /**
         * mode, way and time are plain ints copied in constructor order (mode, way, time), and no
         * range is enforced here, so their valid values are decided by whatever reads the event.
         */
        public int mode;
        public int way;
        public int time;
        public EventCallback<ChargeVipRespObj> callback;

        public ReqChargeVipEvent(int mode, int way, int time, EventCallback<ChargeVipRespObj> callback) {
            this.mode = mode;
            this.way = way;
            this.time = time;
            this.callback = callback;
        }
    }

    /**
     * 发送获取平台token请求
     */
    class ReqPlatformTokenEvent implements PayEvent {

        /**
         * Like the other requests in this file that take no input, this one carries only its
         * callback.
         */
        public EventCallback<RtnMobilePlatFromTokenObj> callback;

        public ReqPlatformTokenEvent(EventCallback<RtnMobilePlatFromTokenObj> callback) {
            this.callback = callback;
        }
    }
}
