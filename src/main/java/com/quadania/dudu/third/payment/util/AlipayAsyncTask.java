package com.quadania.dudu.third.payment.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * Alipay quick payment: posts the order (FactoryUtil's fields) to the url. The Alipay app that
 * would take the payment is not present here, so an order always ends unpaid and the failure is
 * shown.
 */
public class AlipayAsyncTask extends AsyncTask<String, Void, String> {

    private final Activity activity;
    private String result;

    public AlipayAsyncTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        result = "创建订单失败";
        HttpClientUtil.doPost(params[0], FactoryUtil.getInstance().getMap(), new HttpClientUtil.RequestCallBack() {
            public void execute(String response, boolean isResponse) {
                if (isResponse) {
                    try {
                        JSONObject o = new JSONObject(response);
                        result = o.optInt("code") == 1 ? "支付未完成" : o.optString("msg", result);
                    } catch (Exception e) {
                        result = "创建订单失败";
                    }
                }
            }
        });
        return result;
    }

    @Override
    protected void onPostExecute(String msg) {
        showFailure(activity, msg);
    }

    static void showFailure(final Activity activity, String msg) {
        BaseDialogUtil.alertDialog(activity, "提示信息", msg, false, new BaseDialogUtil.DialogOnClickListener() {
            @Override
            public void positive(DialogInterface dialog, int which) {
                FactoryUtil.getInstance().QuitActivity(activity);
            }

            @Override
            public void negative(DialogInterface dialog, int which) {
            }
        });
    }
}
