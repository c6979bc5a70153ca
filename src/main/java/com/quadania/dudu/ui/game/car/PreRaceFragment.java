/*
 * Shows six cars a user can back in a race game, updates their panels and relays bus responses to
 * the host Activity. Requests go out on the event bus, and the subscribers registered in
 * initSubscribe turn each response into a Message with a numeric what code. The Handler applies
 * that message to the parallel arrays of buttons, frames and labels, indexed by zero-based car
 * position. A bet is prepared in rtnBetOnCar as a pending Message that is only sent once the bet
 * response arrives. The host Activity must implement ShareMsgCallback, which receives totals,
 * stages, results, the bet car and the coin balance.
 */
package com.quadania.dudu.ui.game.car;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.app.Logmon;
import com.quadania.dudu.bean.json.resp.game.car.BetOnCarRespObj;
import com.quadania.dudu.bean.json.resp.game.car.MyBetInfoRespObj;
import com.quadania.dudu.bean.json.resp.game.car.RecvGetCarInfoRespObj;
import com.quadania.dudu.bean.json.resp.game.car.RecvNotifyRaceGameResultRespObj;
import com.quadania.dudu.bean.json.resp.game.car.RecvRaceGameStateRespObj;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.util.TimeUtils;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.component.support.RxSupportFragment;
import com.quadania.newdudu.bus.msg.event.game.RacingGameEvent;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;

import org.liushui.mycommons.android.log.McLog;

public class PreRaceFragment extends RxSupportFragment implements View.OnClickListener {

    private static final String TAG = "PreRaceFragment";

    /**
     * Parallel arrays where index i holds the button, clickable frame and label for car i+1;
     * initView fills all of them, and their length of six matches the layout ids and the handler
     * loops.
     */
    ImageButton[] buttons = new ImageButton[6];
    FrameLayout[] frameLayouts = new FrameLayout[6];
    TextView[] textViews = new TextView[6];


    ShareMsgCallback shareMsgCallback;
    TextView tvDate;
    /**
     * Counts car-info refreshes after the first one; odd values show win counts and even values
     * show supporter counts, starting at one from init.
     */
    private static int times;

    MyDialog dialog;

    /**
     * Pending bet result that rtnBetOnCar prepares and onRecvBetOnCar completes and sends; it
     * stays null until a bet is placed.
     */
    Message betCatMsg;
    /**
     * Zero-based index of the car the user has bet on, or -1; the handler skips that label so
     * refreshes don't overwrite its bet amount.
     */
    private static int hasBettedId = -1;

    /**
     * Set once initView has bound the arrays, so resetBtnAndIVState never touches null elements.
     */
    private static boolean isInitView;
    /**
     * Bus callbacks post here so that every label and button change is applied in one place,
     * chosen by the message's what code.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // First car-info response, which carries supporter counts only.
                case 12009:
                    for (int i = 0; i < textViews.length; i++) {
                        if (i != hasBettedId) {
                            textViews[i].setText(msg.getData().getStringArray("betPlayerNum")[i]);
                        }
                    }
                    break;
                // Later car-info responses alternate on each refresh: with times at 1 the win
                // counts show, at 2 the supporter counts show, and so on.
                case 12010:
                    for (int i = 0; i < textViews.length; i++) {
                        if (i != hasBettedId) {
                            if (times % 2 == 0) {
                                textViews[i].setText(msg.getData().getStringArray("betPlayerNumArray")[i]);
                            } else {
                                textViews[i].setText(msg.getData().getStringArray("winCountArray")[i]);
                            }
                        }
                    }
                    times++;
                    break;
                case 12011://押注结果，arg1为0表示成功

                    DuduToast.shortShow((String) msg.obj);
                    // Code 0 means success: the car's label shows the staked amount, its frame is
                    // highlighted, and every car is frozen so no second bet can be placed.
                    if (msg.arg1 == 0) {
                        int carId = msg.getData().getInt("dwCarID");
                        hasBettedId = carId;
                        String coins = msg.getData().getString("coins");
                        textViews[carId].setTextColor(0xFF000000);
                        textViews[carId].setText("已支持" + coins + " 嘟币");
                        setBtnState(carId);
                        setImageViewResource(carId);
                        freezeAllView();
                    }
                    break;
                // Sent when the race stage reaches 0x67; it closes a bet dialog that is still
                // showing.
                case 12012:
                    if (dialog != null) {
                        if (dialog.isVisible()) {
                            dialog.dismiss();
                        }
                    }
                    break;
                case 12013://返回他是否已下注

                    // Restores the bet marker after onResume clears it, using the same steps as a
                    // successful bet but with the server's formatted amount.
                    if (msg.getData().getInt("dwIsBet") == 1) {
                        int carId = msg.getData().getInt("dwCarID");
                        hasBettedId = carId;
                        String betNum = msg.getData().getString("dwBetNum");
                        textViews[carId].setTextColor(0xFF000000);
                        textViews[carId].setText("已支持" + betNum + " 嘟币");
                        setBtnState(carId);
                        setImageViewResource(carId);
                        freezeAllView();

                    }
                    break;
            }
        }
    };
    /**
     * Decides whether onRecvCarInfo sends the supporter-only message or the alternating one.
     */
    boolean isFirstRecvCarInfo = true;

    public PreRaceFragment() {
    }


    /**
     * Order matters here: subscriptions come first so the responses to the requests sent below are
     * caught, and initView must run before init because init writes tvDate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.pre_race_layout, container,
                false);
        McLog.e("PreRaceFragment  onCreateView");
        initSubscribe();
        initView(view);
        init();

        getMyBetInfo();

        getMyCoins();

        return view;
    }


    /**
     * Fails fast with ClassCastException when the host Activity doesn't implement
     * ShareMsgCallback, because every bus callback forwards data through it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            shareMsgCallback = (ShareMsgCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + "must implements shareMsgCallback");
        }
    }

    void initView(View  v) {
        buttons[0] = (ImageButton) v.findViewById(R.id.bet_car1);
        buttons[1] = (ImageButton) v.findViewById(R.id.bet_car2);
        buttons[2] = (ImageButton) v.findViewById(R.id.bet_car3);
        buttons[3] = (ImageButton) v.findViewById(R.id.bet_car4);
        buttons[4] = (ImageButton) v.findViewById(R.id.bet_car5);
        buttons[5] = (ImageButton) v.findViewById(R.id.bet_car6);


        frameLayouts[0] = (FrameLayout) v.findViewById(R.id.car1_frame);
        frameLayouts[1] = (FrameLayout) v.findViewById(R.id.car2_frame);
        frameLayouts[2] = (FrameLayout) v.findViewById(R.id.car3_frame);
        frameLayouts[3] = (FrameLayout) v.findViewById(R.id.car4_frame);
        frameLayouts[4] = (FrameLayout) v.findViewById(R.id.car5_frame);
        frameLayouts[5] = (FrameLayout) v.findViewById(R.id.car6_frame);

        textViews[0] = (TextView) v.findViewById(R.id.car1_textview);
        textViews[1] = (TextView) v.findViewById(R.id.car2_textview);
        textViews[2] = (TextView) v.findViewById(R.id.car3_textview);
        textViews[3] = (TextView) v.findViewById(R.id.car4_textview);
        textViews[4] = (TextView) v.findViewById(R.id.car5_textview);
        textViews[5] = (TextView) v.findViewById(R.id.car6_textview);

        tvDate = (TextView) v.findViewById(R.id.tv_date);
        // The button and frame of one car share this listener, and onClick maps both ids to the
        // same car.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setOnClickListener(this);
            frameLayouts[i].setOnClickListener(this);
        }

        isInitView = true;

    }

    /**
     * Restarts the label alternation at one and requests car info; tvDate gets a label built from
     * the TimeUtils year and the first and last day.
     */
    public void init() {
        times = 1;
        getCarInfo();
        tvDate.setText("活动时间:" + TimeUtils.getYear() + TimeUtils.getFirstDay() + "-" + TimeUtils.getLastDay());
    }


    /**
     * Disables and hides the controls of all six cars after a bet, leaving the labels centered.
     */
    private void freezeAllView() {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setClickable(false);
            buttons[i].setVisibility(View.INVISIBLE);
            textViews[i].setGravity(Gravity.CENTER);
            frameLayouts[i].setClickable(false);
        }
    }

    /**
     * Returns every car to the unbet look with a zero supporter count; skipped until initView has
     * run.
     */
    private void resetBtnAndIVState() {
        if (isInitView) {
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].setClickable(true);
                buttons[i].setImageResource(R.drawable.btn_mid_remove);
                buttons[i].setVisibility(View.VISIBLE);
                frameLayouts[i].setClickable(true);
                frameLayouts[i].setBackgroundResource(R.drawable.car_con_bg);
                textViews[i].setGravity(Gravity.LEFT);
                textViews[i].setText("支持人数  0");
                textViews[i].setTextColor(0xFFFFFFFF);
            }
        }

    }

    /**
     * Hides and disables only the chosen car's button.
     */
    private void setBtnState(int position) {
        buttons[position].setClickable(false);
        buttons[position].setVisibility(View.INVISIBLE);
    }

    /**
     * Disables the chosen car's frame and swaps in the checked background.
     */
    private void setImageViewResource(int position) {
        frameLayouts[position].setClickable(false);
        frameLayouts[position].setBackgroundResource(R.drawable.car_con_checked_bg);
    }

    /**
     * Each tap opens a new MyDialog with singerId set to the one-based car number; for example,
     * bet_car3 or car3_frame gives 3, and any other id leaves the bundle empty.
     */
    @Override
    public void onClick(View v) {
        UmengEvents.onEvent("beton_car");
        dialog = new MyDialog();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.bet_car1:
            case R.id.car1_frame:
                bundle.putInt("singerId", 1);
                break;
            case R.id.bet_car2:
            case R.id.car2_frame:
                bundle.putInt("singerId", 2);
                break;
            case R.id.bet_car3:
            case R.id.car3_frame:
                bundle.putInt("singerId", 3);
                break;
            case R.id.bet_car4:
            case R.id.car4_frame:
                bundle.putInt("singerId", 4);
                break;
            case R.id.bet_car5:
            case R.id.car5_frame:
                bundle.putInt("singerId", 5);
                break;
            case R.id.bet_car6:
            case R.id.car6_frame:
                bundle.putInt("singerId", 6);
                break;
        }
        dialog.setArguments(bundle);

        dialog.show(ft, null);
    }


    /**
     * Takes a chosen stake, where carNum is one-based as in onClick.
     */
    public void setCoins(int carNum, String coins) {
        rtnBetOnCar(carNum, coins);
    }


    void getMyBetInfo() {
        bus.post(new RacingGameEvent.ReqRacingGameCurrentUserBetInfoEvent());
    }

    /**
     * Reads the user's coin balance, truncated to int, and passes it to the host; any exception is
     * logged rather than thrown.
     */
    void getMyCoins() {
        try {
            shareMsgCallback.sendRemainCoins2Activity((int)CurrentUserInfo.getCoin());
        } catch (Exception e) {
            Logmon.onEvent("PreRaceFragment.getMyCoins", "MainCharInfoObj空指针");
        }
    }

    /**
     * Converts the stake to hundredths ("1.5" becomes 150) and the car number to zero-based (3
     * becomes 2), then posts the bet request. The result message is only built here, with success
     * defaults, and onRecvBetOnCar sends it later. A stake string that isn't a number makes
     * parseFloat throw before anything is posted.
     */
    void rtnBetOnCar(long betCarId, String coins) {
        long coins2 = (long) (Float.parseFloat(coins) * 100);
        bus.post(new RacingGameEvent.ReqRacingGameBetEvent((int) betCarId - 1, coins2));
        betCatMsg = Message.obtain();
        betCatMsg.arg1 = 0;
        Bundle bundle = new Bundle();
        bundle.putInt("dwCarID", (int) (betCarId - 1));
        bundle.putString("coins", coins);
        betCatMsg.setData(bundle);
        betCatMsg.what = 12011;
        betCatMsg.obj = "支持成功";
    }

    void getCarInfo() {
        bus.post(new RacingGameEvent.ReqRacingGameCarInfoEvent());
    }


    /**
     * Clears the bet marker and asks for the user's bet again, so that message 12013 re-applies it
     * from server data.
     */
    @Override
    public void onResume() {
        super.onResume();
        hasBettedId = -1;
        getMyBetInfo();
    }

    @Override
    public void onStop() {
        McLog.e("PreRaceFragmentcalled stop");
        super.onStop();
    }

    @Override
    public void onPause() {
        McLog.e("PreRaceFragmentcalled paused");
        super.onPause();
    }

    /**
     * Routes each response type to its handler; onShow adds these subscriptions again and onHidden
     * removes them.
     */
    protected void initSubscribe() {
        addSubscribe(BetOnCarRespObj.class,new Consumer<BetOnCarRespObj>() {
            @Override
            public void accept(@NonNull BetOnCarRespObj obj) throws Exception {
                onRecvBetOnCar(obj);
            }
        });


        addSubscribe(MyBetInfoRespObj.class, new Consumer<MyBetInfoRespObj>() {
            @Override
            public void accept(@NonNull MyBetInfoRespObj obj) throws Exception {
                onRecvBetInfo(obj);
            }
        });

        addSubscribe(RecvGetCarInfoRespObj.class, new Consumer<RecvGetCarInfoRespObj>() {
            @Override
            public void accept(@NonNull RecvGetCarInfoRespObj obj) throws Exception {
                onRecvCarInfo(obj);
            }
        });

        addSubscribe(RecvRaceGameStateRespObj.class,  new Consumer<RecvRaceGameStateRespObj>() {
            @Override
            public void accept(@NonNull RecvRaceGameStateRespObj obj) throws Exception {
                // Stage 0x67 closes the dialog through the handler, and every stage object still
                // goes to the host.
                if (obj.dwStage == 0x67) {
                    Message message = Message.obtain();
                    message.what = 12012;
                    handler.sendMessage(message);
                }
                shareMsgCallback.sendGameStageMsg2Activity(obj);
            }
        });

        addSubscribe(RecvNotifyRaceGameResultRespObj.class ,new Consumer<RecvNotifyRaceGameResultRespObj>() {
            @Override
            public void accept(@NonNull RecvNotifyRaceGameResultRespObj notifyRaceGameResultRespObj) throws Exception {
                shareMsgCallback.sendGameReuslt2Activity(notifyRaceGameResultRespObj);
            }
        });

    }

    /**
     * Both branches sum dwBetPlayerNum across the cars for the host; the handler reads six
     * entries, so the list needs at least six items.
     */
    private void onRecvCarInfo(RecvGetCarInfoRespObj carInfoRespObj){
        if (isFirstRecvCarInfo) {
            RecvGetCarInfoRespObj.CarInfoItem[] items=carInfoRespObj.CarInfoList;
            String []betNum=new String[items.length];
            int allBetNum=0;
            for (int i=0;i<items.length;i++){
                betNum[i]="支持人数 "+items[i].dwBetPlayerNum;
                allBetNum+=items[i].dwBetPlayerNum;
            }
            Message msg1=Message.obtain();
            msg1.what= 12009;
            Bundle bundle=new Bundle();
            bundle.putStringArray("betPlayerNum",betNum);
            msg1.setData(bundle);
            handler.sendMessage(msg1);
            shareMsgCallback.sendCarInfoResult2Activity(allBetNum);
            isFirstRecvCarInfo = false;
            return;
        }
        // Later responses carry both label sets, and the handler picks one according to times.
        RecvGetCarInfoRespObj.CarInfoItem[] items=carInfoRespObj.CarInfoList;
        String []betNum=new String[items.length];
        String []winNum=new String[items.length];
        int allBetNum=0;
        for (int i=0;i<items.length;i++){
            allBetNum+=items[i].dwBetPlayerNum;
            betNum[i]="支持人数 "+items[i].dwBetPlayerNum;
            winNum[i]="今日获胜 "+items[i].dwWinCount;
        }
        Message msgCarInfo=Message.obtain();
        msgCarInfo.what= 12010;
        Bundle carInfoBundle=new Bundle();
        carInfoBundle.putStringArray("betPlayerNumArray",betNum);
        carInfoBundle.putStringArray("winCountArray",winNum);
        msgCarInfo.setData(carInfoBundle);
        handler.sendMessage(msgCarInfo);
        shareMsgCallback.sendCarInfoResult2Activity(allBetNum);
    }


    /**
     * Packs the server's bet state into message 12013, with the amount formatted from hundredths
     * by dataListFormat; the host hears the car id only when dwIsBet is 1.
     */
    private void onRecvBetInfo(MyBetInfoRespObj myBetInfoRespObj){
        Message msg=Message.obtain();
        msg.arg1 = myBetInfoRespObj.retcode;
        Bundle bundle=new Bundle();
        bundle.putInt("dwIsBet", (int) myBetInfoRespObj.dwIsBet);
        bundle.putInt("dwCarID", (int) myBetInfoRespObj.dwCarID);
        bundle.putString("dwBetNum", dataListFormat(myBetInfoRespObj.dwBetNum));
        msg.setData(bundle);
        msg.what = 12013;
        if (myBetInfoRespObj.dwIsBet == 1) {
            McLog.e(TAG  + myBetInfoRespObj.dwCarID);
            shareMsgCallback.sendBetInfo2Activity((int) myBetInfoRespObj.dwCarID);
        }
        handler.sendMessage(msg);
    }

    /**
     * Completes the pending bet message: arg1 takes the return code, and on failure obj becomes
     * the server's error text for the toast. On success the host gets the zero-based car and the
     * coin balance is refreshed. A response that arrives with no pending bet is dropped.
     */
    private void onRecvBetOnCar(BetOnCarRespObj betOnCarRespObj){
        if (null != betCatMsg && null != betOnCarRespObj) {
            betCatMsg.arg1 = betOnCarRespObj.getRtnCode();
            if (betOnCarRespObj.isSuccess()) {
                shareMsgCallback.sendBetInfo2Activity(betCatMsg.getData().getInt("dwCarID",0));
                getMyCoins();
            } else {
                betCatMsg.obj = betOnCarRespObj.getErrorStr();
            }
            handler.sendMessage(betCatMsg);
        }
    }

    /**
     * Each time the fragment becomes visible, it re-subscribes, resets all car panels and
     * refreshes the coin balance.
     */
    @Override
    protected void onShow() {
        super.onShow();
        initSubscribe();
        resetBtnAndIVState();
        getMyCoins();
    }

    /**
     * Stops receiving bus responses while hidden and forgets the bet marker.
     */
    @Override
    protected void onHidden() {
        super.onHidden();
        unSubscribe();
        hasBettedId = -1;
    }

    /**
     * Formats an amount given in hundredths: 300 gives "3", 250 gives "2.5", 1234 gives "12.3", 50
     * gives "0.5" and 5 gives "0.05". Zero or negative input matches no branch and returns the
     * initial value.
     */
    private String dataListFormat(long betDataList){
        String s="";
        if (betDataList>=100){
            if (betDataList%100==0){
                long ss=betDataList/100;
                s=""+ss;
            }else {
                DecimalFormat df=  new DecimalFormat("#.0");
                s=df.format(betDataList/100F);
            }
        }else if (betDataList<100 && betDataList>9){
            DecimalFormat df=  new DecimalFormat("0.#");
            s=df.format(betDataList/100F);
        }else if (betDataList>0 && betDataList<10 ){
            DecimalFormat df=  new DecimalFormat("0.0#");
            s=df.format(betDataList/100F);
        }
        return s;
    }


}
