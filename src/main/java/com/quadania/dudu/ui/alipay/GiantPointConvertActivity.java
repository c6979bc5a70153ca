/*
 * Lets the user turn a giant-point balance into Dubi at 100 points per coin. On creation the
 * window features are set, the layout is inflated and injected views are bound. getGiantPoint then
 * subscribes to the balance reply before posting the request on the event bus, so the reply fills
 * pointNum and the balance label. Tapping the convert button runs pointToDubi, which checks the
 * typed amount against pointNum, asks for confirmation, then posts the redeem request and reports
 * the result. The activity registers itself with FactoryUtil at start and is removed again on back
 * or when finishing.
 */
package com.quadania.dudu.ui.alipay;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.json.resp.pay.RtnDuduPointBillObj;
import com.quadania.dudu.bean.json.resp.pay.RtnPointBillRedeemCoinObj;
import com.quadania.dudu.third.payment.util.FactoryUtil;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.widget.ClearEditText;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.DuduToastBuild;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.pay.PayEvent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class GiantPointConvertActivity extends DuduActivity implements View.OnClickListener {
    private static final String TAG = GiantPointConvertActivity.class.getSimpleName();

    private TitleModule titleModule;

    @ViewInject(R.id.tv_my_giant_point)
    TextView tv_my_giant_point;
    @ViewInject(R.id.et_giant_point_number)
    ClearEditText et_giant_point_number;
    @ViewInject(R.id.tv_convert_now)
    TextView tv_convert_now;
    /**
     * Balance from the last successful balance reply; it stays 0 until that reply arrives, so any
     * positive amount is refused as too large before then.
     */
    long pointNum = 0;
    /**
     * Whole coins the balance can buy, from long division by 100: 250 points gives 2.
     */
    long maxDubiNum = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature may only be requested before content is added, so this must stay ahead
        // of setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }

        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.giant_point_convert);
        initView();
    }


    private void initView() {
        // Binds the @ViewInject fields; every later use of tv_convert_now, tv_my_giant_point and
        // et_giant_point_number depends on this running first.
        InjectHelper.init(this, activity);
        titleModule = new TitleModule(activity, "巨人点数兑换");
        titleModule.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FactoryUtil.getInstance().QuitActivity(activity);
            }
        });
        getGiantPoint();
        tv_convert_now.setOnClickListener(this);

        //添加子activity
        FactoryUtil.getInstance().addActivity(activity);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only a finishing activity is removed from FactoryUtil, so a pause while the user briefly
        // leaves keeps it registered.
        if (isFinishing()){
            FactoryUtil.getInstance().QuitActivity(activity);
        }
    }

    void getGiantPoint() {
        // The subscriber is added before the request is posted so the reply cannot arrive
        // unobserved; on a failed reply the screen closes, since no amount can be checked without
        // a balance.
        addSubscribe(RtnDuduPointBillObj.class, new Consumer<RtnDuduPointBillObj>() {
            @Override
            public void accept(@NonNull RtnDuduPointBillObj msg) throws Exception {
                if (msg.isSuccess()) {
                    pointNum = msg.dwPointNum;
                    maxDubiNum = pointNum / 100;
                    tv_my_giant_point.setText(pointNum + "点");
                } else {
                    DuduToast.shortShow("获取点数失败，请重试");
                    GiantPointConvertActivity.this.finish();
                    UIHelper.doBackAnim(activity);
                }
            }
        });
        bus.post(new PayEvent.ReqGiantPointEvent(null));
    }

    void pointToDubi() {

        // The trimmed text is rejected only when empty or exactly "0"; anything else is parsed as
        // an int and compared with pointNum.
        final String moneyStr = et_giant_point_number.getText().toString().trim();
        if (moneyStr == null || TextUtils.isEmpty(moneyStr) || moneyStr.equals("0")) {
            DuduToastBuild.shortShow("抱歉!请重新输入要兑换的点数！");
        } else {
            final int moneyInt = Integer.parseInt(moneyStr);
            if (moneyInt <= pointNum) {
                DecimalFormat df = new DecimalFormat("0.00");
                // Two-decimal coin amount shown in the prompt: 250 points gives 250 / 100.00 =
                // 2.5, formatted as "2.50".
                final String dubiConvert = df.format(moneyInt / 100.00d);

                TwoButtonDialog dialog = new TwoButtonDialog(context);
                dialog.setButtonText("确认", "取消");
                dialog.setTitle("提示");
                dialog.setMessage("确认用" + moneyInt + "点数兑换" + dubiConvert + "嘟币?");
                dialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
                    @Override
                    public void onOk(TwoButtonDialog dialog) {
                        // The amount comes from the checked input; the dialog is dismissed right
                        // after posting, without waiting, and the reply is handled in this
                        // callback.
                        bus.post(new PayEvent.ReqUseGiantPointEvent(moneyInt, new EventCallback<RtnPointBillRedeemCoinObj>(RtnPointBillRedeemCoinObj.class) {
                            @Override
                            public void onSuccess(RtnPointBillRedeemCoinObj msg) {
                                HashMap<String, String> param = new HashMap<>();
                                // The reported coin count uses the redeemed points from the reply,
                                // truncated to an int: 250 reports 2, 99 reports 0.
                                int dubi_num = (int) (msg.dwPointNum / 100);
                                param.put("pay_type", "巨人点数*"+dubi_num);
                                UmengEvents.onEvent("pay_total", param, dubi_num);
                                UmengEvents.onEvent("pay_all", param, dubi_num);

                                // The label takes the balance returned with the redeem reply.
                                tv_my_giant_point.setText(msg.dwBalance + "点");
                                DuduToastBuild.shortShow("恭喜您，兑换成功!");
                            }

                            @Override
                            public void onFail(int code, String errMsg) {
                                DuduToastBuild.shortShow("抱歉！兑换失败，请稍后重试!");
                            }
                        }));
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(TwoButtonDialog dialog) {
                        dialog.dismiss();
                    }
                });
                Dialog d = dialog.create();
                // Neither back nor an outside touch closes the dialog, so it ends only through the
                // confirm or cancel button.
                d.setCancelable(false);
                d.setCanceledOnTouchOutside(false);
                d.show();
            } else {
                DuduToastBuild.shortShow("抱歉!您当前的点数不足！请重新输入要兑换的点数");
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Only the convert button is wired to this listener.
        switch (v.getId()) {
            case R.id.tv_convert_now:
                pointToDubi();
                break;
        }
    }


}
