/*
 * Runs a timed betting round in which the player picks a chip or card value, taps one of twelve
 * gift areas to bet, then watches a five-slot reel spin to the winning gift and sees a result
 * dialog. Requests go out through bus.post. Replies arrive in consumers registered by
 * initSubscribe, which write into shared arrays and flags and mostly pass display work to one
 * Handler by message code. Stage pushes with codes 101, 102 and 103 move the round through
 * betting, rolling and result. The isBet and isRoll flags gate taps and switch between the light,
 * reel and blink animations.
 */
package com.quadania.dudu.ui.game.giftroll2;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.json.resp.game.giftroll2.GiftRoll2StateRespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.ItemDescList_GiftRoll2RespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.MyBetInfo_GiftRoll2RespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.MyTotalAward_GiftRoll2RespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.NotifyAllItemBetInfo_GiftRoll2RespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.NotifyAwardRankList_GiftRoll2RespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.NotifyCardNumChangeGiftRoll2RespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.NotifyGiftRoll2ResultRespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.NotifyGiftRoll2StateRespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.NotifyItemDescList_GiftRoll2RespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.Record_GiftRoll2RespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.NotifyBetFailByCardRespObj;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.util.DisplayUtil;
import com.quadania.dudu.util.TimeUtils;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.msg.event.game.RollingGameEvent;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class GiftRoll2Activity extends DuduActivity {

    private static final String TAG = "GiftRoll2Activity";

    /**
     * Package type codes matched against dwPackageType in card count pushes and sent as the card
     * type in card bets. The VOUCHER codes fill voucherNums slots 0..3 and the TICKET codes fill
     * ticketNums slots 0..3, in the order 1, 5, 10, 50.
     */
    private static final int VOUCHER_1 = 29;
    private static final int VOUCHER_5 = 30;
    private static final int VOUCHER_10 = 31;
    private static final int VOUCHER_50 = 32;
    private static final int TICKET_1 = 33;
    private static final int TICKET_5 = 34;
    private static final int TICKET_10 = 35;
    private static final int TICKET_50 = 36;
    /**
     * Card type codes set by the last voucher or chip tap; doBet sends whichever one matches
     * betType.
     */
    private int voucherType, ticketType;
    /**
     * BET_VOUCHER, BET_TICKET or 0; with 0, doBet sends a plain coin bet.
     */
    private int betType;
    /**
     * Handler message codes, each handled by the switch inside init.
     */
    private static final int BET = 0;
    private static final int NUM = 1;
    private static final int COIN = 2;
    private static final int TIME = 3;
    private static final int REPEAT = 4;
    private static final int CLEAR = 5;
    private static final int WINDOW = 6;
    private static final int HISTORY = 7;
    private static final int ANIM = 8;
    private static final int CLEARBG = 9;
    private static final int BETCOIN = 10;
    /**
     * Values for betType.
     */
    private static final int BET_VOUCHER = 1;
    private static final int BET_TICKET = 2;

    ScrollView mScrollView;
    /**
     * tvTolCoin, partCoinBg and tvNum are re-pointed at each area's child views inside loops, so
     * they only refer to the last area touched.
     */
    RelativeLayout partCoinBg;
    TextView tvTolCoin;
    TextView tvNum;          //座位所下总数和人数
    TextView tvDate, tvCoin, tvGetCoin;
    ImageView btn50;
    ImageView btn1;
    ImageView btn5;
    ImageView btn10;
    ImageView btnRep;
    FrameLayout btnAuto;
    ImageView imAuto;

    ImageView imMin, imSec; //倒计时数字
    ImageView imBack;
    /**
     * Betting countdown bar, driven by setLeftTime.
     */
    ProgressBar imRunTime;  //进度条
    ImageView imStateTime;
    /**
     * Created in init. Every message code and every repeating runnable goes through it, and
     * onDestroy clears it.
     */
    Handler handler;
    ImageView[] imHis = new ImageView[9]; //历史记录

    /**
     * Point at the tens and units multiplier images of the area that updatePartBet is drawing;
     * setBet writes through them.
     */
    ImageView imBig, imSmall;
    ImageView imGift;

    ImageView imLight;

    ImageView bg50;
    ImageView bg1;
    ImageView bg5;
    ImageView bg10;
    /**
     * Scratch drawables reused by setTime and setBet.
     */
    Drawable drawable;
    Drawable betDrawable;
    /**
     * Holds the latest countdown runnable so that onStop can remove it.
     */
    Runnable lightRunnable;

    /**
     * The reel: in setRollAnim, gift[i] slides right and giftBg[i] slides left. initView fills
     * only indexes 0..4, and the loops use only those.
     */
    ImageView[] gift = new ImageView[6];
    ImageView[] giftBg = new ImageView[6];

    private int[] voucherNums = {0, 0, 0, 0};  // 礼券数目
    private int[] ticketNums = {0, 0, 0, 0};  // 奖券数目

    /**
     * Count badges, matching voucherNums and ticketNums by index.
     */
    private TextView[] voucherNumViews = new TextView[4];
    private TextView[] ticketNumViews = new TextView[4];

    private ImageView voucherBg1;
    private ImageView voucherBg10;
    private ImageView voucherBg5;
    private ImageView voucherBg50;
    private ImageView voucherBtn1;
    private ImageView voucherBtn10;
    private ImageView voucherBtn5;
    private ImageView voucherBtn50;

    View[] partViews = new View[12];       //12个投注区域，点击记录投注值，显示投注数，显示投注值
    private int[] sum = new int[12];       //12个投注区域所投总数
    /**
     * Copy of sum taken when rolling starts; doRepeat replays it as the next round's bets.
     */
    private int[] record = new int[12];
    private float midX;        //中点坐标
    private float offset;      //偏移量
    /**
     * Slow-down factor for the reel, recomputed on each tick once the winning slot is known.
     */
    private float rate;
    /**
     * Random index 0..18, used to pick filler reel images.
     */
    private int rdm;
    /**
     * Toggle state for the result blink in setGiftLight.
     */
    private boolean flash = false;
    /**
     * Position 0, 1 or 2 in the three-frame light cycle of setLight.
     */
    private int step = 0;

    /**
     * Starting reel speed, kept so the slow-down scales from it rather than from the already
     * reduced offset.
     */
    private float offsetNote;

    private int resId = 0;
    private int betResId = 0;
    private int historyResId = 0;

    /**
     * Seconds left in the betting countdown, taken from the stage push.
     */
    private int currentTime = 0;
    /**
     * Stake of the selected chip or card, in the units used by the bet request and by sum. A value
     * of 0 means nothing is selected and blocks bets.
     */
    private int currentCoin = 0;
    /**
     * Seconds in the rolling stage; this sets how long the reel spins before it starts to stop.
     */
    private int currentGiftTime = 0;
    /**
     * Per-area multipliers from dwScale, drawn as two digits.
     */
    private int[] currentBet = new int[12];
    /**
     * Per-area player counts.
     */
    private int[] currentNum = new int[12];

    /**
     * Stake, award, winning item and rank list handed to the result dialog. dUse and dAward are
     * zeroed at roll start when the player bet nothing.
     */
    private int dUse = 0;
    private int dAward = 0;
    private long dGift;
    private Roll2AwardInfo[] dInfo;

    /**
     * Index of the reel slot that carries the winning gift, or -1 while no slot has been chosen.
     */
    private int isStep1 = -1;
    /**
     * Set when the winning slot reaches its stop point. The reel runnable then skips re-posting
     * and resets this flag.
     */
    private boolean isStep2 = false;
    /**
     * While isBet is false, taps on chips, cards, areas and repeat do nothing. Stage pushes and
     * setLeftTime set it.
     */
    private boolean isAuto = false;
    /**
     * While isRoll is true, the three-frame light cycles and wrapped reel slots get random images.
     * Once it is false, the result blink runs and the next wrapped slot takes the winning gift.
     */
    private boolean isBet;
    private boolean isRoll;
    /**
     * True when any area held a stake at roll start.
     */
    private boolean isSpend = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 防止息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.gift_roll2_main);
        // Order matters: views must exist before anything touches them, and init creates the
        // handler before init2 sends the first requests whose replies post to it.
        initView();
        initSubscribe();
        init();
        init2();
        initBtn();
    }

    /**
     * Registers one consumer per reply or push type. Each consumer either writes to views
     * directly, or stores data in fields and posts a message code so the handler updates the
     * screen.
     */
    private void initSubscribe() {

        /**
         * 获取到的角色的基本数据
         */
        addSubscribe(GetMainCharInfoObj.class, new Consumer<GetMainCharInfoObj>() {
            @Override
            public void accept(@NonNull GetMainCharInfoObj resp) throws Exception {
                if (tvCoin != null) {
                    // Integer division drops the fraction: 12345 shows as "123".
                    tvCoin.setText(resp.duDuCoins / 100L + "");
                }
            }
        });

        addSubscribe(GiftRoll2StateRespObj.class, new Consumer<GiftRoll2StateRespObj>() {
            @Override
            public void accept(@NonNull GiftRoll2StateRespObj resp) throws Exception {
                Log.d("转转赚游戏", "当前游戏阶段获取成功");
                Log.d("转转赚游戏", resp.dwStage + "\n");
                Log.d("转转赚游戏", resp.dwCurTurnLeftTime + "\n");
                Log.d("转转赚游戏", resp.dwItemID + "\n");
                Log.d("转转赚游戏", resp.dwLastTime + "\n");
                Log.d("转转赚游戏", resp.dwLeftTime + "\n");
                // Only chooses the label, and shows 00 for any stage other than 101. The countdown
                // itself is started by the stage push consumer below.
                if (resp.dwStage == 101) {
                    imStateTime.setBackgroundResource(R.drawable.image_daojishi);
                } else {
                    imMin.setImageResource(R.drawable.image_time_0);
                    imSec.setImageResource(R.drawable.image_time_0);
                    imStateTime.setBackgroundResource(R.drawable.image_kaijiangzhong);
                }
            }
        });


        addSubscribe(ItemDescList_GiftRoll2RespObj.class, new Consumer<ItemDescList_GiftRoll2RespObj>() {
            @Override
            public void accept(@NonNull ItemDescList_GiftRoll2RespObj resp) throws Exception {
                Log.d("转转赚游戏", "礼物列表\n");
                if (resp.itemDescList == null) {
                    Log.d("转转赚游戏", "itemDescList_giftRoll2RespObj.itemDescList.length为空\n");
                } else {
                    Log.d("转转赚游戏", resp.itemDescList.length + "\n");
                    // Reads exactly 12 entries and assumes that many arrived. Unlike the push
                    // version below, it redraws directly instead of going through the handler.
                    for (int i = 0; i < 12; i++) {
                        currentBet[i] = resp.itemDescList[i].dwScale;
                    }
                    updatePartBet();
                }
            }
        });

        addSubscribe(MyTotalAward_GiftRoll2RespObj.class, new Consumer<MyTotalAward_GiftRoll2RespObj>() {
            @Override
            public void accept(@NonNull MyTotalAward_GiftRoll2RespObj resp) throws Exception {
                Log.d("转转赚游戏", "战绩\n");
                Log.d("转转赚游戏", resp.dwTotalScore + "战绩\n");
                // Floating-point division keeps the fraction: 250 shows as "2.5".
                String rate = String.valueOf((double) resp.dwTotalScore / 100);
                tvGetCoin.setText(rate);
            }
        });

        addSubscribe(Record_GiftRoll2RespObj.class, new Consumer<Record_GiftRoll2RespObj>() {
            @Override
            public void accept(@NonNull Record_GiftRoll2RespObj resp) throws Exception {
                if (resp.isSuccess()) {
                    // Fills the nine history slots from the first nine records. Each drawable is
                    // looked up by the name roll_his_ plus the item id, and getIdentifier returns
                    // 0 when no drawable has that name.
                    for (int i = 0; i < 9; i++) {
                        String resourceName = "roll_his_" + resp.awardRecordList[i].dwItemID;
                        historyResId = getResources().getIdentifier(resourceName, "drawable", getPackageName());
                        imHis[i].setImageResource(historyResId);
                    }
                }
            }
        });

        addSubscribe(MyBetInfo_GiftRoll2RespObj.class, new Consumer<MyBetInfo_GiftRoll2RespObj>() {
            @Override
            public void accept(@NonNull MyBetInfo_GiftRoll2RespObj resp) throws Exception {
                // A null list leaves sum and the area badges unchanged.
                if (resp.myBetInfoList == null) {
                    return;
                }
                for (int i = 0; i < 12; i++) {
                    // sum holds the player's own stake per area; BETCOIN shows it divided by 100.
                    sum[i] = resp.myBetInfoList[i].dwCoinNum;
                }
                // Posts BETCOIN so the handler refreshes the stake badges and the balance.
                Message msg = Message.obtain();
                msg.what = BETCOIN;
                handler.sendMessage(msg);
            }
        });

        addSubscribe(NotifyGiftRoll2StateRespObj.class, new Consumer<NotifyGiftRoll2StateRespObj>() {
            @Override
            public void accept(@NonNull NotifyGiftRoll2StateRespObj resp) throws Exception {
                Log.d("转转赚游戏", "收到当前游戏阶段推送消息 accept");
                onTime(resp.dwLeftTime, resp.dwStage, resp.dwItemID);
            }

            public void onTime(int leftTime, int dwStage, long dwItemID) {
                Log.d("转转赚游戏", "收到当前游戏阶段推送消息 onTime");
                // Stage 101 opens betting, 102 spins the reel to the winning item and 103 shows
                // the result; any other stage is ignored.
                switch (dwStage) {
                    case 101: {
                        // The handler processes these messages in the order sent: COIN, TIME,
                        // CLEAR, HISTORY, then REPEAT. CLEAR also starts the light cycle, because
                        // isRoll was just set true.
                        isBet = true;
                        isRoll = true;
                        Message msg = Message.obtain();
                        msg.what = COIN;
                        handler.sendMessage(msg);
                        currentTime = leftTime;
                        Message msg1 = Message.obtain();
                        msg1.what = TIME;
                        handler.sendMessage(msg1);
                        Message msgBet = Message.obtain();
                        msgBet.what = CLEAR;
                        handler.sendMessage(msgBet);
                        Message msgHis = Message.obtain();
                        msgHis.what = HISTORY;
                        handler.sendMessage(msgHis);
                        // With auto on, the last round's record is bet again once the handler
                        // reaches REPEAT, which comes after CLEAR has reset the display.
                        if (isAuto) {
                            Message msgRep = Message.obtain();
                            msgRep.what = REPEAT;
                            handler.sendMessage(msgRep);
                        }
                    }
                    break;
                    case 102: {
                        isBet = false;
                        isSpend = false;
                        isRoll = true;
                        // Winning item id, used for the reel's final images and passed to the
                        // dialog.
                        dGift = dwItemID;
                        // record keeps this round's stakes for repeat. It must be taken here,
                        // because CLEAR at the next betting stage zeroes sum.
                        for (int i = 0; i < 12; i++) {
                            record[i] = sum[i];
                        }
                        for (int i = 0; i < 12; i++) {
                            if (sum[i] != 0) {
                                isSpend = true;
                            }
                        }

                        // With no stake this round, the dialog gets 0 rather than whatever an
                        // earlier result push left.
                        if (!isSpend) {
                            dAward = 0;
                            dUse = 0;
                        }
                        Message msgBg = Message.obtain();
                        msgBg.what = CLEARBG;
                        handler.sendMessage(msgBg);
                        // Here leftTime is the length of the rolling stage; ANIM uses it to time
                        // when the reel starts to stop.
                        currentGiftTime = leftTime;
                        Message msgAnim = Message.obtain();
                        msgAnim.what = ANIM;
                        handler.sendMessage(msgAnim);
                    }
                    break;
                    case 103: {
                        // Clearing isRoll ends the light cycle and lets the blink started by
                        // WINDOW keep running.
                        isBet = false;
                        isRoll = false;
                        Message msgWin = Message.obtain();
                        msgWin.what = WINDOW;
                        handler.sendMessage(msgWin);
                    }
                    break;
                }
            }
        });

        addSubscribe(NotifyAllItemBetInfo_GiftRoll2RespObj.class, new Consumer<NotifyAllItemBetInfo_GiftRoll2RespObj>() {
            @Override
            public void accept(@NonNull NotifyAllItemBetInfo_GiftRoll2RespObj resp) throws Exception {
                for (int i = 0; i < 12; i++) {
                    // Player counts per area; 12 entries are expected.
                    currentNum[i] = resp.playNumList[i].dwPlayNum;
                }
                Message msg = Message.obtain();
                msg.what = NUM;
                handler.sendMessage(msg);
            }
        });

        addSubscribe(NotifyGiftRoll2ResultRespObj.class, new Consumer<NotifyGiftRoll2ResultRespObj>() {
            @Override
            public void accept(@NonNull NotifyGiftRoll2ResultRespObj resp) throws Exception {
                Log.d("转转赚游戏", "收到转转赚中奖结果推送信息");
                onResult(resp.dwAwardCoin, resp.dwBetCoin);
            }

            // Stores the stake and award for the dialog shown at stage 103. Only a non-zero award
            // is reported as an analytics event, with the award as its value.
            public void onResult(int dwAwardCoin, int dwBetCoin) {
                Log.d("转转赚游戏", "收到转转赚中奖结果推送信息 onResult");
                dUse = dwBetCoin;
                dAward = dwAwardCoin;
                // 奖励统计
                if (dwAwardCoin != 0) {
                    HashMap<String, String> _UmengHashMap = new HashMap<>();
                    _UmengHashMap.put("roll2_award", "roll2_award");
                    UmengEvents.onEvent("roll2_award", _UmengHashMap, dwAwardCoin);
                }
            }
        });

        addSubscribe(NotifyItemDescList_GiftRoll2RespObj.class, new Consumer<NotifyItemDescList_GiftRoll2RespObj>() {
            @Override
            public void accept(@NonNull NotifyItemDescList_GiftRoll2RespObj resp) throws Exception {
                for (int i = 0; i < 12; i++) {
                    currentBet[i] = resp.itemDescList[i].dwScale;
                }
                // Redraws the multipliers through the handler's BET case.
                Message msg = Message.obtain();
                msg.what = BET;
                handler.sendMessage(msg);
            }
        });

        addSubscribe(NotifyAwardRankList_GiftRoll2RespObj.class, new Consumer<NotifyAwardRankList_GiftRoll2RespObj>() {
            @Override
            public void accept(@NonNull NotifyAwardRankList_GiftRoll2RespObj resp) throws Exception {
                // Each push replaces the whole rank list. The dialog receives whichever list is
                // current at stage 103, or null if none has arrived.
                dInfo = new Roll2AwardInfo[resp.awardRankList.length];
                for (int i = 0; i < resp.awardRankList.length; i++) {
                    dInfo[i] = new Roll2AwardInfo();
                    dInfo[i].dwAwardCoins = resp.awardRankList[i].dwAwardCoins;
                    dInfo[i].strNickName = resp.awardRankList[i].strNickName;
                }
            }
        });

        addSubscribe(NotifyCardNumChangeGiftRoll2RespObj.class, new Consumer<NotifyCardNumChangeGiftRoll2RespObj>() {
            @Override
            public void accept(NotifyCardNumChangeGiftRoll2RespObj resp) throws Exception {
                // Types outside 29..36 are skipped, and a slot absent from the push keeps its
                // previous count.
                for (NotifyCardNumChangeGiftRoll2RespObj.ETimeCardListItem item : resp.eTimeCardList) {
                    switch (item.dwPackageType) {
                        case VOUCHER_1:
                            voucherNums[0] = item.dwPackageNum;
                            break;
                        case VOUCHER_5:
                            voucherNums[1] = item.dwPackageNum;
                            break;
                        case VOUCHER_10:
                            voucherNums[2] = item.dwPackageNum;
                            break;
                        case VOUCHER_50:
                            voucherNums[3] = item.dwPackageNum;
                            break;
                        case TICKET_1:
                            ticketNums[0] = item.dwPackageNum;
                            break;
                        case TICKET_5:
                            ticketNums[1] = item.dwPackageNum;
                            break;
                        case TICKET_10:
                            ticketNums[2] = item.dwPackageNum;
                            break;
                        case TICKET_50:
                            ticketNums[3] = item.dwPackageNum;
                            break;
                    }
                }

                // 3dp of side padding is added for counts above 99. Nothing here removes it if the
                // count later drops.
                int padding = DisplayUtil.dip2px(context, 3);
                for (int i = 0; i < 4; i++) {
                    // A count of 0 hides the badge but keeps its space, since INVISIBLE is used
                    // rather than GONE.
                    voucherNumViews[i].setVisibility(voucherNums[i] > 0 ? View.VISIBLE : View.INVISIBLE);
                    voucherNumViews[i].setText("" + voucherNums[i]);
                    if (voucherNums[i] > 99) {
                        voucherNumViews[i].setPadding(padding, 0, padding, 0);
                    }

                    ticketNumViews[i].setVisibility(ticketNums[i] > 0 ? View.VISIBLE : View.INVISIBLE);
                    ticketNumViews[i].setText("" + ticketNums[i]);
                    if (ticketNums[i] > 99) {
                        ticketNumViews[i].setPadding(padding, 0, padding, 0);
                    }
                }
            }
        });

        //卡券下注失败提示
        addSubscribe(NotifyBetFailByCardRespObj.class, new Consumer<NotifyBetFailByCardRespObj>() {
            @Override
            public void accept(NotifyBetFailByCardRespObj resp) throws Exception {
                DuduToast.shortShow(resp.errMsg);
            }
        });
    }


    void initBtn() {
        // 默认选中100筹码
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isBet) {
                    currentCoin = 100;
                    clearBG();
                    bg1.setVisibility(View.VISIBLE);
                }
            }
        }, 800);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Announces entry again when the screen returns after onStop announced exit.
        bus.post(new RollingGameEvent.ReqRollingGameEnterOrExitEvent(1));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public void init() {
        // Announces entry with 1; onStop, the back button and the back key announce exit with 0.
        bus.post(new RollingGameEvent.ReqRollingGameEnterOrExitEvent(1));
        UmengEvents.onEvent("roll2_enter");


        // A Handler built with no arguments binds to the looper of the thread that runs init, here
        // the one running onCreate, so every case below runs there in arrival order.
        handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case BET:
                        updatePartBet();       //礼物倍率
                        break;
                    case NUM:
                        updatePartNum();       //座位所下人数
                        break;
                    case COIN:
                        setCoin();
                        break;
                    case TIME:
                        setLeftTime();
                        break;
                    case REPEAT:
                        doRepeat();
                        break;
                    case CLEAR:
                        // Resets every area: own stake 0, player count 0 and the stake badge
                        // hidden. currentCoin is also cleared, so a chip must be picked again each
                        // round; initBtn preselects only once, at start.
                        for (int i = 0; i < 12; i++) {
                            sum[i] = 0;
                            tvTolCoin = (TextView) partViews[i].findViewById(R.id.part_coin);
                            partCoinBg = (RelativeLayout) partViews[i].findViewById(R.id.part_coinbg);
                            tvNum = (TextView) partViews[i].findViewById(R.id.part_num);
                            tvNum.setText("0人");
                            partCoinBg.setVisibility(View.INVISIBLE);
                            tvTolCoin.setText("");
                        }
                        currentCoin = 0;
                        setLight();
                        break;
                    case WINDOW:
                        // Shows the result dialog 1 s after the stage push and dismisses it 3 s
                        // later. Each step checks isFinishing first, so nothing is shown on or
                        // dismissed from a closing activity.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                final GiftRoll2Dialog builder = new GiftRoll2Dialog(context, dGift, dUse, dAward, dInfo);
                                builder.getWindow().setWindowAnimations(R.style.PopupDialogAnimUp);
                                if (!isFinishing()) {
                                    builder.show();
                                }
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isFinishing()) {
                                            builder.dismiss();
                                        }
                                    }
                                }, 3000);
                            }
                        }, 1000);
                        // The blink starts right away, not after the dialog delay.
                        setGiftLight();
                        break;
                    case HISTORY:
                        updateHistory();
                        break;
                    case ANIM:
                        // Example: with 10 s of rolling, isRoll stays true for 6 s and is then
                        // cleared, so the reel stops within the last 4 s. With 4 s or less, isRoll
                        // is cleared at once, the check below fails and the reel never spins; only
                        // the blink runs.
                        if (currentGiftTime > 4) {
                            setLight();
                            Runnable orRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    isRoll = false;
                                    setGiftLight();
                                }
                            };
                            handler.postDelayed(orRunnable, currentGiftTime * 1000 - 4000);
                        } else {
                            isRoll = false;
                            setGiftLight();
                        }
                        if (isRoll) {
                            isStep1 = -1;
                            isStep2 = false;
                            // Integer pixel maths: a 200 px slot gives 5 * 200 / 100 = 10 px per
                            // 10 ms tick.
                            offset = 5 * (giftBg[3].getWidth()) / 100;
                            offsetNote = offset;
                            setRollAnim();
                        }
                        break;
                    case CLEARBG:
                        clearBG();
                        break;
                    case BETCOIN:
                        // Shows only non-zero stakes, so 500 becomes "5嘟币"; areas with 0 keep
                        // whatever badge they already show.
                        for (int i = 0; i < 12; i++) {
                            tvTolCoin = (TextView) partViews[i].findViewById(R.id.part_coin);
                            partCoinBg = (RelativeLayout) partViews[i].findViewById(R.id.part_coinbg);
                            if (sum[i] != 0) {
                                partCoinBg.setVisibility(View.VISIBLE);
                                tvTolCoin.setText(sum[i] / 100 + "嘟币");
                            }
                        }
                        // Dividing the balance by 100.0 prints a decimal part, so 1234 shows as
                        // 12.34.
                        tvCoin.setText(CurrentUserInfo.getCoin() / 100.0 + "");

                        break;
                }
            }
        };
    }


    /**
     * Draws what is known locally, then asks for the award total, history, stage, multipliers and
     * own bets. The replies arrive in the consumers from initSubscribe.
     */
    public void init2() {
        Log.d("转转赚游戏", "---1---");
        setCoin();
        updateHistory();
        bus.post(new RollingGameEvent.ReqRollingGameStateEvent());
        bus.post(new RollingGameEvent.ReqRollingGameDescListEvent());
        updatePartBg();        //初始礼物样式
        updatePartNum();       //座位所下人数
        updateBetUI();
    }


    public void initView() {
        mScrollView = (ScrollView) findViewById(R.id.gift_roll2_scrollview);

        voucherBg1 = (ImageView) findViewById(R.id.voucher_tag_1);
        voucherBg5 = (ImageView) findViewById(R.id.voucher_tag_5);
        voucherBg10 = (ImageView) findViewById(R.id.voucher_tag_10);
        voucherBg50 = (ImageView) findViewById(R.id.voucher_tag_50);
        voucherBtn1 = (ImageView) findViewById(R.id.voucher1);
        voucherBtn5 = (ImageView) findViewById(R.id.voucher5);
        voucherBtn10 = (ImageView) findViewById(R.id.voucher10);
        voucherBtn50 = (ImageView) findViewById(R.id.voucher50);

        voucherNumViews[0] = (TextView) findViewById(R.id.voucher_num1);
        voucherNumViews[1] = (TextView) findViewById(R.id.voucher_num5);
        voucherNumViews[2] = (TextView) findViewById(R.id.voucher_num10);
        voucherNumViews[3] = (TextView) findViewById(R.id.voucher_num50);

        ticketNumViews[0] = (TextView) findViewById(R.id.ticket_num1);
        ticketNumViews[1] = (TextView) findViewById(R.id.ticket_num5);
        ticketNumViews[2] = (TextView) findViewById(R.id.ticket_num10);
        ticketNumViews[3] = (TextView) findViewById(R.id.ticket_num50);

        tvDate = (TextView) findViewById(R.id.tv_date);
        tvCoin = (TextView) findViewById(R.id.now_money);
        tvGetCoin = (TextView) findViewById(R.id.get_money);
        btn50 = (ImageView) findViewById(R.id.chip50);
        btn1 = (ImageView) findViewById(R.id.chip1);
        btn5 = (ImageView) findViewById(R.id.chip5);
        btn10 = (ImageView) findViewById(R.id.chip10);
        btnRep = (ImageView) findViewById(R.id.chip_rep);
        btnAuto = (FrameLayout) findViewById(R.id.chip_auto);
        imAuto = (ImageView) findViewById(R.id.chip_auto_icon);
        imMin = (ImageView) findViewById(R.id.roll_time_min);
        imSec = (ImageView) findViewById(R.id.roll_time_sec);
        imBack = (ImageView) findViewById(R.id.roll_back);
        imRunTime = (ProgressBar) findViewById(R.id.roll_time_inner);
        imStateTime = (ImageView) findViewById(R.id.roll_state);
        imHis[0] = (ImageView) findViewById(R.id.roll_history1);
        imHis[1] = (ImageView) findViewById(R.id.roll_history2);
        imHis[2] = (ImageView) findViewById(R.id.roll_history3);
        imHis[3] = (ImageView) findViewById(R.id.roll_history4);
        imHis[4] = (ImageView) findViewById(R.id.roll_history5);
        imHis[5] = (ImageView) findViewById(R.id.roll_history6);
        imHis[6] = (ImageView) findViewById(R.id.roll_history7);
        imHis[7] = (ImageView) findViewById(R.id.roll_history8);
        imHis[8] = (ImageView) findViewById(R.id.roll_history9);
        imLight = (ImageView) findViewById(R.id.roll_gift_outer);
        bg50 = (ImageView) findViewById(R.id.chip_tag_50);
        bg1 = (ImageView) findViewById(R.id.chip_tag_1);
        bg5 = (ImageView) findViewById(R.id.chip_tag_5);
        bg10 = (ImageView) findViewById(R.id.chip_tag_10);
        gift[0] = (ImageView) findViewById(R.id.roll2_main_gift5);
        giftBg[0] = (ImageView) findViewById(R.id.roll2_main_bg1);
        gift[1] = (ImageView) findViewById(R.id.roll2_main_gift4);
        giftBg[1] = (ImageView) findViewById(R.id.roll2_main_bg2);
        gift[2] = (ImageView) findViewById(R.id.roll2_main_gift3);
        giftBg[2] = (ImageView) findViewById(R.id.roll2_main_bg3);
        gift[3] = (ImageView) findViewById(R.id.roll2_main_gift2);
        giftBg[3] = (ImageView) findViewById(R.id.roll2_main_bg4);
        gift[4] = (ImageView) findViewById(R.id.roll2_main_gift1);
        giftBg[4] = (ImageView) findViewById(R.id.roll2_main_bg5);
        partViews[0] = findViewById(R.id.gift0);
        partViews[1] = findViewById(R.id.gift1);
        partViews[2] = findViewById(R.id.gift2);
        partViews[3] = findViewById(R.id.gift3);
        partViews[4] = findViewById(R.id.gift4);
        partViews[5] = findViewById(R.id.gift5);
        partViews[6] = findViewById(R.id.gift6);
        partViews[7] = findViewById(R.id.gift7);
        partViews[8] = findViewById(R.id.gift8);
        partViews[9] = findViewById(R.id.gift9);
        partViews[10] = findViewById(R.id.gift10);
        partViews[11] = findViewById(R.id.gift11);

        // These buttons share onClickListener. btnRep and btnAuto get their own listeners further
        // down, which replace this one because a View keeps only one click listener.
        voucherBtn1.setOnClickListener(onClickListener);
        voucherBtn5.setOnClickListener(onClickListener);
        voucherBtn10.setOnClickListener(onClickListener);
        voucherBtn50.setOnClickListener(onClickListener);
        btn50.setOnClickListener(onClickListener);
        btn1.setOnClickListener(onClickListener);
        btn5.setOnClickListener(onClickListener);
        btn10.setOnClickListener(onClickListener);
        btnRep.setOnClickListener(onClickListener);
        btnAuto.setOnClickListener(onClickListener);

        // With a max of 300 and progress set to currentTime * 10, a 30-second countdown fills the
        // bar; 27 s left fills 270 of 300.
        imRunTime.setIndeterminate(false);
        imRunTime.setMax(300);
        imRunTime.setProgress(0);
        Display display = getWindowManager().getDefaultDisplay();
        // Horizontal centre in pixels. The reel's wrap limits and stop point are measured from it.
        midX = display.getWidth() / 2;

        tvDate.setText("活动时间:" + TimeUtils.getYear() + TimeUtils.getFirstDay() + "-" + TimeUtils.getLastDay());


        for (int i = 0; i < 12; i++) {
            partViews[i].setOnClickListener(onClickListener);
        }

        // The back button announces exit before finishing.
        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bus.post(new RollingGameEvent.ReqRollingGameEnterOrExitEvent(0));
                finish();
            }
        });

        btnAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles auto mode, which re-bets record at each betting stage. The icon sits at
                // the top of its frame when auto is on and at the bottom when it is off.
                if (isAuto) {
                    imAuto.setImageResource(R.drawable.btn_off);
                    isAuto = false;
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.BOTTOM;
                    imAuto.setLayoutParams(lp);
                } else {
                    imAuto.setImageResource(R.drawable.btn_on);
                    isAuto = true;
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.TOP;
                    imAuto.setLayoutParams(lp);
                }
            }
        });

        btnRep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeat works only while betting is open.
                if (isBet) {
                    doRepeat();
                }
            }
        });
    }


    /**
     * Handles taps on cards, chips and areas. The first switch selects a stake, and the second
     * bets it when the tapped view is an area. A card or chip id matches no area, so those taps
     * only select.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every tap is ignored outside the betting stage.
            if (!isBet) {
                return;
            }
            switch (view.getId()) {

                case R.id.voucher1:
                    // A card with a count of 0 cannot be selected, and the previous selection
                    // stays.
                    if (voucherNums[0] == 0) {
                        return;
                    }
                    voucherType = VOUCHER_1;
                    betType = BET_VOUCHER;
                    currentCoin = 100;
                    clearBG();
                    voucherBg1.setVisibility(View.VISIBLE);
                    break;

                case R.id.voucher5:
                    if (voucherNums[1] == 0) {
                        return;
                    }
                    voucherType = VOUCHER_5;
                    betType = BET_VOUCHER;
                    currentCoin = 500;
                    clearBG();
                    voucherBg5.setVisibility(View.VISIBLE);
                    break;

                case R.id.voucher10:
                    if (voucherNums[2] == 0) {
                        return;
                    }
                    voucherType = VOUCHER_10;
                    betType = BET_VOUCHER;
                    currentCoin = 1000;
                    clearBG();
                    voucherBg10.setVisibility(View.VISIBLE);
                    break;

                case R.id.voucher50:
                    if (voucherNums[3] == 0) {
                        return;
                    }
                    voucherType = VOUCHER_50;
                    betType = BET_VOUCHER;
                    currentCoin = 5000;
                    clearBG();
                    voucherBg50.setVisibility(View.VISIBLE);
                    break;

                case R.id.chip1:
                    // Before setting the stake, the first chip tap ever scrolls the page to its
                    // bottom.
                    scrollToBottom();
                    // A chip bets a ticket of the same value when the player owns one; otherwise
                    // it bets plain coins (betType 0).
                    betType = ticketNums[0] > 0 ? BET_TICKET : 0;
                    ticketType = TICKET_1;
                    currentCoin = 100;
                    clearBG();
                    bg1.setVisibility(View.VISIBLE);
                    break;

                case R.id.chip5:
                    scrollToBottom();
                    betType = ticketNums[1] > 0 ? BET_TICKET : 0;
                    ticketType = TICKET_5;
                    currentCoin = 500;
                    clearBG();
                    bg5.setVisibility(View.VISIBLE);
                    break;

                case R.id.chip10:
                    scrollToBottom();
                    betType = ticketNums[2] > 0 ? BET_TICKET : 0;
                    ticketType = TICKET_10;
                    currentCoin = 1000;
                    clearBG();
                    bg10.setVisibility(View.VISIBLE);
                    break;

                case R.id.chip50:
                    scrollToBottom();
                    betType = ticketNums[3] > 0 ? BET_TICKET : 0;
                    ticketType = TICKET_50;
                    currentCoin = 5000;
                    clearBG();
                    bg50.setVisibility(View.VISIBLE);
                    break;

            }

            // currentCoin is 0 after CLEAR at the start of each round, so an area tap shows the
            // prompt instead of betting.
            if (currentCoin != 0) {
                switch (view.getId()) {
                    case R.id.gift0:
                        doBet(0, currentCoin);
                        break;
                    case R.id.gift1:
                        doBet(1, currentCoin);
                        break;
                    case R.id.gift2:
                        doBet(2, currentCoin);
                        break;
                    case R.id.gift3:
                        doBet(3, currentCoin);
                        break;
                    case R.id.gift4:
                        doBet(4, currentCoin);
                        break;
                    case R.id.gift5:
                        doBet(5, currentCoin);
                        break;
                    case R.id.gift6:
                        doBet(6, currentCoin);
                        break;
                    case R.id.gift7:
                        doBet(7, currentCoin);
                        break;
                    case R.id.gift8:
                        doBet(8, currentCoin);
                        break;
                    case R.id.gift9:
                        doBet(9, currentCoin);
                        break;
                    case R.id.gift10:
                        doBet(10, currentCoin);
                        break;
                    case R.id.gift11:
                        doBet(11, currentCoin);
                        break;
                }
            } else {
                DuduToast.shortShow("请先选择筹码");
            }
        }
    };

    /**
     * Starts the once-per-second countdown. Betting stays open only if currentTime is non-zero
     * when this is called.
     */
    public void setLeftTime() {
        if (currentTime != 0) {
            isBet = true;
        } else {
            isBet = false;
        }
        setTime();
        // Draws the starting value at once; the runnable then takes one off each second.
        imRunTime.setProgress(currentTime * 10);
        lightRunnable = new Runnable() {
            @Override
            public void run() {
                if (currentTime > 0) {
                    currentTime--;
                }
                imRunTime.setProgress(currentTime * 10);
                setTime();
                // The countdown stops at 0 and does not go negative. A currentTime that is already
                // 0 stays at 0.
                if (currentTime > 0) {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.postDelayed(lightRunnable, 1000);
    }


    public void setTime() {
        // Despite the names, these are the tens and units digits of the seconds: 27 gives 2 and 7.
        int bitMin = currentTime / 10;
        int bitSec = currentTime - bitMin * 10;
        if (bitMin >= 0) {
            resId = GiftRoll2Res.getTimeRes(bitMin);
            drawable = AppContext.getInstance().getResources().getDrawable(resId);
            imMin.setImageDrawable(drawable);
        }
        if (bitSec >= 0) {
            resId = GiftRoll2Res.getTimeRes(bitSec);
            drawable = AppContext.getInstance().getResources().getDrawable(resId);
            imSec.setImageDrawable(drawable);
        }
        // At 00 the label switches to the drawing image; otherwise it shows the countdown image.
        if (bitMin == 0 && bitSec == 0) {
            imStateTime.setBackgroundResource(R.drawable.image_kaijiangzhong);
        } else {
            imStateTime.setBackgroundResource(R.drawable.image_daojishi);
        }
    }

    public void setBet(int bet) {
        // Same digit split for the multiplier: 35 draws 3 into imBig and 5 into imSmall.
        int Num2 = bet / 10;
        betResId = GiftRoll2Res.getBetRes(Num2);
        betDrawable = AppContext.getInstance().getResources().getDrawable(betResId);
        imBig.setImageDrawable(betDrawable);
        int Num1 = bet - Num2 * 10;
        betResId = GiftRoll2Res.getBetRes(Num1);
        betDrawable = AppContext.getInstance().getResources().getDrawable(betResId);
        imSmall.setImageDrawable(betDrawable);
    }

    public void setLight() {
        // Cycles three light frames once a second. The tick that finds isRoll false still draws
        // its frame, then the loop stops.
        Runnable lightRunnable = new Runnable() {
            @Override
            public void run() {
                if (step == 0) {
                    imLight.setBackgroundResource(R.drawable.mask_light_1);
                    step++;
                } else if (step == 1) {
                    imLight.setBackgroundResource(R.drawable.mask_light_2);
                    step++;
                } else {
                    imLight.setBackgroundResource(R.drawable.mask_light_3);
                    step = 0;
                }
                if (!isRoll) {
                    handler.removeCallbacks(this);
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.postDelayed(lightRunnable, 1000);
    }


    public void setGiftLight() {
        // Blinks between mask_light_0 and no background every 500 ms while isRoll is false. It
        // stops on the first tick that finds isRoll true, leaving the last frame it drew.
        Runnable allLightRun = new Runnable() {
            @Override
            public void run() {
                if (flash) {
                    imLight.setBackgroundResource(0);
                    flash = false;
                } else {
                    imLight.setBackgroundResource(R.drawable.mask_light_0);
                    flash = true;
                }
                if (isRoll) {
                    handler.removeCallbacks(this);
                } else {
                    handler.postDelayed(this, 500);
                }
            }
        };
        handler.postDelayed(allLightRun, 500);
    }


    public void setRollAnim() {
        Runnable anim = new Runnable() {
            @Override
            public void run() {
                // On each tick every slot moves offset px, with gifts going right and backgrounds
                // going left.
                for (int i = 0; i < 5; i++) {
                    gift[i].setX(gift[i].getX() + offset);
                    giftBg[i].setX(giftBg[i].getX() - offset);
                    // A slot is hidden from 2 slot widths right of centre. At 2.5 widths it is
                    // jumped back 5 widths (its background forward 5 widths), so five slots loop.
                    // Example: width 200 and midX 540 hide it at x ≥ 940 and wrap it at x ≥ 1040
                    // to x − 1000.
                    if (gift[i].getX() - midX >= giftBg[3].getWidth() * 2) {
                        gift[i].setVisibility(View.INVISIBLE);
                        giftBg[i].setVisibility(View.INVISIBLE);
                    }
                    if (gift[i].getX() - midX >= giftBg[3].getWidth() * 2.5) {
                        gift[i].setX(gift[i].getX() - giftBg[3].getWidth() * 5);
                        gift[i].setVisibility(View.VISIBLE);
                        giftBg[i].setX(giftBg[i].getX() + giftBg[3].getWidth() * 5);
                        giftBg[i].setVisibility(View.VISIBLE);
                        synchronized (this) {
                            // The first slot to wrap after isRoll turns false gets the winning
                            // gift and background and becomes isStep1. Every other wrap shows
                            // random images from indexes 0..18.
                            if (!isRoll && isStep1 == -1) {
                                isStep1 = i;
                                resId = GiftRoll2Res.getGiftRes(dGift);
                                gift[i].setImageResource(resId);
                                resId = GiftRoll2Res.getBgRes(dGift);
                                giftBg[i].setImageResource(resId);
                            } else {
                                rdm = (int) (Math.random() * 19);
                                resId = GiftRoll2Res.getGiftRes(rdm);
                                gift[i].setImageResource(resId);
                                rdm = (int) (Math.random() * 19);
                                resId = GiftRoll2Res.getBgRes(rdm);
                                giftBg[i].setImageResource(resId);
                            }
                        }
                    }
                    // Redraws the winning gift on every tick so it is never replaced. Once its
                    // background is half a slot left of centre, the run is marked finished.
                    if (isStep1 != -1) {
                        resId = GiftRoll2Res.getGiftRes(dGift);
                        gift[isStep1].setImageResource(resId);
                        if (giftBg[isStep1].getX() <= midX - giftBg[3].getWidth() * 0.5) {
                            handler.removeCallbacks(this);
                            isStep1 = -1;
                            isStep2 = true;
                        }
                    }
                }
                if (isStep1 != -1) {
                    // The rate falls as the winning background nears the stop point. With width
                    // 200, midX 540 and the background at 690: (150 + 100) / 500 + 0.1 = 0.6,
                    // giving a speed of 0.6 * 10 = 6 px. At the stop point, x = 440, the rate is
                    // 0.1. A rate of 1 or more keeps the current speed.
                    rate = (float) ((giftBg[isStep1].getX() - midX + giftBg[3].getWidth() * 0.5) / (giftBg[3].getWidth() * 2.5) + 0.1);
                    if (rate < 1) {
                        offset = offsetNote * rate;
                    }
                }
                // Re-posts every 10 ms until isStep2 is set, then clears it so the next ANIM can
                // start a fresh run.
                if (!isStep2) {
                    handler.postDelayed(this, 10);
                } else {
                    isStep2 = false;
                }
            }
        };
        handler.post(anim);
    }


    public void setCoin() {
        // Only requests the award total; the reply updates tvGetCoin.
        bus.post(new RollingGameEvent.ReqRollingGameTotalAwardInfoEvent());
    }

    public void doBet(int key, int resource) {

        // Sends a card bet when a voucher or ticket is selected, otherwise a coin bet, each with
        // the area index and stake. Ticket bets use the same request type, carrying the ticket's
        // package code. Every bet is also counted in analytics, with the stake as its value.
        if (betType == BET_VOUCHER) {
            bus.post(new RollingGameEvent.ReqRollingGameVoucherBetEvent(key, resource, voucherType, BET_VOUCHER));
        } else if (betType == BET_TICKET) {
            bus.post(new RollingGameEvent.ReqRollingGameVoucherBetEvent(key, resource, ticketType, BET_VOUCHER));
        } else {
            bus.post(new RollingGameEvent.ReqRollingGameBetingEvent(key, resource));
        }

        // 投注统计
        HashMap<String, String> _UmengHashMap = new HashMap<>();
        _UmengHashMap.put("roll2_bet", "roll2_bet");
        UmengEvents.onEvent("roll2_bet", _UmengHashMap, resource);
    }

    private void scrollToBottom() {
        // Scrolls only on the first chip tap ever; the saved marker makes every later call return
        // early.
        if (DuduSharePreferences.getFirstGameGiftRoll2() != null) {
            return;
        }
        mScrollView.fullScroll(View.FOCUS_DOWN);
        DuduSharePreferences.saveFirstGameGiftRoll2();
    }

    public void updatePartBg() {
        // Area i gets icon i % 4 (beer, cake, egg, tomato) and colour row i / 4 (red, green,
        // poper), so area 6 is egg on green.
        imGift = (ImageView) partViews[0].findViewById(R.id.part_gift);
        imGift.setBackgroundResource(R.drawable.icon_beer);
        partViews[0].setBackgroundResource(R.drawable.btn_giftroll2_red);
        imGift = (ImageView) partViews[1].findViewById(R.id.part_gift);
        imGift.setBackgroundResource(R.drawable.icon_cake);
        partViews[1].setBackgroundResource(R.drawable.btn_giftroll2_red);
        imGift = (ImageView) partViews[2].findViewById(R.id.part_gift);
        imGift.setBackgroundResource(R.drawable.icon_egg);
        partViews[2].setBackgroundResource(R.drawable.btn_giftroll2_red);
        imGift = (ImageView) partViews[3].findViewById(R.id.part_gift);
        imGift.setBackgroundResource(R.drawable.icon_tomato);
        partViews[3].setBackgroundResource(R.drawable.btn_giftroll2_red);
        imGift = (ImageView) partViews[4].findViewById(R.id.part_gift);
        imGift.setBackgroundResource(R.drawable.icon_beer);
        partViews[4].setBackgroundResource(R.drawable.btn_giftroll2_green);
        imGift = (ImageView) partViews[5].findViewById(R.id.part_gift);
        imGift.setBackgroundResource(R.drawable.icon_cake);
        partViews[5].setBackgroundResource(R.drawable.btn_giftroll2_green);
        imGift = (ImageView) partViews[6].findViewById(R.id.part_gift);
        imGift.setBackgroundResource(R.drawable.icon_egg);
        partViews[6].setBackgroundResource(R.drawable.btn_giftroll2_green);
        imGift = (ImageView) partViews[7].findViewById(R.id.part_gift);
        imGift.setBackgroundResource(R.drawable.icon_tomato);
        partViews[7].setBackgroundResource(R.drawable.btn_giftroll2_green);
        imGift = (ImageView) partViews[8].findViewById(R.id.part_gift);
        imGift.setBackgroundResource(R.drawable.icon_beer);
        partViews[8].setBackgroundResource(R.drawable.btn_giftroll2_poper);
        imGift = (ImageView) partViews[9].findViewById(R.id.part_gift);
        imGift.setBackgroundResource(R.drawable.icon_cake);
        partViews[9].setBackgroundResource(R.drawable.btn_giftroll2_poper);
        imGift = (ImageView) partViews[10].findViewById(R.id.part_gift);
        imGift.setBackgroundResource(R.drawable.icon_egg);
        partViews[10].setBackgroundResource(R.drawable.btn_giftroll2_poper);
        imGift = (ImageView) partViews[11].findViewById(R.id.part_gift);
        imGift.setBackgroundResource(R.drawable.icon_tomato);
        partViews[11].setBackgroundResource(R.drawable.btn_giftroll2_poper);
    }

    public void updatePartNum() {
        for (int i = 0; i < 12; i++) {
            // Shows the counts from the last push, or 0 for every area before one arrives.
            tvNum = (TextView) partViews[i].findViewById(R.id.part_num);
            tvNum.setText(currentNum[i] + "人");
        }

    }

    public void updatePartBet() {
        for (int i = 0; i < 12; i++) {
            // imBig and imSmall are pointed at area i's digit views just before setBet draws into
            // them.
            imBig = (ImageView) partViews[i].findViewById(R.id.part_bet_b);
            imSmall = (ImageView) partViews[i].findViewById(R.id.part_bet_s);
            setBet(currentBet[i]);
        }
    }

    public void updateHistory() {
        bus.post(new RollingGameEvent.ReqRollingGameHistoryEvent());
    }

    public void doRepeat() {
        // Re-bets each non-zero stake from the last roll on the same area through doBet, so it
        // uses the current betType and card types.
        for (int i = 0; i < 12; i++) {
            if (record[i] != 0) {
                doBet(i, record[i]);
            }
        }
    }

    public void updateBetUI() {
        // Requests the player's own per-area bets; the reply refills sum and posts BETCOIN.
        bus.post(new RollingGameEvent.ReqRollingGameBetInfoEvent());
    }

    public void clearBG() {
        // Hides every chip and card highlight; callers then show the one just selected.
        bg1.setVisibility(View.GONE);
        bg5.setVisibility(View.GONE);
        bg10.setVisibility(View.GONE);
        bg50.setVisibility(View.GONE);

        voucherBg1.setVisibility(View.GONE);
        voucherBg5.setVisibility(View.GONE);
        voucherBg10.setVisibility(View.GONE);
        voucherBg50.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key announces exit and finishes, and the key event still goes on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            bus.post(new RollingGameEvent.ReqRollingGameEnterOrExitEvent(0));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Announces exit whenever the screen leaves view; onRestart announces entry again.
        bus.post(new RollingGameEvent.ReqRollingGameEnterOrExitEvent(0));
        // Only the countdown runnable is removed. The light, blink and reel runnables stop on
        // their own isRoll and isStep2 flags, or are removed at destroy.
        handler.removeCallbacks(lightRunnable);
    }

    @Override
    protected void onDestroy() {
        // Drops every pending message and runnable, so no animation step or dialog step runs after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
