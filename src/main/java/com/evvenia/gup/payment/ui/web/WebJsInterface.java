/*
 * Exposes methods to page JavaScript. Install checks and loading-indicator calls are forwarded to
 * a Callback supplied by the host. Payment results and re-recharge requests go straight to
 * PayPlatformSdk, and analytics events go by reflection to an analytics SDK. With a null Callback,
 * every forwarded query returns false and the loading calls do nothing. The WebView calls these
 * methods on its bridge thread, not the UI thread.
 */
package com.evvenia.gup.payment.ui.web;

import android.webkit.JavascriptInterface;

import com.evvenia.gup.payment.api.PayPlatformSdk;
import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.log.GiantSDKLog;
import com.quadania.mobileappsdk.utils.AppUtils;
import com.quadania.mobileappsdk.utils.DeviceUtils;
import com.quadania.mobileappsdk.utils.ReflectUtils;

public class WebJsInterface {

    private static final String TAG = "GiantSdkPayBase";

    private Callback mCallback;

    public WebJsInterface(Callback mCallback) {
        this.mCallback = mCallback;
    }

    @JavascriptInterface
    public boolean isInstallWX() {
        GiantSDKLog.getInstance().d(TAG, "WebJsInterface:isInstallWX-");

        if (mCallback != null) {
            return mCallback.isInstallWX();
        }
        return false;
    }

    @JavascriptInterface
    public boolean isInstallPayClient(String packageName) {
        GiantSDKLog.getInstance().d(TAG, "WebJsInterface:isInstallPayClient-");

        if (mCallback != null) {
            return mCallback.isInstallPayClient(packageName);
        }
        return false;
    }

    @JavascriptInterface
    public void reRecharge(){
        GiantSDKLog.getInstance().d(TAG,"WebJsInterface:reRecharge-");
        //重新生成订单
        PayPlatformSdk.getInstance().callback(null,70);
    }

    @JavascriptInterface
    public String getmachineinfo(){
        GiantSDKLog.getInstance().d(TAG,"WebJsInterface:getmachineinfo-");
        return String.format("%s,%s", DeviceUtils.getIMSI(),DeviceUtils.getMacAddress());
    }

    @JavascriptInterface
    public void showLoading(){
        if (mCallback != null) {
            mCallback.showLoading();
        }
    }

    @JavascriptInterface
    public void closeLoading(){
        if (mCallback != null) {
            mCallback.closeLoading();
        }
    }

    @JavascriptInterface
    public boolean isInstallAppByPackage(String packageName) {
        GiantSDKLog.getInstance().d(TAG,"WebJsInterface:isInstallAppByPackage-");
        return false;
    }

    @JavascriptInterface
    public void logEvent(String eventkey,String eventValue) {
        try {
            GiantSDKLog.getInstance().d(TAG,"WebJsInterface:logEvent-"+eventkey);
            // The analytics class is looked up by name. instance is called with the current
            // Activity, and then event is called on its result with the key, the value, 0 and
            // true. If that SDK is absent, the Throwable is printed and the page sees no error.
            ReflectUtils.reflect("giant.datasdk.api.GADCSDKApi").method("instance", IZTLibBase.getInstance().getActivity()).method("event", new Object[]{
                    eventkey,
                    eventValue,
                    Integer.valueOf(0),
                    Boolean.valueOf(true)
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public boolean checkInstalledAlert(String packageName, String msg) {
        if (mCallback != null) {
            return mCallback.checkInstalledAlert(packageName, msg);
        }
        return false;
    }

    @JavascriptInterface
    public void notifyPaymentResults(String result){
        GiantSDKLog.getInstance().d(TAG,"WebJsInterface:notifyPaymentResults-"+result);

        // Unknown strings keep the default 50, the same as "cancel". The codes match Router's
        // exit-URL codes: "done" gives 10, as a success URL does there, and "doing" gives 60, as
        // "result=check" does. Only the state is set here; no callback is sent.
        int state=50;
        if ("failed".equals(result)) {
            state = 20;
        } else if ("done".equals(result)) {
            state = 10;
        } else if ("doing".equals(result)) {
            state = 60;
        } else if ("cancel".equals(result)) {
            state = 50;
        }
        PayPlatformSdk.getInstance().setCurrentState(state);
    }

    @JavascriptInterface
    public boolean checkAppInstalled(String appId) {
        // AppUtils decides installation from the string passed in as appId.
        if(!AppUtils.isAppInstalled(appId))
        {
            return false;
        }
        return true;
    }

    @JavascriptInterface
    public String getSDKVersion(){
        return "3.0.1";
    }

    /**
     * Implemented by the host. Its methods are called from the JavaScript bridge thread, so
     * implementations that touch views have to switch to the UI thread.
     */
    public interface Callback {

        void showLoading();

        void closeLoading();

        boolean checkInstalledAlert(String jsonStr, String onBackUrl);

        boolean isInstallWX();

        boolean isInstallPayClient(String onBackUrl);
    }
}
