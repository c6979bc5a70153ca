package com.quadania.dudu.third.payment.util;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.quadania.dudu.ui.alipay.PayWebActivity;

import org.json.JSONObject;

/**
 * Web payment: posts the order (FactoryUtil's fields) to the url, then opens the pay page the
 * answer's "url" names in PayWebActivity; without one the failure is shown.
 */
public class AlipayWebAsyncTask extends AsyncTask<String, Void, String> {

    private final Activity activity;
    private String payUrl;

    public AlipayWebAsyncTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        payUrl = null;
        HttpClientUtil.doPost(params[0], FactoryUtil.getInstance().getMap(), new HttpClientUtil.RequestCallBack() {
            public void execute(String response, boolean isResponse) {
                if (isResponse) {
                    try {
                        payUrl = new JSONObject(response).optString("url", null);
                    } catch (Exception e) {
                        payUrl = null;
                    }
                }
            }
        });
        return payUrl;
    }

    @Override
    protected void onPostExecute(String url) {
        if (url == null || url.isEmpty()) {
            AlipayAsyncTask.showFailure(activity, "创建订单失败");
            return;
        }
        Intent intent = new Intent(activity, PayWebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
