/*
 * Runs the car racing game screen: it asks the game service over the event bus for the game state,
 * countdown and leaderboards, and reacts to the responses it subscribes to. The first state
 * response after each resume decides how the screen enters the game. It either jumps straight to
 * the betting view with a seconds counter, or shows a loading overlay with a two-digit countdown
 * driven by a background thread. Later stage changes, participant counts, balances, bets and race
 * results arrive through callbacks and go to one Handler keyed by integer codes, which updates
 * views on the thread the activity was built on. Three fragments share the racing frame and are
 * swapped by setTabSelection, and onPause removes them all so the next resume builds them fresh.
 * The race path, podium slots, chosen car, entry stage and leaderboard family live in static
 * fields shared by every instance.
 */
package com.quadania.dudu.ui.game.car;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.json.resp.game.car.GetGameStartCountDownRespObj;
import com.quadania.dudu.bean.json.resp.game.car.RecvNotifyRaceGameResultRespObj;
import com.quadania.dudu.bean.json.resp.game.car.RecvRaceGameStateRespObj;
import com.quadania.dudu.bean.json.resp.game.car.RecvRequestTopNListRespObj;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.game.car.bean.RaceCarList;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.msg.event.game.RacingGameEvent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.liushui.mycommons.android.log.McLog;

/**
 * Implements the two callback interfaces through the methods near the end of the class; each one
 * ends in a fragment setter or a handler message.
 */
public class CarActivity extends DuduActivity implements View.OnClickListener, ShareMsgCallback, MyDialog.IDialogSendMsg {

    private static final String TAG = "CarActivity";

    private ImageButton racingButton, driverButton, championButton, exitGameButton;
    private TextView headView1, headView2, coinView;  // 当前参与人数；剩余时间；当前余额
    private FrameLayout racingFrameLayout, dataFrameLayout, loadingFrameLayout;
    private LinearLayout mainLayout;
    private TextView todayView, weekView, totalView;
    private ListView lv;
    /**
     * One span instance is reused for every highlighted number in the participant and
     * remaining-time headers.
     */
    private ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.rgb(24, 120, 242));
    private FragmentManager fragmentManager;
    private PreRaceFragment preRaceFragment;
    private InRaceFragment inRaceFragment;
    private AfterRaceFragment afterRaceFragment;

    /**
     * Selects which leaderboard family the day, week and total tabs query: 1 after the driver
     * button, 2 after the champion button. Any other value, including the initial 0, is treated
     * like 2 in onClick.
     */
    private static int curFirstPos;
    private ImageView timeView1, timeView2;

    /**
     * Views must be bound before init and the subscriptions, because the response handlers touch
     * loadingFrameLayout, lv and the header views. The window stays awake for as long as the game
     * screen is shown.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_car_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        fragmentManager = getSupportFragmentManager();
        initView();
        init();
        initSubscribe();
    }

    /**
     * Registers one consumer per response type, and each consumer forwards to the matching onRecv
     * method, so the three response paths stay independent.
     */
    private void initSubscribe() {
        addSubscribe(RecvRaceGameStateRespObj.class, new Consumer<RecvRaceGameStateRespObj>() {
            @Override public void accept(@NonNull RecvRaceGameStateRespObj recvRaceGameStateRespObj) throws Exception {
                onRecvState(recvRaceGameStateRespObj);
            }
        });

        addSubscribe(GetGameStartCountDownRespObj.class, new Consumer<GetGameStartCountDownRespObj>() {
            @Override public void accept(@NonNull GetGameStartCountDownRespObj getGameStartCountDownRespObj) throws Exception {
                onRecvCountDown(getGameStartCountDownRespObj);
            }
        });

        addSubscribe(RecvRequestTopNListRespObj.class, new Consumer<RecvRequestTopNListRespObj>() {
            @Override public void accept(@NonNull RecvRequestTopNListRespObj recvRequestTopNListRespObj) throws Exception {
                onRecvTopList(recvRequestTopNListRespObj);
            }
        });
    }

    /**
     * Rebuilds the ranking list from scratch on every successful response and replaces the
     * ListView adapter. onClick maps day, week and total to types 3, 2 and 1 for drivers, and to
     * 6, 5 and 4 for champions. Any other type leaves the current adapter untouched. Ranks are
     * 1-based positions in the received array.
     */
    private void onRecvTopList(RecvRequestTopNListRespObj recvRequestTopNListRespObj) {
        if (recvRequestTopNListRespObj.isSuccess()) {
            int topListType = recvRequestTopNListRespObj.ListType;
            RecvRequestTopNListRespObj.top[] tops = recvRequestTopNListRespObj.TopNUserList;
            List<RaceCarList> arr = new ArrayList<RaceCarList>();
            RaceCarList item;

            switch (topListType) {
                case 1:
                case 2:
                case 3: // 车神榜：按获得嘟币
                    for (int i = 0; i < tops.length; i++) {
                        item = new RaceCarList();
                        item.setIndex(i + 1);
                        // A blank nickname falls back to the numeric user ID, so every row still
                        // has a name.
                        if (tops[i].channelNickName.equals("")) {
                            item.setUsername(tops[i].dwUserID + "");
                        } else {
                            item.setUsername(tops[i].channelNickName);
                        }
                        // Award coins arrive in hundredths and are formatted by dataListFormat;
                        // for example, 1500 shows as 15.
                        item.setEndLine(dataListFormat(tops[i].dwAwardCoin) + "嘟币");
                        arr.add(item);
                    }
                    MyAdapter adapter = new MyAdapter(arr, CarActivity.this);
                    lv.setAdapter(adapter);
                    break;

                case 4:
                case 5:
                case 6: // 冠军榜：按获胜次数
                    for (int i = 0; i < tops.length; i++) {
                        item = new RaceCarList();
                        item.setIndex(i + 1);
                        if (tops[i].channelNickName.equals("")) {
                            item.setUsername(tops[i].dwUserID + "");
                        } else {
                            item.setUsername(tops[i].channelNickName);
                        }
                        item.setEndLine(tops[i].dwWinTimes + "次");
                        arr.add(item);
                    }
                    adapter = new MyAdapter(arr, CarActivity.this);
                    lv.setAdapter(adapter);
                    break;
            }
        }
    }

    /**
     * The first state after each resume (isFirst is reset in onResume) only records the entry
     * stage and asks for the countdown, whose handling depends on that stage. Stage 0 shows a
     * not-open toast and finishes the activity. Every later state goes to the handler with the
     * stage as the message code, and stage 102 also restarts the per-second timer from the
     * remaining time in the response.
     */
    private void onRecvState(RecvRaceGameStateRespObj recvRaceGameStateRespObj) {
        if (isFirst) {
            STAGE_ON_ENTER = (int) recvRaceGameStateRespObj.dwStage;
            if (STAGE_ON_ENTER == 0) {
                DuduToast.shortShow("抱歉,游戏暂不开放");
                finish();
            }
            getGameStartCountDown();
            isFirst = false;
        } else {
            Message msg = Message.obtain();
            msg.what = (int) recvRaceGameStateRespObj.dwStage;
            handler.sendMessage(msg);

            if (recvRaceGameStateRespObj.dwStage == 102) {
                countDownTime = (int) recvRaceGameStateRespObj.dwLastTime;
                // Removing pending callbacks first keeps a single timer chain alive, so the header
                // never counts down twice per second.
                handler.removeCallbacks(UpdateUIRunnable);
                handler.postDelayed(UpdateUIRunnable, 1000);
            }
        }
    }

    /**
     * Static, so the value outlives the instance; it is overwritten by the first state response
     * after every resume.
     */
    private static int STAGE_ON_ENTER; // 进入时的游戏阶段
    private boolean isFirst = true;
    /**
     * Filled by dataValueFormat from the largest to the third-largest final value and handed to
     * the after-race fragment.
     */
    private static int[] racingResult; // 前三名车位号
    /**
     * Holds groups separated by 'b' whose values are separated by 'a'. It is rebuilt by
     * dataValueFormat and read as a string whenever the in-race fragment is created, shown or
     * updated.
     */
    private static StringBuffer racingData; // 比赛路径

    /**
     * Replaces the static buffers on every creation, so a new instance never starts from the
     * previous instance's race path or podium.
     */
    private void init() {
        racingData = new StringBuffer();
        racingResult = new int[3];
        UmengEvents.onEvent("car_race_game");
    }

    /**
     * Dispatches on the stage recorded by the first state response. Entering during stage 102 goes
     * straight to the betting view through code 12001 and starts the header timer from
     * dwCountDown. Any other entry stage keeps the loading overlay up and starts a thread that
     * sends code 12000 with two digit images once per second, counting down from
     * dwthisTurnCountDown.
     */
    private void onRecvCountDown(GetGameStartCountDownRespObj recvGameCountDownRespObj) {
        if (recvGameCountDownRespObj.isSuccess()) {
            long mainCountDownTime = recvGameCountDownRespObj.dwCountDown; // 比赛
            final long thisTurnCountDownTime = recvGameCountDownRespObj.dwthisTurnCountDown; // 下注
            if (STAGE_ON_ENTER == 102) {
                Message msg = Message.obtain();
                msg.what = 12001;
                handler.sendMessage(msg);
                countDownTime = (int) mainCountDownTime;
                McLog.e("countDownTime = " + countDownTime);
                handler.removeCallbacks(UpdateUIRunnable);
                handler.postDelayed(UpdateUIRunnable, 1000);
            } else {
                loadingFrameLayout.setVisibility(View.VISIBLE);
                // Indexed by digit, so imageArray[d] is the image for digit d.
                final int[] imageArray = new int[] { R.drawable.remain_0, R.drawable.remain_1, R.drawable.remain_2, R.drawable.remain_3,
                        R.drawable.remain_4, R.drawable.remain_5, R.drawable.remain_6, R.drawable.remain_7, R.drawable.remain_8,
                        R.drawable.remain_9, };
                // The thread only computes values and posts messages; the ImageViews themselves
                // are changed in the handler on the activity's thread.
                new Thread(new Runnable() {
                    int times = (int) thisTurnCountDownTime;

                    @Override public void run() {
                        int shiwei;
                        int gewei;
                        while (times > 0) {
                            Message msg = Message.obtain();
                            Bundle bundle = new Bundle();
                            msg.what = 12000;
                            // Values under 10 show a leading zero image, so times 7 sends the
                            // images for 0 and 7. Larger values are split into tens and units
                            // digits, so 25 gives 2 and 5.
                            if (times < 10) {
                                msg.arg1 = imageArray[0];
                                msg.arg2 = imageArray[times];
                            } else {
                                shiwei = times / 10;
                                gewei = times % 10;
                                msg.arg1 = imageArray[shiwei];
                                msg.arg2 = imageArray[gewei];
                            }
                            // The bundle carries the value after decrementing, one less than the
                            // digits just encoded.
                            times--;
                            bundle.putInt("times", times);
                            msg.setData(bundle);
                            handler.sendMessage(msg);

                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Binds every view and routes all button and tab clicks to onClick. The loading overlay starts
     * visible, which also keeps UpdateUIRunnable from ticking until the handler hides it.
     */
    private void initView() {
        this.mainLayout = (LinearLayout) findViewById(R.id.car_main_layout);

        this.racingButton = (ImageButton) findViewById(R.id.racing);
        this.driverButton = (ImageButton) findViewById(R.id.driver);
        this.championButton = (ImageButton) findViewById(R.id.champion);
        this.exitGameButton = (ImageButton) findViewById(R.id.exit_car);

        this.headView1 = (TextView) findViewById(R.id.dangqiancanyu);
        this.headView2 = (TextView) findViewById(R.id.reamin_time);
        this.coinView = (TextView) findViewById(R.id.remain_coins);

        this.racingFrameLayout = (FrameLayout) findViewById(R.id.racing_layout);
        this.dataFrameLayout = (FrameLayout) findViewById(R.id.data_layout);
        this.loadingFrameLayout = (FrameLayout) findViewById(R.id.loading_car);
        this.loadingFrameLayout.setVisibility(View.VISIBLE);

        this.todayView = (TextView) findViewById(R.id.today);
        this.weekView = (TextView) findViewById(R.id.week);
        this.totalView = (TextView) findViewById(R.id.total);

        this.lv = (ListView) findViewById(R.id.dataList);
        this.timeView1 = (ImageView) findViewById(R.id.loading_time1);
        this.timeView2 = (ImageView) findViewById(R.id.loading_time2);

        racingButton.setOnClickListener(this);
        driverButton.setOnClickListener(this);
        championButton.setOnClickListener(this);
        exitGameButton.setOnClickListener(this);
        todayView.setOnClickListener(this);
        weekView.setOnClickListener(this);
        totalView.setOnClickListener(this);
    }

    /**
     * The prefix is five characters, so the number starts at index 5. One digit is colored for
     * values under 10 and two otherwise: 7 colors range 5 to 6, and 42 colors 5 to 7. The header
     * is updated only while the pre-race fragment is visible, so ticks during the race are
     * dropped.
     */
    void updateUI(int second) {
        SpannableStringBuilder span = new SpannableStringBuilder("剩余时间:" + second + "秒");
        if (second < 10) {
            span.setSpan(blueSpan, 5, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            span.setSpan(blueSpan, 5, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (preRaceFragment != null && preRaceFragment.isVisible()) {
            headView2.setVisibility(View.VISIBLE);
            headView2.setText(span);
        }
    }

    /**
     * Shows one of the three racing fragments in racing_layout: every existing one is hidden, then
     * the chosen one is added on first use or shown again. Index 0 is pre-race, 1 is in-race and 2
     * is after-race. The destroyed and finishing check keeps transactions off a dead activity, and
     * commitAllowingStateLoss lets the transaction run after state has been saved.
     */
    private void setTabSelection(int index) {
        if (!isDestroyed() && !isFinishing()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            hideFragments(transaction);
            switch (index) {
                case 0:
                    if (preRaceFragment == null) {
                        preRaceFragment = new PreRaceFragment();
                        transaction.add(R.id.racing_layout, preRaceFragment);
                    } else {
                        transaction.show(preRaceFragment);
                    }

                    break;
                case 1:
                    if (inRaceFragment == null) {
                        inRaceFragment = new InRaceFragment();
                        transaction.add(R.id.racing_layout, inRaceFragment);
                        // The in-race fragment receives the latest path string both on creation
                        // and when shown again, and on creation it also gets the static car ID
                        // picked during betting.
                        inRaceFragment.setData(racingData.toString());
                        inRaceFragment.setId(CarActivity.carId);
                    } else {
                        inRaceFragment.setData(racingData.toString());
                        transaction.show(inRaceFragment);
                    }

                    break;
                case 2:
                    if (afterRaceFragment == null) {
                        afterRaceFragment = new AfterRaceFragment();
                        afterRaceFragment.setResult(racingResult);
                        transaction.add(R.id.racing_layout, afterRaceFragment);
                        afterRaceFragment.setResult(racingResult);

                    } else {
                        // An existing after-race fragment is shown without a new result here;
                        // sendGameReuslt2Activity pushes results to it.
                        transaction.show(afterRaceFragment);
                    }
                    break;
            }
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Only fragments created since the last onPause can be non-null here, because onPause removes
     * and nulls all three.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (preRaceFragment != null) {
            transaction.hide(preRaceFragment);
        }
        if (inRaceFragment != null) {
            transaction.hide(inRaceFragment);
        }
        if (afterRaceFragment != null) {
            transaction.hide(afterRaceFragment);
        }
    }

    /**
     * Asks the service to open the racing game, then asks for its state; the first state response
     * is handled by the isFirst branch of onRecvState.
     */
    void requestStartGame() {
        bus.post(new RacingGameEvent.ReqSwitchOpenRacingGameEvent(true));
        getGameStage();
    }

    /**
     * Asks the service to close the game; it is called from the exit button and from onPause when
     * finishing.
     */
    void requestEndGame() {
        bus.post(new RacingGameEvent.ReqSwitchOpenRacingGameEvent(false));
    }

    void getGameStartCountDown() {
        bus.post(new RacingGameEvent.ReqRacingGameStartCountDownEvent());
    }

    void getGameStage() {
        bus.post(new RacingGameEvent.ReqRacingGameStateEvent());
    }

    /**
     * 请求排行榜
     */
    void requestTopNList(long topNType) {
        bus.post(new RacingGameEvent.ReqRacingGameTopListEvent(topNType));
    }

    /**
     * Ticks the remaining-time header once a second. It runs only while the loading overlay is
     * gone and time remains, decrementing after each display and reposting itself, so a start at 3
     * shows 3, 2 and 1 and then stops. If the overlay is visible when it fires, the chain ends and
     * must be restarted with postDelayed.
     */
    Runnable UpdateUIRunnable = new Runnable() {
        @Override public void run() {
            if (loadingFrameLayout.getVisibility() == View.GONE && countDownTime > 0) {
                updateUI(countDownTime);
                countDownTime--;
                handler.postDelayed(UpdateUIRunnable, 1000);
            }
        }
    };
    /**
     * Seconds left in the current betting phase; written by state and countdown responses, and
     * zeroed in onPause to stop the ticker.
     */
    private int countDownTime;

    /**
     * Central dispatcher for view changes. It handles raw stage values forwarded by onRecvState,
     * of which only 102 is acted on, and the local codes 12000 to 12008 sent by this class. It is
     * created with the activity on the main thread, so callbacks and the countdown thread hand
     * work to it instead of touching views.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 12004: // 下注阶段
                    coinView.setVisibility(View.VISIBLE);
                    mainLayout.setBackgroundResource(R.drawable.game_car_frame2);
                    break;

                case 12005: // 比赛阶段
                    headView1.setVisibility(View.INVISIBLE);
                    headView2.setVisibility(View.INVISIBLE);
                    coinView.setVisibility(View.INVISIBLE);
                    break;

                case 12006: // 结束阶段
                    mainLayout.setBackgroundResource(R.drawable.game_car_frame);
                    headView1.setVisibility(View.INVISIBLE);
                    headView2.setVisibility(View.INVISIBLE);
                    coinView.setVisibility(View.INVISIBLE);
                    break;

                case 12003: { // 当前参与人数信息接收到
                    // The span is built in sendCarInfoResult2Activity and passed as the message
                    // object.
                    SpannableStringBuilder span = (SpannableStringBuilder) msg.obj;
                    if (preRaceFragment != null && preRaceFragment.isVisible()) {
                        headView1.setVisibility(View.VISIBLE);
                        headView1.setText(span);
                    }
                    break;
                }

                case 12007: { // 余额信息接收到
                    // The balance arrives in hundredths; for example, 250 displays as 2.5.
                    String balance = dataListFormat(msg.arg1);
                    if (preRaceFragment != null && preRaceFragment.isVisible()) {
                        coinView.setText("余额:" + balance + "嘟币");
                    }
                    break;
                }

                case 12000: // 开始接收倒计时
                    timeView1.setImageResource(msg.arg1);
                    timeView2.setImageResource(msg.arg2);
                    break;

                // Moves from loading to betting once. If the pre-race fragment is already visible
                // nothing changes; otherwise the overlay is hidden, the balance is shown and tab 0
                // is selected. Hiding the overlay is what lets UpdateUIRunnable tick.
                case 102: // 下注阶段
                case 12001: // 隐藏启动倒计时
                    if (preRaceFragment != null && preRaceFragment.isVisible()) {
                    } else {
                        loadingFrameLayout.setVisibility(View.GONE);
                        coinView.setVisibility(View.VISIBLE);
                        
                        if (!isFinishing()) {
                            setTabSelection(0);
                        }
                    }
                    break;

                // Pushes the car chosen during betting, already stored in the static carId, into
                // the in-race fragment if it exists.
                case 12008: // 下注信息接收到
                    if (inRaceFragment != null) {
                        inRaceFragment.setId(carId);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The three top buttons switch between the racing frame and the data frame. The day, week and
     * total tabs use curFirstPos to pick the list type. Choosing drivers or champions resets the
     * tab highlight to day and requests that family's day list (3 or 6).
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.racing:
                racingButton.setImageResource(R.drawable.race_button_down);
                driverButton.setImageResource(R.drawable.cheshen_button_up);
                championButton.setImageResource(R.drawable.cheshen_button_up);
                racingFrameLayout.setVisibility(View.VISIBLE);
                dataFrameLayout.setVisibility(View.GONE);
                break;
            case R.id.driver:
                curFirstPos = 1;
                driverButton.setImageResource(R.drawable.cheshen_button_down);
                racingButton.setImageResource(R.drawable.race_button_up);
                championButton.setImageResource(R.drawable.guanjun_button_up);
                todayView.setBackgroundResource(R.drawable.tab_checked);
                weekView.setBackgroundResource(R.drawable.tab_unchecked);
                totalView.setBackgroundResource(R.drawable.tab_unchecked);
                dataFrameLayout.setVisibility(View.VISIBLE);
                racingFrameLayout.setVisibility(View.GONE);
                requestTopNList(3L);
                break;
            case R.id.champion:
                curFirstPos = 2;
                championButton.setImageResource(R.drawable.guanjun_button_down);
                driverButton.setImageResource(R.drawable.cheshen_button_up);
                racingButton.setImageResource(R.drawable.race_button_up);
                todayView.setBackgroundResource(R.drawable.tab_checked);
                weekView.setBackgroundResource(R.drawable.tab_unchecked);
                totalView.setBackgroundResource(R.drawable.tab_unchecked);
                dataFrameLayout.setVisibility(View.VISIBLE);
                racingFrameLayout.setVisibility(View.GONE);
                requestTopNList(6L);

                break;
            case R.id.exit_car:
                // The close request is posted before finish; onPause posts it again because the
                // activity is then finishing.
                requestEndGame();
                finish();
                break;
            case R.id.today:
                todayView.setBackgroundResource(R.drawable.tab_checked);
                weekView.setBackgroundResource(R.drawable.tab_unchecked);
                totalView.setBackgroundResource(R.drawable.tab_unchecked);
                if (curFirstPos == 1)
                    requestTopNList(3L); 
                else 
                    requestTopNList(6L);
                break;
            case R.id.week:
                weekView.setBackgroundResource(R.drawable.tab_checked);
                todayView.setBackgroundResource(R.drawable.tab_unchecked);
                totalView.setBackgroundResource(R.drawable.tab_unchecked);
                if (curFirstPos == 1)
                    requestTopNList(2L);
                else 
                    requestTopNList(5L);
                break;
            case R.id.total:
                totalView.setBackgroundResource(R.drawable.tab_checked);
                weekView.setBackgroundResource(R.drawable.tab_unchecked);
                todayView.setBackgroundResource(R.drawable.tab_unchecked);
                if (curFirstPos == 1)
                    requestTopNList(1L); 
                else 
                    requestTopNList(4L);
                break;
        }
    }

    /**
     * Each resume restarts the entry handshake: isFirst makes the next state response choose the
     * entry path and request the countdown again.
     */
    @Override protected void onResume() {
        super.onResume();
        isFirst = true;
        requestStartGame();
    }

    @Override protected void onRestart() {
        super.onRestart();
    }

    @Override protected void onStop() {
        McLog.e("CarActivity onStop is called");
        // Clearing the chosen car means a later return does not hand an old bet to a new in-race
        // fragment.
        carId = -1; // 初始化进入Activity状态
        super.onStop();
    }

    /**
     * Stops the timer and hides the headers, then removes all three fragments and drops the
     * references, so setTabSelection rebuilds them after the next resume. The game is closed on
     * the service only when the activity is actually finishing, not on a plain pause.
     */
    @Override protected void onPause() {
        McLog.e("CarActivity onPause is called");
        countDownTime = 0;

        handler.removeCallbacks(UpdateUIRunnable);
        headView1.setVisibility(View.INVISIBLE);
        headView2.setVisibility(View.INVISIBLE);
        coinView.setVisibility(View.INVISIBLE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (inRaceFragment != null) {
            transaction.remove(inRaceFragment);
            inRaceFragment = null;
        }
        if (preRaceFragment != null) {
            transaction.remove(preRaceFragment);
            preRaceFragment = null;
        }
        if (afterRaceFragment != null) {
            transaction.remove(afterRaceFragment);
            afterRaceFragment = null;
        }
        transaction.commitAllowingStateLoss();
        super.onPause();

        if (isFinishing()) {
            requestEndGame();
        }
    }

    /**
     * Maps service stages to a fragment and a handler code. Stage 102 selects pre-race and
     * restarts the timer from dwLastTime, 103 selects in-race, and 104 selects after-race. Any
     * other stage leaves the message code at 0, which the handler ignores, and a null response
     * does nothing.
     */
    @Override public void sendGameStageMsg2Activity(RecvRaceGameStateRespObj recvRaceGameStateRespObj) {
        if (recvRaceGameStateRespObj != null) {
            int gameStage = (int) recvRaceGameStateRespObj.dwStage;
            Message msg = Message.obtain();

            switch (gameStage) {
                case 102:
                    setTabSelection(0);
                    msg.what = 12004;
                    countDownTime = (int) recvRaceGameStateRespObj.dwLastTime;
                    McLog.e("countDownTime = " + countDownTime);
                    handler.removeCallbacks(UpdateUIRunnable);
                    handler.postDelayed(UpdateUIRunnable, 1000);
                    break;
                case 103:
                    setTabSelection(1);
                    msg.what = 12005;
                    break;
                case 104:
                    setTabSelection(2);
                    msg.what = 12006;
                    break;
            }
            handler.sendMessage(msg);
        }
    }

    @Override public void sendCarInfoResult2Activity(int carInfoResult) {
        // carInfoResult即为当前参与人数
        SpannableStringBuilder span = new SpannableStringBuilder("当前参与:" + carInfoResult + "人");
        // Highlights the count the same way updateUI does: 8 colors index 5 to 6, and 25 colors 5
        // to 7. The handler shows the span only while the pre-race fragment is visible.
        if (carInfoResult < 10) {
            span.setSpan(blueSpan, 5, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            span.setSpan(blueSpan, 5, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        Message msg = Message.obtain();
        msg.what = 12003;
        msg.obj = span;
        handler.sendMessage(msg);
    }

    @Override public void sendGameReuslt2Activity(RecvNotifyRaceGameResultRespObj recvNotifyRaceGameResultRespObj) {
        // Only a response with retcode 0 is used. The static path and podium are rebuilt first,
        // then pushed to whichever race fragments exist; fragments created later read the same
        // static values in setTabSelection.
        if (recvNotifyRaceGameResultRespObj != null && recvNotifyRaceGameResultRespObj.retcode == 0) {
            dataValueFormat(recvNotifyRaceGameResultRespObj.GameResultList);
            if (inRaceFragment != null) {
                inRaceFragment.setData(racingData.toString());
                Log.d(TAG, "racingData= " + racingData.toString());
            }
            if (afterRaceFragment != null) {
                afterRaceFragment.setResult(racingResult);
                Log.d(TAG, "racingResult= " + racingResult[0] + " " + racingResult[1] + " " + racingResult[2]);
            }
        }
    }

    /**
     * Static, so the bet outlives fragment rebuilds. The value -1 means no car is chosen and is
     * restored in onStop.
     */
    private static int carId = -1;

    /**
     * Turns an amount in hundredths into text, dropping decimals where possible. Whole amounts
     * print as integers (300 gives 3) and other amounts of 100 or more keep one decimal (350 gives
     * 3.5). Amounts from 10 to 99 keep at most one decimal (50 gives 0.5), 1 to 9 keep two (5
     * gives 0.05), and 0 gives 0. A negative amount matches no branch and returns an empty string.
     */
    private String dataListFormat(long dwCoins) {
        String s = "";
        if (dwCoins >= 100) {
            if (dwCoins % 100 == 0) {
                s += dwCoins / 100;
            } else {
                DecimalFormat dfd = new DecimalFormat("#.0");
                s = dfd.format(dwCoins / 100f);
            }
        } else if (dwCoins < 100 && dwCoins > 9) {
            DecimalFormat dfd = new DecimalFormat("0.#");
            s = dfd.format(dwCoins / 100f);
        } else if (dwCoins > 0 && dwCoins < 10) {
            DecimalFormat dfd = new DecimalFormat("0.0#");
            s = dfd.format(dwCoins / 100f);
        } else if (dwCoins == 0) {
            s = "0";
        }
        return s;
    }

    /**
     * Rebuilds racingData and racingResult from one race result. Each group's dwPosition values
     * are joined by 'a' and groups are joined by 'b', with no trailing separator. Entry 9 of each
     * group is read, so every group needs at least ten entries and the list must not be empty.
     * Those values are sorted in descending order, and racingResult receives the indexes of the
     * groups holding the first, second and third largest.
     */
    private void dataValueFormat(RecvNotifyRaceGameResultRespObj.GameResult[] gameResultList) {
        if (CarActivity.racingData.length() != 0) {
            CarActivity.racingData.delete(0, CarActivity.racingData.length()); // 清空上次的比赛路径
        }
        int[] temp = new int[gameResultList.length];
        int[] temp2 = new int[gameResultList.length];

        for (int i = 0; i < gameResultList.length; i++) {
            for (int j = 0; j < gameResultList[i].CarResultList.length; j++) {
                CarActivity.racingData.append(gameResultList[i].CarResultList[j].dwPosition); // 成员值
                CarActivity.racingData.append("a"); // 拼接间隔符
            }
            CarActivity.racingData.deleteCharAt(CarActivity.racingData.length() - 1); // 将
                                                                                      // 每组数据
                                                                                      // 最后加上的
                                                                                      // "a"去掉
            CarActivity.racingData.append("b");

            // Entry 9 is the value used for ranking. temp is sorted below, while temp2 keeps group
            // order for the index lookup.
            temp[i] = (int) gameResultList[i].CarResultList[9].dwPosition; // 大顺序
            temp2[i] = (int) gameResultList[i].CarResultList[9].dwPosition; // 大顺序
        }

        CarActivity.racingData.deleteCharAt(CarActivity.racingData.length() - 1); // 将最后加上的"b"去掉

        int mid;
        // Swap sort into descending order: values 40, 90, 70, 10 become 90, 70, 40, 10.
        for (int i = 0; i < temp.length - 1; i++) { // i表示比较的轮数
            for (int j = i + 1; j < temp.length; j++) { // j表示每一轮比较的次数
                if (temp[i] < temp[j]) {
                    mid = temp[i]; // 互换
                    temp[i] = temp[j];
                    temp[j] = mid;
                }
            }
        }
        // Maps each of the top three values back to its group index, so 40, 90, 70, 10 gives 1, 2,
        // 0. When two groups share a value, the later index wins that place, and the else-if chain
        // lets a group fill at most one place per pass.
        for (int j = 0; j < temp2.length; j++) {
            // temp2:保存原始值，按车位号顺序
            if (temp[0] == temp2[j]) {
                racingResult[0] = j; // 取比赛结果，大小顺序：由第一到第三
            } else if (temp[1] == temp2[j]) {
                racingResult[1] = j;
            } else if (temp[2] == temp2[j]) {
                racingResult[2] = j;
            }
        }

    }

    /**
     * The coins and nickname are dropped if the pre-race fragment does not exist, for example
     * after onPause.
     */
    @Override public void sendMsg(int coins, String nickname) {
        if (preRaceFragment != null) {
            preRaceFragment.setCoins(coins, nickname);
        }
    }

    /**
     * Stores the bet in the static field first, so an in-race fragment created later also receives
     * it in setTabSelection, then lets the handler update an existing one.
     */
    @Override public void sendBetInfo2Activity(int carId) {
        CarActivity.carId = carId;
        Message msg = Message.obtain();
        msg.what = 12008;
        msg.arg1 = carId;
        handler.sendMessage(msg);
    }

    /**
     * Sends the raw balance in hundredths; formatting and the visibility check happen in the
     * handler.
     */
    @Override public void sendRemainCoins2Activity(int remainCoins) {
        Message msg = Message.obtain();
        msg.what = 12007;
        msg.arg1 = remainCoins;
        handler.sendMessage(msg);
    }
}
