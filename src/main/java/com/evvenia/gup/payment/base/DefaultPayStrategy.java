package com.evvenia.gup.payment.base;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.evvenia.gup.payment.api.IPayCallback;
import com.evvenia.gup.payment.api.PayPlatformSdk;
import com.evvenia.gup.payment.bean.GiantPayReq;
import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.sdk.Md5Util;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Official web payment: the order goes as the query of the pay page, which WebPayActivity shows.
 */
public class DefaultPayStrategy extends BasePayStrategy {
    static final String PAY_URL = "https://pay-sdk.example/app/pay";
    private final String payUrl;

    public DefaultPayStrategy(Map<String, String> payMap, Activity activity) {
        this(payMap, activity, PAY_URL);
    }

    protected DefaultPayStrategy(Map<String, String> payMap, Activity activity, String payUrl) {
        super(payMap, activity);
        this.payUrl = payUrl;
    }

    @Override
    public void doPay(GiantPayReq payReq) {
        try {
            Float.valueOf(payReq.getFee());
        } catch (Exception e) {
            PayPlatformSdk.getInstance().callback("传入的金额格式有误", IPayCallback.EXCEPTION);
            return;
        }
        Uri.Builder builder = Uri.parse(payUrl).buildUpon();
        for (Map.Entry<String, String> e : getPayMap(payReq).entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        startIntentPay(builder.build().toString(), null);
    }

    /**
     * The order read back from the pay info's signed parameters (covertPayParams).
     */
    protected static GiantPayReq reqFromPayInfo() throws Exception {
        JSONObject jo = IZTLibBase.getInstance().getPayInfo().getJsonExtra();
        GiantPayReq req = new GiantPayReq(jo.getString("appid"), jo.getString("pid"), jo.getString("timestamp"), null,
                jo.getString("notify"), jo.getString("uid"), jo.getString("fee"), jo.getString("order3rd"),
                jo.getInt("viewtype") + "", jo.getString("v"), jo.getString("sign"));
        req.setSubject(jo.optString("subject"));
        return req;
    }

    /**
     * The pay page parameters; a request without a sign is signed here with its key.
     */
    private Map<String, String> getPayMap(GiantPayReq payReq) {
        Map<String, String> payMap = new TreeMap<>();
        payMap.put("appid", payReq.getAppid());
        payMap.put("fee", payReq.getFee());
        if (!TextUtils.isEmpty(payReq.getNotify())) {
            payMap.put("notify", payReq.getNotify());
        }
        payMap.put("order3rd", payReq.getOrder3rd());
        payMap.put("pid", payReq.getPid());
        payMap.put("timestamp", payReq.getTimestamp());
        if (!TextUtils.isEmpty(payReq.getSign())) {
            payMap.put("sign", payReq.getSign());
        } else {
            String subject = "";
            String paypeople = "";
            if (!TextUtils.isEmpty(payReq.getSubject())) {
                subject = "&subject=" + payReq.getSubject();
            }
            if (!TextUtils.isEmpty(payReq.getPaypeople())) {
                paypeople = "&paypeople=" + payReq.getPaypeople();
            }
            String signStr = "appid=" + payReq.getAppid()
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
            payMap.put("sign", Md5Util.strMD5(signStr));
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
        payMap.put("ter", "android");
        payMap.put("v", payReq.getVersion());
        if ("1".equals(payReq.getViewtype())) {
            PayPlatformSdk.getInstance().setmIsHorizontalScreen(false);
        }
        if ("2".equals(payReq.getViewtype())) {
            PayPlatformSdk.getInstance().setmIsHorizontalScreen(true);
        }
        payMap.put("viewtype", payReq.getViewtype());
        return payMap;
    }
}
