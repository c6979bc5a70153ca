/*
 * Routes every payment and lifecycle call to one BasePayStrategy, picked by initSDK from a numeric
 * pay type, and returns results to a single registered IPayCallback. pay records the listener and
 * the order id. The strategy later reports through callback, which builds a GiantPayResp carrying
 * that order id, notifies the listener once and can close WebPayActivity. initSDK must run before
 * pay or any forwarding method, because those use the strategy without a null check. Shared state
 * lives in the lazily built singleton and the static listener field.
 */
package com.evvenia.gup.payment.api;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evvenia.gup.payment.base.BasePayResq;
import com.evvenia.gup.payment.base.BasePayStrategy;
import com.evvenia.gup.payment.base.DefaultPayStrategy;
import com.evvenia.gup.payment.base.OverseaPayStrategy;
import com.evvenia.gup.payment.base.ZTHTPayStrategy;
import com.evvenia.gup.payment.bean.GiantPayReq;
import com.evvenia.gup.payment.bean.GiantPayResp;
import com.evvenia.gup.payment.ui.WebPayActivity;
import com.evvenia.gup.payment.utils.ConstantsUtil;
import com.quadania.mobileappsdk.log.GiantSDKLog;
import com.quadania.mobileappsdk.utils.ActivityUtils;
import com.quadania.mobileappsdk.utils.ReflectUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 类说明：对接第三方SDK总控制入口
 */
public final class PayPlatformSdk {

    private Activity activity;
    private String appid;
    private String order3rd;
    private boolean mIsHorizontalScreen;
    private volatile String dcversion;
    /**
     * Starts true and is set to false once callback has delivered a result to a listener;
     * setSendmessge lets callers reset it.
     */
    private boolean isSendmessge =true;

    /**
     * Starts at 50 and is read and written only through the accessors below; volatile so a value
     * set on one thread is seen by others.
     */
    private volatile int currentState = 50;

    /**
     * The holder class is loaded only on the first getInstance call, and the JVM initializes it
     * once, so the singleton is created lazily without explicit locking.
     */
    private static class Holder {
        private static final PayPlatformSdk INSTANCE_ = new PayPlatformSdk();
    }

    public static PayPlatformSdk getInstance() {
        return Holder.INSTANCE_;
    }

    /**
     * 支付策略
     */
    private BasePayStrategy mCurrentPayStategy;
    /**
     * 接口回调
     */
    public static IPayCallback mIPayCallback;

    /**
     * Chooses the strategy: 0, 2 and 3 build local classes, while 1 and 4 load their classes by
     * name through ReflectUtils, passing an empty map and the activity. Any other value leaves the
     * previous strategy in place, which is null on a first call.
     */
    public void initSDK(Activity context, int payType) {
        this.activity = context;
        GiantSDKLog.getInstance().i("GiantSdkPayBase", "PayPlatformSdk:initSDK-payType=" + payType);
        try {
            if (0 == payType) {
                mCurrentPayStategy = new DefaultPayStrategy(null, context);
            } else if (1 == payType) {
                mCurrentPayStategy = (BasePayStrategy) ReflectUtils.reflect("com.evvenia.gup.payment.gp.GpPaySdk").newInstance(new HashMap<String, String>(), context).get();
            } else if (2 == payType) {
                mCurrentPayStategy = new OverseaPayStrategy(null, context);
            } else if (3 == payType) {
                mCurrentPayStategy = new ZTHTPayStrategy(null, context);
            } else if (4 == payType) {
                mCurrentPayStategy = (BasePayStrategy) ReflectUtils.reflect("com.evvenia.gup.payment.onestore.OneStorePaySdk").newInstance(new HashMap<String, String>(), context).get();
            }
        } catch (Throwable e) {
            // Reached when a class loaded by name is absent from the build or its constructor
            // fails; the error is only logged, and the strategy keeps its earlier value.
            GiantSDKLog.getInstance().e("GiantSdkPayBase", "PayPlatformSdk:initSDK-支付初始化异常，请检查对接步骤...");
            GiantSDKLog.getInstance().d("GiantSdkPayBase", "请检查\n1.对接了google支付没有配置google支付的gradle\n2.对接官方支付，config.payment.method配置的是google支付");
            GiantSDKLog.getInstance().e("GiantSdkPayBase", "Throwable:" + e.getMessage());
        }
    }

    public void pay(GiantPayReq giantPayReq, IPayCallback listener) {
        GiantSDKLog.getInstance().d("GiantSdkPayBase", "PayPlatformSdk:pay-GiantPayReq=" + giantPayReq.getProductId());
        // The listener is static and replaced on every pay, so only the most recent caller
        // receives the next result.
        PayPlatformSdk.mIPayCallback = listener;
        // Saved so callback can put it in the response, since the strategy reports back without
        // the request.
        this.order3rd = giantPayReq.getOrder3rd();
        mCurrentPayStategy.doPay(giantPayReq);
    }

    public void getPaidList(Map<String, String> map) {
        GiantSDKLog.getInstance().d("GiantSdkPayBase", "PayPlatformSdk:getPaidList-");
        mCurrentPayStategy.getPaidList(map);
    }

    public void getAlreadyPayList(Map<String, String> map) {
        GiantSDKLog.getInstance().d("GiantSdkPayBase", "PayPlatformSdk:getAlreadyPayList-");
        mCurrentPayStategy.getAlreadyPayList(map);
    }

    public void onDestroy() {
        mCurrentPayStategy.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        mCurrentPayStategy.onNewIntent(intent);
    }

    public void onCreate(Activity activity) {
        mCurrentPayStategy.onCreate(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mCurrentPayStategy.onActivityResult(requestCode, resultCode, data);
    }

    public void makeUp(Map<String, String> map) {
        GiantSDKLog.getInstance().d("GiantSdkPayBase", "PayPlatformSdk:makeUp-");
        mCurrentPayStategy.makeUp(map);
    }

    public void querySkuDetailsAsync(Map<String, String> map) {
        GiantSDKLog.getInstance().d("GiantSdkPayBase", "PayPlatformSdk:querySkuDetailsAsync-");
        mCurrentPayStategy.querySkuDetailsAsync(map);
    }

    public void setLog() {
    }

    /**
     * 支付回调
     */
    public void callback(String msg, int statue) {
        callback(msg, statue, true);
    }

    /**
     * Delivers at most one result per registered listener: after onPayResp the listener is
     * cleared, so a later call only tries to close the page. For example, callback("", 0) sends
     * status 0 with the stored order3rd and no exception message, because an empty msg is skipped.
     */
    public void callback(String msg, int statue, boolean isFinish) {
        GiantSDKLog.getInstance().i("GiantSdkPayBase", "PayPlatformSdk:callback-msg=" + msg + ",statue=" + statue + ",isFinish------" + isFinish);
        if (mIPayCallback != null) {
            BasePayResq resq = new GiantPayResp();
            resq.setOrder3rd(order3rd);
            if (!TextUtils.isEmpty(msg)) {
                resq.setExceptionMsg(msg);
            }
            mIPayCallback.onPayResp(statue, resq);
            isSendmessge =false;
            mIPayCallback = null;
        }

        try {
            // Finishing is attempted even when no listener was registered; failures from the
            // activity stack lookup are swallowed.
            if (isFinish) {
                if (ActivityUtils.isActivityExistsInStack(WebPayActivity.class)) {
                    ActivityUtils.finishActivity(WebPayActivity.class);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 延时后带状态重新打开支付页面
     */
    public void updatePageStatus(String resultStatus, final int state) {
        // Waits 500 ms on a new thread, then starts WebPayActivity on the activity saved by
        // initSDK, with the state under GIANT_PAY_STATUS and no transition animation; errors
        // inside the thread are dropped.
        GiantSDKLog.getInstance().d("GiantSdkPayBase", "PayPlatformSdk:updatePageStatus-resultStatus");
        try {
            new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(500);
                        Intent intent = new Intent(activity, WebPayActivity.class);
                        intent.putExtra(ConstantsUtil.GIANT_PAY_STATUS, state);
                        activity.startActivity(intent);
                        GiantSDKLog.getInstance().d("GiantSdkPayBase", "PayPlatformSdk:updatePageStatus-startActivity");
                        activity.overridePendingTransition(0, 0);
                    } catch (Throwable e) {
                    }
                }
            }.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public boolean ismIsHorizontalScreen() {
        return mIsHorizontalScreen;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getOrder3rd() {
        return order3rd;
    }

    public boolean isSendmessge() {
        return isSendmessge;
    }

    public void setSendmessge(boolean sendmessge) {
        isSendmessge = sendmessge;
    }

    public void setmIsHorizontalScreen(boolean mIsHorizontalScreen) {
        this.mIsHorizontalScreen = mIsHorizontalScreen;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public String getDcversion() {
        return dcversion;
    }

    public void setDcversion(String dcversion) {
        this.dcversion = dcversion;
    }
}
