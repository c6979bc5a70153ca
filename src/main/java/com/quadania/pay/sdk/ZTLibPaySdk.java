/*
 * Adapts a payment platform SDK to the IZTLibBase host interface, reading settings from the user
 * info map, chiefly config.payment.method, to pick the SDK's init mode and decide how each payment
 * request is built. Initialisation and login report success to the host at once through
 * sendMessage, with message types 8 and 1. Every payment outcome comes back as message type 3 with
 * an errcode. For methods 2 and 3, payQuadaNia builds the request from the pay info's JSON extra
 * and pays directly. Other methods go through the base class, and postPayQuadaNia builds the
 * request from pay info fields for methods 1 and 4 or from the JSON extra otherwise.
 */
package com.quadania.pay.sdk;

import com.evvenia.gup.payment.api.IPayCallback;
import com.evvenia.gup.payment.api.PayPlatformSdk;
import com.evvenia.gup.payment.base.BasePayResq;
import com.evvenia.gup.payment.bean.GiantPayReq;
import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.IZTListener;
import com.quadania.mobileappsdk.common.ZTMessage;
import com.quadania.mobileappsdk.common.ZTPayInfo;
import com.quadania.mobileappsdk.log.GiantSDKLog;

import java.math.BigInteger;
import java.util.Map;

import org.json.JSONObject;

public class ZTLibPaySdk extends IZTLibBase {
    /**
     * Returns the numeric channel id, or 1 when it is missing, not a number, or above 1000000000;
     * for example "25" gives 25 and "5000000000" gives 1. The BigInteger comparison handles values
     * of any length before parseInt is reached.
     */
    @Override
    public int getPlatform() {
        try {
            BigInteger b1 = new BigInteger(getUserInfo().get("config.channel_id"));
            BigInteger b2 = BigInteger.valueOf(1000000000);
            if (b1.compareTo(b2) == 1)
                return 1;
            else
                return Integer.parseInt(getUserInfo().get("config.channel_id"));
        } catch (Exception e) {
            return 1;
        }
    }

    @Override
    public boolean isLogined() {
        // Login state is not tracked here; loginQuadaNia likewise reports success unconditionally.
        return true;
    }

    @Override
    public void initQuadaNia(String uniqueId, String gameName,
                           boolean bOrientationLandscape, IZTListener ztMsgListener) {
        super.initQuadaNia(uniqueId, gameName, bOrientationLandscape, ztMsgListener);
        GiantSDKLog.getInstance().i("GiantSdkPay", "ZTLibPaySdk:initQuadaNia-gameId=" + uniqueId + ",appName=" + gameName + "isLandScape=" + bOrientationLandscape);
        // Payment methods 1 to 4 are passed through as the SDK init mode. Any other value, a
        // missing one, or an exception while reading the setting falls back to mode 0.
        try {
            if ("1".equals(getUserInfo().get("config.payment.method"))) {
                PayPlatformSdk.getInstance().initSDK(mActivity, 1);
            } else if ("2".equals(getUserInfo().get("config.payment.method"))) {
                PayPlatformSdk.getInstance().initSDK(mActivity, 2);
            } else if ("3".equals(getUserInfo().get("config.payment.method"))){
                PayPlatformSdk.getInstance().initSDK(mActivity, 3);
            } else if ("4".equals(getUserInfo().get("config.payment.method"))){
                PayPlatformSdk.getInstance().initSDK(mActivity, 4);
            }else{
                PayPlatformSdk.getInstance().initSDK(mActivity, 0);
            }
        } catch (Exception e) {
            PayPlatformSdk.getInstance().initSDK(mActivity, 0);
        }

        // 初始化成功
        ZTMessage ztMessage = new ZTMessage();
        // Success is reported whatever mode was chosen, without waiting on any result from the
        // SDK.
        ztMessage.errcode = 0;
        sendMessage(8, ztMessage);
    }

    @Override
    public void loginQuadaNia(String serverId, String roleId, boolean bAutoLogin) {
        super.loginQuadaNia(serverId, roleId, bAutoLogin);
        // 登陆成功
        ZTMessage ztMessage = new ZTMessage();
        // Login succeeds at once: after the base call, errcode 0 is sent as message type 1, with
        // no check against any server.
        ztMessage.errcode = 0;
        sendMessage(1, ztMessage);
    }
    @Override
    public String getAdapter() {
        return "quadania3";
    }

    @Override
    public String getChannelSDKVersion() {
        return "2.3.0_2020031610";
    }

    @Override
    protected void postPayQuadaNia() {
        // 开始支付
        final ZTPayInfo ztpi = getPayInfo();
        // Any exception while building or starting the payment, such as a key missing from the
        // JSON extra, is reported as errcode -1 on message type 3.
        try {
            GiantPayReq giantPayReq;
            // Methods 1 and 4 need only product, game and order fields from the pay info. Every
            // other method expects a full request, including a sign value, in the JSON extra.
            if ("1".equals(getUserInfo().get("config.payment.method")) || "4".equals(getUserInfo().get("config.payment.method"))) {
                giantPayReq = new GiantPayReq();
                giantPayReq.setProductId(ztpi.getProductId());
                giantPayReq.setProductName(ztpi.getProductName());
                giantPayReq.setAppid(ztpi.getGameId());
                giantPayReq.setOrder3rd(ztpi.getOrderId());
            } else {
                // getString and getInt throw when a key is absent, so the ten fields read below
                // are all required; subject and paypeople are optional.
                JSONObject jo = ztpi.getJsonExtra();
                final String appid = jo.getString("appid");
                final String pid = jo.getString("pid");
                final String timestamp = jo.getString("timestamp");
                final String notify = jo.getString("notify");
                final String uid = jo.getString("uid");
                final String fee = jo.getString("fee");
                final String order3rd = jo.getString("order3rd");
                // viewtype must be numeric in the JSON; it is read as an int and turned back into
                // a string for the request.
                final String viewtype = jo.getInt("viewtype") + "";
                final String v = jo.getString("v");
                final String sign = jo.getString("sign");
                giantPayReq = new GiantPayReq(appid, pid, timestamp, null, notify, uid, fee, order3rd, viewtype, v, sign);
                if (jo.has("subject")) {
                    giantPayReq.setSubject(jo.getString("subject"));
                }
                if (jo.has("paypeople")) {
                    giantPayReq.setPaypeople(jo.getString("paypeople"));
                }
            }
            PayPlatformSdk.getInstance().pay(giantPayReq, new IPayCallback() {
                @Override
                public void onPayResp(int i, BasePayResq basePayResq) {
                    // The order id returned by the SDK overwrites the one in the pay info before
                    // the result is sent, so anything reading getPayInfo afterwards sees the SDK's
                    // value.
                    getPayInfo().setOrderId(basePayResq.getOrder3rd());
                    // SDK result codes map to errcode as follows: 10 to 0, 60 to 1, 70 to 2, 80 to
                    // 3, 50 to 4, and any other code to -1. Each result is sent as message type 3.
                    if (10 == i) {
                        // 支付成功
                        ZTMessage ztMessage = new ZTMessage();
                        ztMessage.errcode = 0;
                        sendMessage(3, ztMessage);
                    } else if (60 == i) {
                        // 取消支付
                        ZTMessage ztMessage = new ZTMessage();
                        ztMessage.errcode = 1;
                        sendMessage(3, ztMessage);
                    } else if (70 == i) {
                        // 支付出错
                        ZTMessage ztMessage = new ZTMessage();
                        ztMessage.errcode = 2;
                        sendMessage(3, ztMessage);
                    } else if (80 == i) {
                        // 支付网络繁忙
                        ZTMessage ztMessage = new ZTMessage();
                        ztMessage.errcode = 3;
                        sendMessage(3, ztMessage);
                    } else if (50 == i) {
                        // 支付用户不存在
                        ZTMessage ztMessage = new ZTMessage();
                        ztMessage.errcode = 4;
                        sendMessage(3, ztMessage);
                    } else {
                        // 失败
                        ZTMessage ztMessage = new ZTMessage();
                        ztMessage.errcode = -1;
                        sendMessage(3, ztMessage);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ZTMessage ztMessage = new ZTMessage();
            ztMessage.errcode = -1;
            sendMessage(3, ztMessage);
        }

    }

    @Override
    public boolean payQuadaNia(ZTPayInfo ztPayInfo) {
        // Methods "2" and "3" bypass the base class flow and pay here directly, always returning
        // true; other methods use the base payQuadaNia, which presumably ends in postPayQuadaNia.
        if("2".equals(getUserInfo().get("config.payment.method")) || "3".equals(getUserInfo().get("config.payment.method"))){
            // The JSON extra is read back through getPayInfo only after setPayInfo and
            // covertPayParams have run on this pay info.
            setPayInfo(ztPayInfo);
            covertPayParams(ztPayInfo);

            GiantPayReq giantPayReq;
            try {
                JSONObject jo = getPayInfo().getJsonExtra();
                // Needs the same ten fields as postPayQuadaNia, with viewtype read as an int.
                giantPayReq = new GiantPayReq(jo.getString("appid"), jo.getString("pid"), jo.getString("timestamp"), null,
                        jo.getString("notify"), jo.getString("uid"), jo.getString("fee"), jo.getString("order3rd"),
                        jo.getInt("viewtype") + "", jo.getString("v"), jo.getString("sign"));
                if (jo.has("subject")) {
                    giantPayReq.setSubject(jo.getString("subject"));
                }
                if (jo.has("paypeople")) {
                    giantPayReq.setPaypeople(jo.getString("paypeople"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ZTMessage ztMessage = new ZTMessage();
                ztMessage.errcode = -1;
                sendMessage(3, ztMessage);
                // A request that cannot be built still returns true, after errcode -1 has been
                // sent, so the caller treats the payment as handled.
                return true;
            }
            PayPlatformSdk.getInstance().pay(giantPayReq, new IPayCallback() {
                @Override
                public void onPayResp(int i, BasePayResq basePayResq){
                    // Same code to errcode mapping as in postPayQuadaNia, but the order id is not
                    // updated here.
                    if(10 == i){
                        // 支付成功
                        ZTMessage ztMessage = new ZTMessage();
                        ztMessage.errcode = 0;
                        sendMessage(3, ztMessage);
                    } else if(60 == i){
                        // 取消支付
                        ZTMessage ztMessage = new ZTMessage();
                        ztMessage.errcode = 1;
                        sendMessage(3, ztMessage);
                    } else if(70 == i){
                        // 支付出错
                        ZTMessage ztMessage = new ZTMessage();
                        ztMessage.errcode = 2;
                        sendMessage(3, ztMessage);
                    } else if(80 == i){
                        // 支付网络繁忙
                        ZTMessage ztMessage = new ZTMessage();
                        ztMessage.errcode = 3;
                        sendMessage(3, ztMessage);
                    }

                    else if(50 == i){
                        // 支付用户不存在
                        ZTMessage ztMessage = new ZTMessage();
                        ztMessage.errcode = 4;
                        sendMessage(3, ztMessage);
                    }else{
                        // 失败
                        ZTMessage ztMessage = new ZTMessage();
                        ztMessage.errcode = -1;
                        sendMessage(3, ztMessage);
                    }
                }
            });
            // true is returned as soon as the SDK call is made; the outcome arrives later through
            // the callback.
            return true;

        }else {
            return super.payQuadaNia(ztPayInfo);
        }
    }

    /**
     * Passes the query map straight to the payment SDK; it needs no instance and sends no host
     * message.
     */
    public static void getPaidList(Map<String, String> param) {
        PayPlatformSdk.getInstance().getPaidList(param);
    }
}
