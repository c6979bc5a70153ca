/*
 * Receives WeChat Pay results. The SDK delivers them in the intent that starts or re-targets this
 * activity, and handleIntent routes them to onResp. onCreate builds the API handle that
 * onNewIntent reuses. On a successful pay response, onResp shows the response's errStr, reports
 * two Umeng events counted by the stored fee, and calls FactoryUtil's exit.
 */
package com.quadania.dudu.third.payment.weixinpay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quadania.dudu.R;
import com.quadania.dudu.third.payment.util.FactoryUtil;
import com.quadania.dudu.third.payment.weixinpay.Constants;
import com.quadania.dudu.third.umeng.UmengEvents;

import java.util.HashMap;

import org.liushui.mycommons.android.log.McLog;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    private IWXAPI api;
    private TextView resultTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        resultTv = (TextView) findViewById(R.id.pay_result_tv);

        // This must run before handleIntent, both here and in onNewIntent, which reads this field.
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);

        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, later getIntent() calls would still return the intent that first
        // created the activity.
        setIntent(intent);//必须要调用这句
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * Only pay-type responses with errCode ERR_OK (0) are acted on. Any other type or code only
     * updates the log.
     */
    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            // Only ERR_OK enters this branch. Every other code leaves the screen text unchanged
            // and keeps the module open.
            if(resp.errCode == BaseResp.ErrCode.ERR_OK){//支付成功
                resultTv.setText(resp.errStr);
                McLog.i(TAG, "微信充值成功.....");
                System.out.println("微信充值成功");

                /**
                 * 统计次数
                 */
                if(FactoryUtil.getInstance().get("fee") != null){
                     // A non-numeric stored fee makes parseInt throw NumberFormatException, which
                     // leaves onResp before exit() is reached.
                     int fee = Integer.parseInt(FactoryUtil.getInstance().get("fee"));
                	 HashMap<String, String> map = new HashMap<String, String>();
                     map.put("pay_type", "web");
                     
                     // Both calls get the same map, and onEvent writes __ct__ into it, so a fee of
                     // 30 sends pay_type=web and __ct__=30 with each event.
                     UmengEvents.onEvent(UmengEvents.EVEVT_PAY_MONEY, map, fee);
                     UmengEvents.onEvent(UmengEvents.EVENT_PAY_ALL, map, fee);
                     System.out.println("微信支付(" + fee + "元):统计次数+1");
                }
                System.out.println("支付成功，退出微信支付模块");
                // Runs only on success, after the statistics; the activity itself is not finished
                // here.
                FactoryUtil.getInstance().exit();

            }
        }
    }
    
}
