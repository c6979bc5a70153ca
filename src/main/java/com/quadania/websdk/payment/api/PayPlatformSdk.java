/*
 * Singleton that starts a web payment screen and reports its result back. pay checks the fee,
 * stores the callback in a static field and builds a signed parameter map, recording the order
 * number and orientation along the way. It then starts WebPayActivity with that map. A later
 * callback call passes a GiantPayResp to the stored listener, resets the pay flags and closes
 * WebPayActivity. initSDK must run before pay, because pay starts the screen from the stored
 * activity.
 */
package com.quadania.websdk.payment.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quadania.mobileappsdk.log.GiantSDKLog;
import com.quadania.mobileappsdk.utils.ActivityUtils;
import com.quadania.mobileappsdk.utils.Md5Util;
import com.quadania.websdk.payment.base.BasePayResq;
import com.quadania.websdk.payment.bean.GiantPayReq;
import com.quadania.websdk.payment.bean.GiantPayResp;
import com.quadania.websdk.payment.ui.WebPayActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description : 支付sdk
 */
public final class PayPlatformSdk {

    /**
     * Holder idiom: the JVM creates INSTANCE_ only when getInstance first touches Holder, and
     * class initialisation makes that creation happen once.
     */
    private static class Holder {
        private static final PayPlatformSdk INSTANCE_ = new PayPlatformSdk();
    }

    public static PayPlatformSdk getInstance() {
        return Holder.INSTANCE_;
    }

    private Activity activity;
    /**
     * Public and static, so it persists between calls; pay overwrites it and callback clears it
     * only after closing WebPayActivity.
     */
    public static IPayCallback mIPayCallback;
    private boolean mIsHorizontalScreen;
    private String appid;
    private String order3rd;
    private boolean isWeiXinH5Pay = false; //是否是微信h5支付
    private boolean isWeixinPay = false; //是否是微信支付
    private boolean isSendmessge = true;

    public void initSDK(final Activity activity) {
        this.activity = activity;
    }

    public void setLog() {
    }

    public void pay(GiantPayReq payReq, IPayCallback IPayCallback) {
        // A null or empty fee logs an error and returns without storing the callback or starting
        // the screen.
        if (TextUtils.isEmpty(payReq.getFee())) {
            GiantSDKLog.getInstance().e("\u91d1\u989d\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        } else {
            try {
                // The parse only checks the format and its result is discarded, so "12.5" passes
                // while "abc" throws and aborts the payment.
                Float.valueOf(payReq.getFee());
            } catch (Exception e) {
                GiantSDKLog.getInstance().e("\u4f20\u5165\u7684\u91d1\u989d\u683c\u5f0f\u6709\u8bef");
                return;
            }
        }
        // Stored before launching so that a later callback call can reach this listener.
        mIPayCallback = IPayCallback;
        Bundle bundle = new Bundle();
        List<Map<String, String>> payMapList = new ArrayList<>();
        // The map is sent as a one-entry list under the key payCoreList; the cast works because
        // ArrayList and HashMap are Serializable.
        payMapList.add(PayPlatformSdk.this.getPayMap(payReq));
        bundle.putSerializable("payCoreList", (Serializable) payMapList);
        Intent intent = new Intent(activity, WebPayActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 回调支付结果并关闭支付页面
     *
     * @param msg 异常信息
     * @param code 结果状态
     */
    public void callback(String msg, int code) {
        // With no stored listener the result is dropped, but the flags are still reset and the
        // screen is still closed.
        if (mIPayCallback != null) {
            BasePayResq resq = new GiantPayResp();
            resq.setOrder3rd(order3rd);
            // The exception message is set only for a non-empty msg; otherwise the response keeps
            // its default.
            if (!TextUtils.isEmpty(msg)) {
                resq.setExceptionMsg(msg);
            }
            mIPayCallback.onPayResp(code, resq);
        }

        isWeiXinH5Pay = false;
        isWeixinPay = false;
        isSendmessge = false;
        // The listener is cleared only when WebPayActivity was found and finished, so a later
        // callback with no open screen reaches it again.
        if (ActivityUtils.isActivityExistsInStack(WebPayActivity.class)) {
            ActivityUtils.finishActivity(WebPayActivity.class);
            mIPayCallback = null;
        }
    }

    /**
     * 生成支付参数
     *
     * @param payReq 支付请求
     * @return 支付参数
     */
    private Map<String, String> getPayMap(GiantPayReq payReq) {
        Map<String, String> payMap = new HashMap<>(16);
        payMap.put("appid", payReq.getAppid());
        payMap.put("fee", payReq.getFee());

        if (!TextUtils.isEmpty(payReq.getNotify())) {
            payMap.put("notify", payReq.getNotify());
        }

        payMap.put("order3rd", payReq.getOrder3rd());

        // Kept so that callback and getOrder3rd can report which order the result belongs to.
        order3rd = payReq.getOrder3rd();
        payMap.put("pid", payReq.getPid());

        payMap.put("timestamp", payReq.getTimestamp());

        // A sign supplied by the caller is used as is; otherwise one is computed as the MD5 of the
        // string below.
        if (!TextUtils.isEmpty(payReq.getSign())) {
            payMap.put("sign", payReq.getSign());
        } else {
            //拼接字符串
            String signStr = "";
            String subject = "";
            String paypeople = "";
            if (!TextUtils.isEmpty(payReq.getSubject())) {
                subject = "&subject=" + payReq.getSubject();
            }
            if (!TextUtils.isEmpty(payReq.getPaypeople())) {
                paypeople = "&paypeople=" + payReq.getPaypeople();
            }
            // Keys are joined in alphabetical order and the key is appended with no separator. For
            // key K this gives
            // appid=A&fee=1&notify=N&order3rd=O&pid=P&ter=android&timestamp=T&uid=U&v=V&viewtype=1K.
            // subject and paypeople appear only when non-empty, but notify and uid are always
            // included here even when the map leaves them out.
            signStr = "appid=" + payReq.getAppid()
                    + "&fee=" + payReq.getFee()
                    + "&notify=" + payReq.getNotify()
                    + "&order3rd=" + payReq.getOrder3rd()
                    + paypeople
                    + "&pid=" + payReq.getPid()
                    + subject
                    + "&ter=android"
                    + "&timestamp=" + payReq.getTimestamp()
                    + "&uid=" + payReq.getUid()
                    + "&v=" + payReq.getVersion()
                    + "&viewtype=" + payReq.getViewtype() + payReq.getKey();
            String md5 = Md5Util.encode(signStr);
            payMap.put("sign", md5);
        }

        if (!TextUtils.isEmpty(payReq.getSubject())) {
            payMap.put("subject", payReq.getSubject());
        }

        if (!TextUtils.isEmpty(payReq.getPaypeople())) {

            payMap.put("paypeople", payReq.getPaypeople());
        }

        if (!TextUtils.isEmpty(payReq.getUid())) {
            payMap.put("uid", payReq.getUid());
        }

        payMap.put("ter", "android");//android版

        payMap.put("v", payReq.getVersion());

        // "1" clears the horizontal flag and "2" sets it; any other value keeps what the previous
        // call left, which starts as false.
        if ("1".equals(payReq.getViewtype())) {
            mIsHorizontalScreen = false;
        }
        if ("2".equals(payReq.getViewtype())) {
            mIsHorizontalScreen = true;
        }
        payMap.put("viewtype", payReq.getViewtype());
        return payMap;
    }

    /**
     * 横竖屏选择
     */
    public boolean ismIsHorizontalScreen() {
        return mIsHorizontalScreen;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    /**
     * 获取订单号
     */
    public String getOrder3rd() {
        return order3rd;
    }

    /**
     * 是否是微信h5支付
     */
    public boolean isWeiXinH5Pay() {
        return isWeiXinH5Pay;
    }

    public void setWeiXinH5Pay(boolean weiXinH5Pay) {
        isWeiXinH5Pay = weiXinH5Pay;
    }

    public boolean isWeixinPay() {
        return isWeixinPay;
    }

    public void setWeixinPay(boolean weixinPay) {
        isWeixinPay = weixinPay;
    }

    public boolean isSendmessge() {
        return isSendmessge;
    }

    public void setSendmessge(boolean sendmessge) {
        isSendmessge = sendmessge;
    }
}
