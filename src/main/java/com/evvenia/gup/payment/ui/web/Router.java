package com.evvenia.gup.payment.ui.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.evvenia.gup.payment.api.PayPlatformSdk;
import com.evvenia.gup.payment.base.BaseWeb;
import com.evvenia.gup.payment.bean.GiantPayReq;
import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.ZTConsts;
import com.quadania.mobileappsdk.common.ZTDeviceUtil;
import com.quadania.mobileappsdk.common.ZTSharedPrefs;
import com.quadania.mobileappsdk.log.GiantSDKLog;
import com.quadania.mobileappsdk.utils.ParseOrderUtils;
import com.quadania.mobileappsdk.utils.ReflectUtils;
import com.quadania.mobileappsdk.utils.SchemeUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.Map;

public class Router {

    private final static String TAG = "Router";
    private CookieManager cookieManager;

    private Router() {

    }

    /**
     * The holder class is initialized on the first getInstance call, and the JVM initializes a
     * class only once, so every caller gets the same Router.
     */
    private static class Holder{
        private static final Router INSTANCE = new Router();
    }

    public static Router getInstance(){
        return Holder.INSTANCE;
    }

    private void loadLocalPage(WebView view) {

    }

    @SuppressLint("NewApi")
    private void loadWebPage(WebView view, String url) {
        // A null view does nothing at all, not even the load.
        if (view != null) {
            //不是Android 5.0 以上系统 默认不开启 Cookie 同步
            try {
                // Cookies are reset and set only when the user info's "config.payment.method" is
                // "2". Otherwise the URL loads with whatever cookies the WebView already holds.
                if ("2".equals(IZTLibBase.getUserInfo().get("config.payment.method"))){
                    // Before Lollipop, CookieManager changes reach the WebView only through
                    // CookieSyncManager, which has to be created before it is used.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        CookieSyncManager.createInstance(view.getContext()).sync();
                    }
                    Uri tUri = Uri.parse(url);
                    String tHost = tUri.getHost();
                    cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    // Clearing all cookies first leaves the page with only the two cookies set
                    // below for this host.
                    cookieManager.removeSessionCookie();
                    cookieManager.removeAllCookie();
                    cookieManager.setCookie(tHost, "X-CLIENT-INFO=" + ZTDeviceUtil.getClientInfo());
                    String language=ZTSharedPrefs.getString(IZTLibBase.getInstance().getContext(),"evvenia_base_Language");
                    // An unset language, or the Chinese preference, maps to "X-Lang=zh-CN". Any
                    // other stored value is sent as it is; for example, "en" gives "X-Lang=en".
                    if (TextUtils.isEmpty(language)||ZTConsts.SharePreferenceParams.EVVENIA_LANGUAGE_ZH.equals(language)) {
                        cookieManager.setCookie(tHost, "X-Lang=zh-CN");
                    } else {
                        cookieManager.setCookie(tHost,"X-Lang="+language);
                    }
                }
            }
            catch (Throwable e){
                Log.e("giant","web loadurl："+e.getMessage());
            }
            view.loadUrl(url);

        }
    }

    private void loadPage(WebView view, String url) {
        GiantSDKLog.getInstance().d("GiantSdkPayBase","Router:loadPage-" + url);
        loadWebPage(view, url);
    }


    /**
     * This is the public entry point; it passes on the BaseWeb's WebView.
     */
    public final void loadPage(BaseWeb baseWeb, String url) {
        loadPage(baseWeb.getWebView(), url);
    }

    /**
     * Returns true when the URL is consumed here, and false only when the WebView should load it
     * itself. The branches are tested in order, and the first matching prefix wins.
     */
    public boolean handleWebUrl(BaseWeb baseWeb, final WebView view, String url) {
        if (url.startsWith("pay://sdk.install.gamepay.example/?arg=")) {
            // The segment after "=" is Base64-decoded into a query string, whose "schemename"
            // chooses the payment SDK.
            String sandStr = new String(Base64.decode(url.split("=")[1], Base64.DEFAULT));
            GiantSDKLog.getInstance().d("GiantSdkPayBase","Router:handleWebUrl-" + sandStr);
            Map<String,String> sandPar = ParseOrderUtils.parseUrl(sandStr);
            try {
                // Each payment SDK is loaded by class name, built with the parsed parameters and a
                // context, and then runs doPay with a fresh empty request. An unknown schemename
                // starts nothing, but the URL is still consumed.
                if ("alipay.dut".equals(sandPar.get("schemename"))){
                    ReflectUtils.reflect("com.evvenia.gup.payment.ali.AliPaySdk")
                            .newInstance(sandPar,baseWeb.getContext()).method("doPay",new GiantPayReq());
                }else if ("wxpay".equals(sandPar.get("schemename"))){
                    ReflectUtils.reflect("com.evvenia.gup.payment.wx.WxPaySdk")
                            .newInstance(sandPar,baseWeb.getContext()).method("doPay",new GiantPayReq());
                }else if ("wxppay".equals(sandPar.get("schemename"))){
                    ReflectUtils.reflect("com.evvenia.gup.payment.wx.WxPPaySdk")
                            .newInstance(sandPar,baseWeb.getContext()).method("doPay",new GiantPayReq());
                }else if ("qpay.app".equals(sandPar.get("schemename"))){
                    ReflectUtils.reflect("com.evvenia.gup.payment.qq.QQPaySdk")
                            .newInstance(sandPar,baseWeb.getContext()).method("doPay",new GiantPayReq());
                }
            } catch (Throwable e){
                // A missing SDK class or a failing doPay is only logged.
                GiantSDKLog.getInstance().d("GiantSdkPayBase","handleWebUrl"+e.getMessage());
            }
            return true;
        } else if (url.startsWith("pay://exit.gamepay.example")) {
            try {
                Map<String,String> sandPar = ParseOrderUtils.parseUrl(url);
                String mOrderId = sandPar.get("order_id");
                // An order id from the exit URL is stored only when the current pay info has none,
                // so an order id that is already set is never replaced.
                if (!TextUtils.isEmpty(mOrderId) && TextUtils.isEmpty(IZTLibBase.getInstance().getPayInfo().getOrderId())) {
                    IZTLibBase.getInstance().getPayInfo().setOrderId(mOrderId);
                }
            }catch (Throwable e){
            }
            // The checks run in order, so "result=check" wins even if a success marker is also
            // present. For example, "?result=success" gives code 10, the bare exit URL (with or
            // without a trailing slash) gives 50, and "?result=fail" gives 20.
            if (url.contains("result=check")){
                PayPlatformSdk.getInstance().callback("等待支付结果确认",60);
            }
            else if(url.contains("result=success") || url.contains("respCode=0000") || url.contains("hret=0"))
            {
                PayPlatformSdk.getInstance().callback("支付成功",10);
            }
            else {
                if (url.trim().equals("pay://exit.gamepay.example") || url.trim().equals("pay://exit.gamepay.example/")){
                    PayPlatformSdk.getInstance().callback("退出支付",50);
                }else{
                    PayPlatformSdk.getInstance().callback("支付失败",20);
                }
            }
            return true;
        } else if (url.startsWith("https://mclient.alipay.com/cashier/mobilepay.htm")) {
            try{
                // The interceptor is called by reflection, and its answer counts only if it is
                // Boolean true. Otherwise, or if the class is absent, control falls through, and
                // the https check below returns false so the WebView loads the cashier page.
                Object resultObj = ReflectUtils.reflect("com.evvenia.gup.payment.ali.AliPayInterceptor")
                        .method("payInterceptorWithUrl", baseWeb, view, url)
                        .get();
                if (resultObj instanceof Boolean && (Boolean) resultObj){
                    return true;
                }
            }catch (Throwable e){
                GiantSDKLog.getInstance().d("GiantSdkPayBase","handleWebUrl"+e.getMessage());
            }
        }

        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }
        // Any other scheme is consumed. If SchemeUtil accepts it an app is launched; if not,
        // nothing loads.
        if (SchemeUtil.isValidForScheme(baseWeb.getContext(),url)){
            try {
                GiantSDKLog.getInstance().d("GiantSdkPayBase","Router:handleWebUrl-Scheme");
                // URI_INTENT_SCHEME parses both "intent:" URLs and plain custom-scheme URLs into
                // an Intent.
                Intent intent=Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // The BROWSABLE category, together with the cleared component and selector, makes
                // the Intent resolve only to activities that accept browser links, never to a
                // component named inside the URL.
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                baseWeb.getActivity().startActivityIfNeeded(intent, -1);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * 微信收银台页面加载完后，按原订单号跳转到支付列表页
     */
    public void onPageFinished(final WebView view,String url){
        try{
            if (url.contains("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")){
                Map<String,String> sandPar = ParseOrderUtils.parseUrl(url);
                if (sandPar.containsKey("redirect_url")){
                    String redirect_url = sandPar.get("redirect_url");
                    redirect_url = URLDecoder.decode(redirect_url,"UTF-8");
                    redirect_url = URI.create(redirect_url).getQuery();
                    sandPar = ParseOrderUtils.parseUrl(redirect_url);
                    String out_trade_no = sandPar.get("out_trade_no");
                    String tmpUrl = "https://sdk.ball.gamepay.example/app/paylist?out_trade_no="+out_trade_no;
                    view.loadUrl(tmpUrl);
                    // clearHistory runs 1000 ms after loadUrl so the new page has had time to
                    // commit. Once it runs, Back no longer leads to the cashier page.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                if (view != null){
                                    view.clearHistory();
                                }
                            }catch (Throwable e){
                            }
                        }
                    },1000);
                }
            }
        }catch (Throwable e){
        }
    }
}
