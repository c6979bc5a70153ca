/*
 * Shows a dialog where the user picks a stamp and a duration for a target user, then pays for it
 * in the user's 嘟币 balance. The content has three pages, and the tab buttons swap the matching
 * ScrollView into the container `ll`. Page 1 is nine radio groups, page 3 is two text options and
 * page 4 is forty text options. Each pick sets `currentStampID`, `currentTime` and `money` from
 * the `stampInfo` prices. `doSubmit` checks the balance against `money` and sends a
 * `GiveUserStampReqData` through `Java2Cpp`. Callers should set the target with `setcurrentUserID`
 * and `setduduID` before the user submits.
 */
package com.quadania.dudu.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.inner.GiveUserStampReqData;
import com.quadania.dudu.bean.json.resp.inner.GiveUserStampRespObj;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.home.model.StampInfo;
import com.quadania.dudu.ui.module.UserModule;
import com.quadania.dudu.widget.dialog.DuduToast;

import java.util.HashMap;

/**
 * The dialog is its own click listener for every button and text option, and `onClick` dispatches
 * by comparing the clicked view's identity against each field.
 */
public class SealWidget extends Dialog implements android.view.View.OnClickListener {

    private RelativeLayout ll;
    private Button stamp1;
    private Button stamp3;
    private Button stamp4;
    private ScrollView layout1;
    private ScrollView layout3;
    private ScrollView layout4;
    private ImageView back;
    private Button submit;//提交按钮
    /**
     * Shared price table, replaced by the constructor argument. Page 1 reads entries from
     * `currentStampID - 1`, page 3 reads entries 38–39 and page 4 reads entries 40–79.
     */
    StampInfo stampInfo[] = new StampInfo[80];
    /**
     * Takes the values 1, 3 or 4, one per tab. It is sent as the stamp type, and it gates both the
     * duration buttons and the radio listener.
     */
    public int currentPage = 1;
    public long currentUserID = 0;
    /**
     * Zero means nothing is picked on page 1; `onClick` only reprices when this is nonzero, which
     * avoids indexing `stampInfo[-1]`.
     */
    public int currentStampID = 0;
    /**
     * Duration in minutes, either 30 or 60, and sent as `dwTime`; pages 3 and 4 always force 60.
     */
    public int currentTime = 30;
    public boolean sendState = false;
    public boolean isChange = false;

    public long userDuCoin;
    /**
     * Raw price in the same units as `userDuCoin`; the display divides by 100.0, so a price of 150
     * shows as "1.5嘟币".
     */
    public long money = 0;//记录当前盖章的钱数
    public String str;//资源文件名
    public int resId;//资源文件id
    private TextView duduID;
    private TextView duCoin;//关于小印的钱数
    private TextView halfhour;//半个小时
    private TextView hour;//一个小时
    private TextView tv[] = new TextView[40];
    private TextView tv2[] = new TextView[2];//选择爽我一脸的状态
    private RadioGroup kind[] = new RadioGroup[9];

    /**
     * Set while the listener clears the other radio groups, so that the nested callbacks fired by
     * `clearCheck` do not start another clearing pass.
     */
    boolean changedGroup = false;

    Context context;

    /**
     * The whole layout is built here through `init`, so the views and listeners exist before the
     * dialog is shown.
     */
    public SealWidget(Context context, StampInfo stampInfo[]) {
        // Dialog style
        super(context, R.style.Roll2Dialog);
        this.context = context;
        this.stampInfo = stampInfo;
        init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.view_seal);

        LayoutInflater flater = LayoutInflater.from(context);
        // The three pages are inflated with no root and held detached, and `onClick` adds one of
        // them to `ll` at a time.
        layout1 = (ScrollView) flater.inflate(R.layout.view_stamp_hot, null).findViewById(R.id.hot_layout);
        layout3 = (ScrollView) flater.inflate(R.layout.view_stamp_family,null).findViewById(R.id.family_layout);
        layout4 = (ScrollView) flater.inflate(R.layout.view_stamp_vip,null).findViewById(R.id.vip_layout);

        ll = (RelativeLayout) SealWidget.this.findViewById(R.id.stamplayout);
        stamp1 = (Button) SealWidget.this.findViewById(R.id.stamp_hot);
        stamp3 = (Button) SealWidget.this.findViewById(R.id.stamp_family);
        stamp4 = (Button) SealWidget.this.findViewById(R.id.stamp_vip);

        duduID = (TextView) SealWidget.this.findViewById(R.id.target);
        submit = (Button) SealWidget.this.findViewById(R.id.submit);
        back = (ImageView) SealWidget.this.findViewById(R.id.back);
        duCoin = (TextView) SealWidget.this.findViewById(R.id.cost);

        kind[0] = (RadioGroup) layout1.findViewById(R.id.kind1);
        kind[1] = (RadioGroup) layout1.findViewById(R.id.kind2);
        kind[2] = (RadioGroup) layout1.findViewById(R.id.kind3);
        kind[3] = (RadioGroup) layout1.findViewById(R.id.kind4);
        kind[4] = (RadioGroup) layout1.findViewById(R.id.kind5);
        kind[5] = (RadioGroup) layout1.findViewById(R.id.kind6);
        kind[6] = (RadioGroup) layout1.findViewById(R.id.kind7);
        kind[7] = (RadioGroup) layout1.findViewById(R.id.kind8);
        kind[8] = (RadioGroup) layout1.findViewById(R.id.kind9);


        tv[0] = (TextView) layout4.findViewById(R.id.b2);
        tv[1] = (TextView) layout4.findViewById(R.id.diaosi);
        tv[2] = (TextView) layout4.findViewById(R.id.doubi);
        tv[3] = (TextView) layout4.findViewById(R.id.tuhao);
        tv[4] = (TextView) layout4.findViewById(R.id.luoli);
        tv[5] = (TextView) layout4.findViewById(R.id.memeda);
        tv[6] = (TextView) layout4.findViewById(R.id.niubai);
        tv[7] = (TextView) layout4.findViewById(R.id.nvshen);
        tv[8] = (TextView) layout4.findViewById(R.id.qinshou);
        tv[9] = (TextView) layout4.findViewById(R.id.wanrenmi);
        tv[10] = (TextView) layout4.findViewById(R.id.yujie);
        tv[11] = (TextView) layout4.findViewById(R.id.zhutou);
        tv[12] = (TextView) layout4.findViewById(R.id.baobei);
        tv[13] = (TextView) layout4.findViewById(R.id.huluwa);
        tv[14] = (TextView) layout4.findViewById(R.id.lu);
        tv[15] = (TextView) layout4.findViewById(R.id.mensao);
        tv[16] = (TextView) layout4.findViewById(R.id.meng);
        tv[17] = (TextView) layout4.findViewById(R.id.nanshen);
        tv[18] = (TextView) layout4.findViewById(R.id.naocan);
        tv[19] = (TextView) layout4.findViewById(R.id.selang);
        tv[20] = (TextView) layout4.findViewById(R.id.shuaige);
        tv[21] = (TextView) layout4.findViewById(R.id.weisuo);
        tv[22] = (TextView) layout4.findViewById(R.id.chenghuiwan);
        tv[23] = (TextView) layout4.findViewById(R.id.huoliangji);
        tv[24] = (TextView) layout4.findViewById(R.id.jingjing);
        tv[25] = (TextView) layout4.findViewById(R.id.juhua);
        tv[26] = (TextView) layout4.findViewById(R.id.naima);
        tv[27] = (TextView) layout4.findViewById(R.id.qiubaoyang);
        tv[28] = (TextView) layout4.findViewById(R.id.ranbingluan);
        tv[29] = (TextView) layout4.findViewById(R.id.shuiqihai);
        tv[30] = (TextView) layout4.findViewById(R.id.tyjr);
        tv[31] = (TextView) layout4.findViewById(R.id.tuokukan);
        tv[32] = (TextView) layout4.findViewById(R.id.wushen);
        tv[33] = (TextView) layout4.findViewById(R.id.xianghuaduo);
        tv[34] = (TextView) layout4.findViewById(R.id.zhenghun);
        tv[35] = (TextView) layout4.findViewById(R.id.zjqz);
        tv[36] = (TextView) layout4.findViewById(R.id.mmzs);
        tv[37] = (TextView) layout4.findViewById(R.id.yzzs);
        tv[38] = (TextView) layout4.findViewById(R.id.ccnn);
        tv[39] = (TextView) layout4.findViewById(R.id.yzzg);

        tv2[0] = (TextView) layout3.findViewById(R.id.stamp_3_1);
        tv2[1] = (TextView) layout3.findViewById(R.id.stamp_3_2);

        halfhour = (TextView)SealWidget.this.findViewById(R.id.min30);
        hour = (TextView)SealWidget.this.findViewById(R.id.min60);

        // Page 1 is the page shown first, at a fixed height of 300 pixels.
        layout1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        ll.addView(layout1);

        // The balance is read once from `UserModule` here and changes afterwards only through
        // `setUserDuCoin`, so `doSubmit` compares against this snapshot.
        setUserDuCoin(UserModule.getInstance().getMainCharInfoObj().duDuCoins);
        duCoin.setText("价格：");

        for (int i = 0; i < 9; i++) {
            kind[i].setOnCheckedChangeListener(new MyRadioGroupOnCheckedChangedListener());
        }

        halfhour.setOnClickListener(this);
        hour.setOnClickListener(this);
        back.setOnClickListener(this);
        submit.setOnClickListener(this);
        stamp1.setOnClickListener(this);
        stamp3.setOnClickListener(this);
        stamp4.setOnClickListener(this);

        for (int i = 0; i < 40; i++) {
            tv[i].setOnClickListener(this);
        }
        for (int i = 0; i < 2; i++) {
            tv2[i].setOnClickListener(this);
        }
    }

    public void setUserDuCoin(long userDuCoin) {
        this.userDuCoin = userDuCoin;
    }

    ;

    public void setduduID(String duduID) {
        this.duduID.setText(duduID);
    }

    ;

    public void setcurrentUserID(long currentUserID) {
        this.currentUserID = currentUserID;
    }

    ;

    @Override
    public void onClick(View v) {
        // The duration toggles react only on page 1; on pages 3 and 4 `choose60` has already fixed
        // the time at 60.
        if (v == halfhour && currentPage == 1) {
            if(currentStampID!=0){
                duCoin.setText("价格：" + stampInfo[currentStampID -1].price30Min / 100.0 + "嘟币");
                money = stampInfo[currentStampID -1].price30Min;
            }
            currentTime = 30;
            hour.setTextColor(0xFF00BFFF);
            halfhour.setTextColor(0xFFFFFFFF);
            halfhour.setBackgroundResource(R.drawable.btn_choosetime_left);
            hour.setBackgroundResource(0);
        }
        if (v == hour && currentPage == 1) {
            if(currentStampID!=0){
                duCoin.setText("价格：" + stampInfo[currentStampID -1].price60Min / 100.0 + "嘟币");
                money = stampInfo[currentStampID -1].price60Min;
            }
            currentTime = 60;
            hour.setTextColor(0xFFFFFFFF);
            halfhour.setTextColor(0xFF00BFFF);
            hour.setBackgroundResource(R.drawable.btn_choosetime_right);
            halfhour.setBackgroundResource(0);
        }

        if (v == back) {
            SealWidget.this.dismiss();
        }
        if (v == submit)
            doSubmit();

        if (v == stamp1) {
            // `currentPage` is set before `doClear`, because `clearPage1` fires the radio
            // listener, which acts only when the page is 1. Resetting the ID keeps the duration
            // buttons from repricing a stale pick.
            currentPage = 1;
            currentStampID = 0;
            doClear();
            setButtonColor();
            stamp1.setBackgroundResource(R.drawable.remenzi);
            ll.removeAllViews();
            layout1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
            ll.addView(layout1);
        }

        if (v == stamp3) {
            // `currentStampID` is not reset here, but `doClear` zeroes `money`, so `doSubmit`
            // refuses until a new option is picked.
            currentPage = 3;
            doClear();
            setButtonColor();
            stamp3.setBackgroundResource(R.drawable.paosaotuanzi);
            ll.removeAllViews();
            layout3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
            ll.addView(layout3);
            choose60();
        }

        if (v == stamp4) {
            currentPage = 4;
            doClear();
            setButtonColor();
            stamp4.setBackgroundResource(R.drawable.huiyuanzi);
            ll.removeAllViews();
            layout4.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
            ll.addView(layout4);
            choose60();
        }

        // A page 4 option at index i maps to price entry i+40 and stamp ID i+301. For example, i=2
        // reads `stampInfo[42]` and sends ID 303.
        for (int i = 0; i < 40; i++) {
            if (v == tv[i]) {
                clearPage4();
                tv[i].setTextColor(0xFFFF0000);
                tv[i].setBackgroundResource(R.drawable.btn_chooseofgname);
                duCoin.setText("价格：" + stampInfo[i + 40].price60Min / 100.0 + "嘟币");
                money = stampInfo[i + 40].price60Min;
                currentStampID = i + 301;
                currentTime = 60;

            }
        }

        // A page 3 option at index i maps to price entry i+38 and stamp ID i+201. For example, i=1
        // reads `stampInfo[39]` and sends ID 202.
        for (int i = 0; i < 2; i++) {
            if (v == tv2[i]) {
                clearPage23();
                tv2[i].setTextColor(0xFFFFFFFF);
                tv2[i].setBackgroundResource(R.drawable.btn_chooseingname);
                duCoin.setText("价格：" + stampInfo[i + 38].price60Min / 100.0 + "嘟币");
                money = stampInfo[i + 38].price60Min;
                currentStampID = i + 201;
                currentTime = 60;
            }
        }

    }

    /**
     * Checks the balance first and then a nonzero price, where zero means no pick. With a balance
     * of 500 and `money` 300 the request is sent; with `money` 0 the user is asked to choose a
     * stamp.
     */
    public void doSubmit() {
        if (userDuCoin >= money) {
            if (money != 0) {
                {
                    GiveUserStampReqData reqData = new GiveUserStampReqData();
                    reqData.dwUserID = currentUserID;
                    reqData.dwStampID = currentStampID;
                    reqData.dwStampTypeID = currentPage;
                    reqData.dwTime = currentTime;
                    // The dialog is dismissed right after sending, without waiting for the reply.
                    // The callback therefore shows its toast through `context`, and a failed reply
                    // or a nonzero `eRetCode` produces no message.
                    Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {

                        @Override
                        public void onRespJson(RespJson respJson) {
                            if (respJson.isSuccess()) {
                                GiveUserStampRespObj giveUserStampRespObj =
                                        DuduJsonUtils.respJson2JsonObj(respJson, GiveUserStampRespObj.class);
                                if (giveUserStampRespObj != null) {
                                    if (giveUserStampRespObj.eRetCode == 0) {
                                        View contentView = View.inflate(context,
                                                R.layout.dialog_toast, null);
                                        TextView tvMsg = (TextView) contentView
                                                .findViewById(R.id.tv_toast_msg);
                                        Toast toast = new Toast(context);
                                        toast.setView(contentView);// 自定义view出现
                                        toast.setDuration(Toast.LENGTH_SHORT);// 设置Toast显示时间
                                        toast.setGravity(Gravity.CENTER, 0, 200);// 居中显示
                                        tvMsg.setText("恭喜您，盖章成功");
                                        toast.show();
                                        {
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            map.put("stamp_money", "stamp_money");
                                            // Logs the stamp event with the raw price as its
                                            // value.
                                            UmengEvents.onEvent("stamp", map, money);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
                SealWidget.this.dismiss();
            } else DuduToast.shortShow("请先选择想盖的章");
        } else DuduToast.shortShow("对不起，您的嘟币余额不足");
    }

    /**
     * Drops the price and every visual selection on all three pages, but leaves `currentStampID`
     * and `currentTime` untouched.
     */
    public void doClear() {
        money = 0;
        duCoin.setText("价格：");
        clearPage4();
        clearPage23();
        clearPage1();
    }

    public void setButtonColor() {
        stamp1.setBackgroundResource(R.drawable.remenhong);
        stamp3.setBackgroundResource(R.drawable.paosaotuanhong);
        stamp4.setBackgroundResource(R.drawable.huiyuanhong);
    }

    /**
     * Restores each page 4 option's own background, which is resolved by name from drawables
     * "stamp1" to "stamp40". `getIdentifier` returns 0 for a missing name, which clears the
     * background.
     */
    public void clearPage4() {
        for (int i = 0; i < 40; i++) {
            str = "stamp" + (i + 1);
            resId = context.getResources().getIdentifier(str, "drawable", context.getPackageName());
            tv[i].setBackgroundResource(resId);
            tv[i].setTextColor(0xFFFFFFFF);
        }
    }

    public void clearPage23() {
        for (int i = 0; i < 2; i++) {
            tv2[i].setBackgroundResource(R.drawable.btn_chooseofgname);
            tv2[i].setTextColor(0xFFFF0000);
        }
    }

    /**
     * `clearCheck` fires `MyRadioGroupOnCheckedChangedListener` for any group that had a checked
     * button.
     */
    public void clearPage1() {
        for(int i=0;i<9;i++)
            kind[i].clearCheck();
    }

    /**
     * Selects the 60‑minute option and styles it, mirroring the `hour` branch of `onClick` but
     * without repricing.
     */
    public void choose60(){
        currentTime = 60;
        hour.setTextColor(0xFFFFFFFF);
        halfhour.setTextColor(0xFF00BFFF);
        hour.setBackgroundResource(R.drawable.btn_choosetime_right);
        halfhour.setBackgroundResource(0);
    }

    /**
     * Runs for every page 1 group. It recolours all buttons, takes the stamp ID from the checked
     * one, clears the other groups and reprices for the current duration.
     */
    class MyRadioGroupOnCheckedChangedListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (currentPage == 1) {
                for(int j=0;j<9;j++){
                    for (int i = 0; i < kind[j].getChildCount(); i++) {
                        RadioButton r = (RadioButton) kind[j].getChildAt(i);
                        if (r.isChecked()) {
                            isChange = true;
                            r.setTextColor(0xFFFFFFFF);
                            // Each group owns a block of four IDs. For example, group j=2 and
                            // child i=1 give ID 10, priced from `stampInfo[9]`.
                            currentStampID = i+1+j*4;

                        } else {
                            r.setTextColor(0xFFFF0000);
                        }
                    }
                }

                // only the group that fired keeps its selection
                if(!changedGroup){
                    // The `clearCheck` calls below re-enter this listener, and the flag keeps
                    // those nested calls from clearing groups again.
                    changedGroup = true;
                    for(int i=0;i<9;i++){
                        if(group!=kind[i]){
                            kind[i].clearCheck();
                        }
                    }
                    changedGroup = false;
                }

                // Set only when some button was found checked, so a callback caused by a clear
                // with nothing checked leaves the price alone.
                if (isChange) {

                    if(currentTime == 30){
                        duCoin.setText("价格：" + stampInfo[currentStampID -1].price30Min / 100.0 + "嘟币");
                        money = stampInfo[currentStampID -1].price30Min;
                    }
                    else {
                        duCoin.setText("价格：" + stampInfo[currentStampID -1].price60Min / 100.0 + "嘟币");
                        money = stampInfo[currentStampID -1].price60Min;
                    }
                    isChange = false;
                }

            }

        }
    }
}
