/*
 * Abstract payment strategy over IPay that stores the payMap and activity given at construction.
 * Subclasses must supply doPay; the remaining hooks either do nothing, forward to ZTBaseUtils, or,
 * for restore, post a fixed message. startIntentPay is the shared way to open WebPayActivity for a
 * URL.
 */
package com.evvenia.gup.payment.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evvenia.gup.payment.bean.GiantPayReq;
import com.evvenia.gup.payment.ui.WebPayActivity;
import com.evvenia.gup.payment.utils.ConstantsUtil;
import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.ZTBaseUtils;
import com.quadania.mobileappsdk.common.ZTMessage;

import java.util.Map;

import org.json.JSONObject;

/**
 * 类说明：支付接口抽象类
 */
public abstract class BasePayStrategy implements IPay{



    protected Map<String, String> payMap;
    protected Activity activity;
    public BasePayStrategy(Map<String, String> payMap, Activity activity) {
        this.payMap = payMap;
        this.activity = activity;
    }

    @Override
    abstract public void doPay(GiantPayReq giantPayReq);

    public void onCreate(Activity activity) {

    }

    public void getPaidList(Map<String, String> map) {
        ZTBaseUtils.getPaidList(map);
    }

    /**
     * Sends a fixed restore success without consulting any store: a JSON object with type
     * "restore" wraps code "0", a success text and empty order, transaction and product ids, and
     * is delivered with errcode 0 under message id 81. On a JSON error the trace is printed and
     * nothing is sent.
     */
    public void getAlreadyPayList(Map<String, String> map) {
        try {
            JSONObject object = new JSONObject();// 支付返回信息json
            object.put("info", "恢复成功");// 错误信息
            object.put("code", "0");
            object.put("orderId", "");
            object.put("transaction_id", "");
            object.put("product_id","");

            JSONObject obj = new JSONObject();
            obj.put("type","restore");
            obj.put("msg", object);

            ZTMessage message = new ZTMessage();
            message.errcode = 0;
            message.setJson_obj(obj);
            IZTLibBase.getInstance().sendMessage(81, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void querySkuDetailsAsync(Map<String, String> map) {
        ZTBaseUtils.querySkuDetailsAsync(map);
    }

    public void onDestroy() {
    }

    public void makeUp(Map<String, String> map) {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void startIntentPay(String url, Bundle bundle) {
        Intent intent = new Intent(activity, WebPayActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Set after putExtras, so the URL replaces any value the bundle held under GIANT_PAY_TYPE.
        intent.putExtra(ConstantsUtil.GIANT_PAY_TYPE, url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

}
