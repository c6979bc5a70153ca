/*
 * Shows the car game's end-of-race screen: a podium of the top three cars, the player's win or
 * loss with the coin award drawn digit by digit, and then a ranked list of players. It posts a
 * result request on the event bus, and while the fragment is shown it subscribes to race-result,
 * game-state and top-N responses. The subscribers turn race-result and top-N responses into
 * Handler messages, so the outcome and list views change inside one handler. Podium indices come
 * from a static array filled through setResult, and a static flag decides whether initView or
 * onShow draws them; onStop clears that flag. The hosting activity must implement
 * ShareMsgCallback, which receives the game-state responses.
 */
package com.quadania.dudu.ui.game.car;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.resp.game.car.RaceResultRespObj;
import com.quadania.dudu.bean.json.resp.game.car.RecvRaceGameStateRespObj;
import com.quadania.dudu.bean.json.resp.game.car.RecvRequestTopNListRespObj;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.game.car.bean.RaceCarList;
import com.quadania.newdudu.bus.component.support.RxSupportFragment;
import com.quadania.newdudu.bus.msg.event.game.RacingGameEvent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.liushui.mycommons.android.log.McLog;

/**
 * Shows the race outcome in two phases: the game-end panel with podium and win or loss info, then
 * the ranked list once a top-N response arrives.
 */
public class AfterRaceFragment extends RxSupportFragment {
    private static final String TAG = "AfterRaceFragment";
    /**
     * Created in init on the thread running onCreateView; the subscribers post to it, and it must
     * exist before the first response is delivered.
     */
    private Handler handler;
    ShareMsgCallback shareMsgCallback;
    private LinearLayout gameEndLayout;
    private FrameLayout raceResultLayout;
    private ListView raceResultList;
    private FrameLayout loseInfoLayout;
    private FrameLayout winInfoLayout;
    /**
     * Four right-aligned coin digit slots; index 3 is the rightmost digit, and dotView sits as a
     * fixed decimal point between slots 2 and 3.
     */
    private ImageView[] imageViews = new ImageView[4];
    private ImageView[] gradeViews = new ImageView[3];
    private ImageView[] topCarViews = new ImageView[3];
    private ImageView dotView;
    /**
     * Static, so the podium indices survive fragment instances; each entry picks one of six grade
     * and car drawables, so it must lie in 0..5.
     */
    private static int[] result = new int[3];
    /**
     * Static flag shared by all instances: false means the next initView draws the podium, true
     * means onShow redraws it and resets the panels.
     */
    private static boolean isInitView = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The request is posted before the views and handler exist; responses reach the handler
        // only after onShow has registered the subscribers.
        View view = inflater.inflate(R.layout.after_race_layout, container, false);
        requestRaceResult();
        initView(view);
        init();
        return view;
    }

    private void initView(View view) {
        gameEndLayout = (LinearLayout) view.findViewById(R.id.game_end);
        raceResultLayout = (FrameLayout) view.findViewById(R.id.raceResultLayout);
        raceResultList = (ListView) view.findViewById(R.id.raceResultList);
        loseInfoLayout = (FrameLayout) view.findViewById(R.id.lose_info_layout);
        // Starts in the losing state; only a dwType 2 result swaps in the win panel.
        loseInfoLayout.setVisibility(View.VISIBLE);
        winInfoLayout = (FrameLayout) view.findViewById(R.id.win_info_layout);
        winInfoLayout.setVisibility(View.GONE);
        dotView = (ImageView) view.findViewById(R.id.win_coin_num4);
        int[] imageIds = {R.id.win_coin_num0, R.id.win_coin_num1, R.id.win_coin_num2, R.id.win_coin_num3};
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i] = (ImageView) view.findViewById(imageIds[i]);
        }
        int[] gradeImageIds = {R.id.top1_num, R.id.top2_num, R.id.top3_num};
        int[] carImageIds = {R.id.num1_car, R.id.num2_car, R.id.num3_car};
        for (int i = 0; i < gradeViews.length; i++) {
            gradeViews[i] = (ImageView) view.findViewById(gradeImageIds[i]);
            topCarViews[i] = (ImageView) view.findViewById(carImageIds[i]);
        }

        // Logs the flag value concatenated onto the tag.
        McLog.e(TAG + isInitView);
        // Draws the podium only on the first initView after the flag was cleared; later redraws
        // happen in onShow, which checks the same flag.
        if (!isInitView) {
            McLog.e(TAG + "这里设置比赛结果了吗？？");
            setResultShow(result);
        }
        isInitView = true;
    }

    /**
     * For each podium place i, result[i] indexes both arrays, so result[0] = 2 shows grade3 and
     * car_icon3 in the first place; result may not be longer than three.
     */
    private void setResultShow(int[] result) {
        int[] carIcons = {R.drawable.car_icon1, R.drawable.car_icon2, R.drawable.car_icon3,
                R.drawable.car_icon4, R.drawable.car_icon5, R.drawable.car_icon6};
        int[] topNums = {R.drawable.grade1, R.drawable.grade2, R.drawable.grade3,
                R.drawable.grade4, R.drawable.grade5, R.drawable.grade6};

        for (int i = 0; i < result.length; i++) {
            gradeViews[i].setImageResource(topNums[result[i]]);
            topCarViews[i].setImageResource(carIcons[result[i]]);
        }
    }

    /**
     * Fails fast when the host activity does not implement ShareMsgCallback, by rethrowing the
     * cast failure with a readable message.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            shareMsgCallback = (ShareMsgCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implements shareMsgCallback");
        }
    }

    private void init() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 显示排行榜
                    case 0x2ef0:
                        McLog.e("show race result");
                        gameEndLayout.setVisibility(View.GONE);
                        List<RaceCarList> raceList = (List<RaceCarList>) msg.obj;
                        MyAdapter myAdapter = new MyAdapter(raceList, getActivity());
                        raceResultList.setAdapter(myAdapter);
                        raceResultLayout.setVisibility(View.VISIBLE);
                        break;
                    // 比赛结束消息
                    case 0x2ef1:
                        int dwType = msg.getData().getInt("dwType");
                        int dwAwardCoin = msg.getData().getInt("dwAwardCoin");
                        if (dwType == 0) {
                            loseInfoLayout.setVisibility(View.GONE);
                        } else if (dwType == 1) {
                            loseInfoLayout.setVisibility(View.VISIBLE);
                        } else if (dwType == 2) {
                            loseInfoLayout.setVisibility(View.GONE);
                            // Index 0..9 maps a digit to its coin image; index 10 is the decimal
                            // point image used inside the slots.
                            int[] imageIds = {R.drawable.coin_0, R.drawable.coin_1, R.drawable.coin_2, R.drawable.coin_3, R.drawable.coin_4,
                                    R.drawable.coin_5, R.drawable.coin_6, R.drawable.coin_7, R.drawable.coin_8, R.drawable.coin_9, R.drawable.coin_dot};
                            HashMap<String,String> win_coins=new HashMap<String,String>();
                            win_coins.put("win_coins","win_coins");
                            // Records a win_coins analytics event with the raw award as its value,
                            // before formatting.
                            UmengEvents.onEvent("win_coins",win_coins,(long) dwAwardCoin);
                            // The award is in hundredths of a coin, so 250 becomes "2.5"; an award
                            // of 0 gives an empty string, which matches no branch and leaves the
                            // slots untouched.
                            String dataList = dataListFormat(dwAwardCoin);
                            McLog.e("您 获得了" + dataList + "嘟币");
                            // Each branch fills slots from the right by string length; a
                            // one-character string such as "3" (award 300) uses only slot 3.
                            if (dataList.length() == 1) {
                                char data0 = dataList.charAt(0);
                                imageViews[3].setImageResource(imageIds[Character.digit(data0, 10)]);
                                imageViews[3].setVisibility(View.VISIBLE);
                            } else if (dataList.length() == 2) {
                                char data1 = dataList.charAt(1);
                                imageViews[3].setImageResource(imageIds[Character.digit(data1, 10)]);
                                char data0 = dataList.charAt(0);
                                imageViews[2].setImageResource(imageIds[Character.digit(data0, 10)]);
                                imageViews[3].setVisibility(View.VISIBLE);
                                imageViews[2].setVisibility(View.VISIBLE);
                            } else if (dataList.length() == 3 && dataList.contains(".")) {
                                char data2 = dataList.charAt(2);
                                imageViews[3].setImageResource(imageIds[Character.digit(data2, 10)]);
                                char data0 = dataList.charAt(0);
                                imageViews[2].setImageResource(imageIds[Character.digit(data0, 10)]);
                                imageViews[3].setVisibility(View.VISIBLE);
                                imageViews[2].setVisibility(View.VISIBLE);
                                dotView.setVisibility(View.VISIBLE);
                            } else if (dataList.length() == 3) {
                                char data2 = dataList.charAt(2);
                                dotView.setVisibility(View.GONE);
                                imageViews[3].setImageResource(imageIds[Character.digit(data2, 10)]);
                                char data1 = dataList.charAt(1);
                                imageViews[2].setImageResource(imageIds[Character.digit(data1, 10)]);
                                char data0 = dataList.charAt(0);
                                imageViews[1].setImageResource(imageIds[Character.digit(data0, 10)]);
                                imageViews[3].setVisibility(View.VISIBLE);
                                imageViews[2].setVisibility(View.VISIBLE);
                                imageViews[1].setVisibility(View.VISIBLE);
                            } else if (dataList.length() == 4 && dataList.charAt(1) == '.') {
                                // Two decimals, as "0.05": the dot takes slot 1 as the coin_dot
                                // image, and the fixed dot stays hidden.
                                char data3 = dataList.charAt(3);
                                imageViews[3].setImageResource(imageIds[Character.digit(data3, 10)]);
                                char data2 = dataList.charAt(2);
                                imageViews[2].setImageResource(imageIds[Character.digit(data2, 10)]);
                                imageViews[1].setImageResource(imageIds[10]);
                                char data0 = dataList.charAt(0);
                                imageViews[0].setImageResource(imageIds[Character.digit(data0, 10)]);
                                dotView.setVisibility(View.GONE);
                                imageViews[3].setVisibility(View.VISIBLE);
                                imageViews[2].setVisibility(View.VISIBLE);
                                imageViews[1].setVisibility(View.VISIBLE);
                                imageViews[0].setVisibility(View.VISIBLE);
                            } else if (dataList.length() == 4) {
                                char data3 = dataList.charAt(3);
                                imageViews[3].setImageResource(imageIds[Character.digit(data3, 10)]);
                                char data1 = dataList.charAt(1);
                                imageViews[2].setImageResource(imageIds[Character.digit(data1, 10)]);
                                char data0 = dataList.charAt(0);
                                imageViews[1].setImageResource(imageIds[Character.digit(data0, 10)]);
                                dotView.setVisibility(View.VISIBLE);
                                imageViews[3].setVisibility(View.VISIBLE);
                                imageViews[2].setVisibility(View.VISIBLE);
                                imageViews[1].setVisibility(View.VISIBLE);
                            } else if (dataList.length() == 5) {
                                char data4 = dataList.charAt(4);
                                imageViews[3].setImageResource(imageIds[Character.digit(data4, 10)]);
                                char data2 = dataList.charAt(2);
                                imageViews[2].setImageResource(imageIds[Character.digit(data2, 10)]);
                                char data1 = dataList.charAt(1);
                                imageViews[1].setImageResource(imageIds[Character.digit(data1, 10)]);
                                char data0 = dataList.charAt(0);
                                imageViews[0].setImageResource(imageIds[Character.digit(data0, 10)]);
                                dotView.setVisibility(View.VISIBLE);
                                imageViews[3].setVisibility(View.VISIBLE);
                                imageViews[2].setVisibility(View.VISIBLE);
                                imageViews[1].setVisibility(View.VISIBLE);
                                imageViews[0].setVisibility(View.VISIBLE);
                            }
                            // The win panel is shown after its digits are set, whichever length
                            // branch ran.
                            winInfoLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        };

    }

    /**
     * Writes the static array, so the new podium applies to any instance at its next initView or
     * onShow draw.
     */
    public void setResult(int[] result) {
        this.result = result;
        McLog.e(TAG + " AfterRaceFragment.result= " + this.result[0] + " " + this.result[1] + " " + this.result[2]);
    }

    /**
     * Converts hundredths to a coin string with a format picked by size: multiples of 100 print
     * whole (300 to "3"), other values from 100 use one decimal (250 to "2.5"), 10 to 99 use at
     * most one decimal (50 to "0.5"), and 1 to 9 use two (5 to "0.05"); zero or negative gives "".
     */
    private String dataListFormat(long gold) {
        String data = "";
        if (gold >= 100) {
            if (gold % 100 == 0) {
                data = data + gold / 100;
            } else {
                DecimalFormat df = new DecimalFormat("#.0");
                data = df.format((float) gold / 100);
            }
        } else if (gold < 100 && gold > 9) {
            DecimalFormat df = new DecimalFormat("0.#");
            data = df.format((float) gold / 100);
        } else if (gold > 0 && gold < 10) {
            DecimalFormat df = new DecimalFormat("0.0#");
            data = df.format((float) gold / 100);
        }
        return data;
    }

    /**
     * Asks for the race result over the bus; the answer arrives through the subscribers registered
     * in initSubscribe.
     */
    void requestRaceResult() {
        RacingGameEvent.ReqRacingGameResultEvent reqRacingGameResult = new RacingGameEvent.ReqRacingGameResultEvent();
        bus.post(reqRacingGameResult);
    }


    @Override
    public void onStop() {
        // Clearing the shared flag makes the next initView draw the podium itself rather than
        // leaving it to onShow.
        isInitView = false;
        super.onStop();
    }

    @Override
    public void onPause() {
        McLog.e("AfterRaceFragment" + "called paused");
        super.onPause();
    }


    /**
     * Registers the three response handlers; called from onShow and undone by unSubscribe in
     * onHidden, so they are live only while the fragment is shown.
     */
    protected void initSubscribe() {

        addSubscribe(RaceResultRespObj.class, new Consumer<RaceResultRespObj>() {
            @Override
            public void accept(@NonNull RaceResultRespObj msg) throws Exception {
                // Packs the result fields into a Bundle so the handler can pick the panel and draw
                // the award.
                Message message = Message.obtain();
                message.what = 0x2ef1;
                Bundle bundle = new Bundle();
                bundle.putInt("dwType", (int) msg.dwType);
                bundle.putInt("dwAwardCoin", (int) msg.dwAwardCoin);
                bundle.putInt("dwMyCarRank", (int) msg.dwMyCarRank);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });

        addSubscribe(RecvRaceGameStateRespObj.class, new Consumer<RecvRaceGameStateRespObj>() {
            @Override
            public void accept(@NonNull RecvRaceGameStateRespObj recvRaceGameStateRespObj) throws Exception {
                // Game-state responses go straight to the host activity through the callback set
                // in onAttach.
                shareMsgCallback.sendGameStageMsg2Activity(recvRaceGameStateRespObj);
            }
        });

        addSubscribe(RecvRequestTopNListRespObj.class, new Consumer<RecvRequestTopNListRespObj>() {
            @Override
            public void accept(@NonNull RecvRequestTopNListRespObj topNListRespObj) throws Exception {
                // Only list type 0 is turned into the race leaderboard; other types are ignored.
                if (topNListRespObj.ListType == 0) {
                    RecvRequestTopNListRespObj.top[] top = topNListRespObj.TopNUserList;
                    List<RaceCarList> data = new ArrayList<RaceCarList>();
                    for (int i = 0; i < top.length; i++) {
                        RaceCarList carList = new RaceCarList();
                        // Ranks start at 1 and follow the order of TopNUserList.
                        int index = i + 1;
                        carList.setIndex(index);
                        // An empty nickname falls back to the numeric user ID as the shown name.
                        if (top[i].channelNickName.equals("")) {
                            carList.setUsername(top[i].dwUserID + "");
                        } else {
                            carList.setUsername(top[i].channelNickName);
                        }
                        // Uses the same hundredths conversion as the win panel, so an award of 50
                        // shows as "0.5嘟币".
                        String dataList = dataListFormat(top[i].dwAwardCoin);
                        carList.setEndLine(dataList + "嘟币");
                        data.add(carList);
                    }
                    Message message = Message.obtain();
                    message.what = 0x2ef0;
                    message.obj = data;
                    // Hands the list to the handler so the adapter is set there.
                    handler.sendMessage(message);
                }
            }
        });
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        // Stops response handling while hidden, so no result or list update reaches a hidden
        // screen.
        unSubscribe();
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Subscribes before resetting the panels, so the result requested at the end of this
        // method can be received.
        initSubscribe();

        // True only after initView ran and no onStop came since; then the previous race's digits
        // and panels are reset to the loss state, the podium is redrawn from the shared array and
        // a fresh result is requested.
        if (isInitView) {
            // Hides every coin digit and the fixed dot, since each length branch sets only its own
            // slots' visibility.
            dotView.setVisibility(View.GONE);
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[i].setVisibility(View.GONE);
            }
            McLog.e("AfterRaceFragment" + "result= " + result[0] + " " + result[1] + " " + result[2]);
            setResultShow(result);
            gameEndLayout.setVisibility(View.VISIBLE);
            raceResultLayout.setVisibility(View.GONE);
            loseInfoLayout.setVisibility(View.VISIBLE);
            winInfoLayout.setVisibility(View.GONE);
            requestRaceResult();
        }
    }

}
