/*
 * Runs the gift-roll betting screen: it sends game requests over the event bus and reacts to the
 * server response objects subscribed in initSubscribe, driving GiftRollContentModule for the item
 * grid and GiftAnimModule for the winning spin. State notifications choose between starting a bet
 * round (state 101), storing the animation countdown (102) and pushing the winning item into the
 * record strip (103), while state 0 closes the screen. Coin, voucher and ticket taps set betCoins
 * and betType, which are passed to the content module after every click that is not rejected.
 * onResume requests the item list, state, entry, total award, countdown and recent results, and
 * onPause sends the exit request only when the activity is finishing.
 */
package com.quadania.dudu.ui.game.gifroll;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.json.resp.game.giftsroll.BetOnGiftRollRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.GiftRollItemDescListRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.GiftRollStartCountDownRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.MyBetInfoGiftRollRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.MyTotalAwardGiftRollRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.NotifyAllItemBetInfoGiftRollRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.NotifyAwardGiftRollRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.NotifyBetFailByCardRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.NotifyCardNumChangeGiftRollRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.NotifyGiftRollStateRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.NotifySelectItemGiftRollRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.RecentGiftRollRespObj;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.game.gifroll.model.GiftRollConstant;
import com.quadania.dudu.ui.game.gifroll.module.GiftAnimModule;
import com.quadania.dudu.ui.game.gifroll.module.GiftRollContentModule;
import com.quadania.dudu.ui.game.widget.GiftRollDialog;
import com.quadania.dudu.util.DisplayUtil;
import com.quadania.dudu.util.TimeUtils;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.msg.event.game.GuessGameEvent;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.liushui.mycommons.android.util.McDimenUtil;

public class GiftRollActivity extends DuduActivity {

    /**
     * Package type ids matched against dwPackageType in card-count notifications and stored as
     * voucherType; VOUCHER_1, VOUCHER_2, VOUCHER_5 and VOUCHER_10 fill voucherNums slots 0 to 3 in
     * that order.
     */
    private static final int VOUCHER_1 = 50;
    private static final int VOUCHER_2 = 51;
    private static final int VOUCHER_5 = 52;
    private static final int VOUCHER_10 = 53;
    /**
     * betType value used when a voucher is chosen; a coin tap without a matching ticket sets
     * betType to 0 instead.
     */
    public static final int BET_VOUCHER = 1;
    /**
     * Ticket package type ids; TICKET_1 to TICKET_10 fill ticketNums slots 0 to 3 and go into
     * ticketType when the matching coin image is tapped.
     */
    private static final int TICKET_1 = 54;
    private static final int TICKET_2 = 55;
    private static final int TICKET_5 = 56;
    private static final int TICKET_10 = 57;
    public static final int BET_TICKET = 2;
    /**
     * Number of denominations; every per-denomination array here has this length and is indexed 0
     * to 3 for bet values 100, 200, 500 and 1000.
     */
    private static final int COINS_NUM = 4;
    private ScrollView mScrollView;

    /**
     * Counts per denomination from the latest card-count notification; a zero voucher count makes
     * that voucher coin ignore taps, and a zero ticket count makes the matching coin bet with
     * betType 0.
     */
    private int[] voucherNums = {0, 0, 0, 0};
    private int[] ticketNums = {0, 0, 0, 0};
    private TextView[] voucherNumViews = new TextView[COINS_NUM];
    private TextView[] ticketNumViews = new TextView[COINS_NUM];
    private ImageView[] voucherCoins = new ImageView[COINS_NUM];
    /**
     * Ordered to line up with voucherNums, so index i of this array, voucherCoins and
     * voucherNumViews all refer to the same denomination.
     */
    private int[] voucherCoinsId = {R.id.iv_voucher_coin1, R.id.iv_voucher_coin2, R.id.iv_voucher_coin5, R.id.iv_voucher_coin10};

    ViewFlipper vfGiftRoll;
    GiftRollContentModule contentModule;
    GiftAnimModule giftAnimModule;
    LinearLayout llRecord;
    RelativeLayout rlAnim;
    GiftRollDialog dialog;
    TextView tvCoins, tvDate, tvReward;
    ImageView ivBack, ivHelpBack, ivTip, ivRiddle, ivRepeat;
    ImageView[] ivCoins;
    int[] ivCoinsId;
    int[] ivCoinsImg;
    int dialogCountDown;
    /**
     * Holds the countdown from the last state 102 message; it is what the animation module
     * receives when the winning item arrives.
     */
    int animCountDown;
    /**
     * Last winning item id; written after the select-item notification and inserted into the
     * record strip when state 103 arrives.
     */
    int winItemId;
    int itemSize;// 礼物大小
    int itemMargin;// 礼物边距
    /**
     * Set to 100, 200, 500 or 1000 by the coin taps and reset to 0 on state 102 and in onPause.
     */
    long betCoins;// 押注币
    /**
     * Running win total in hundredths, shown divided by 100f; replaced by the server total in
     * doMyAward and increased by each nonzero award in doShowResult. Example: 250 displays as 2.5.
     */
    long totalAwardCoins;// 一共赢取的币
    /**
     * Item id to bet amount, rebuilt from the content module's bets in doRepeate when the win
     * animation starts; the repeat button resends each entry as a bet request.
     */
    Map<Integer, Long> lastBetedMap;// 上一次下注
    boolean isRepeat;
    /**
     * 0, BET_VOUCHER or BET_TICKET depending on the last accepted coin tap; it carries over
     * between rounds because doStartBet passes it back unchanged.
     */
    private int betType;
    private int ticketType;
    private int voucherType;
    private RecentGiftRollRespObj recentGiftRollRespObj;
    /**
     * Latest state notification; the countdown handler needs it to know which phase its stage
     * countdown belongs to and does nothing until one has arrived.
     */
    private NotifyGiftRollStateRespObj giftRollStateRespObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_gift_roll);
        // Keeps the screen awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // init must run before initView and initSubscribe, because it builds the modules and
        // lastBetedMap that the click listener and subscription handlers use.
        init();
        initView();
        initSubscribe();
    }

    private void initSubscribe() {
        addSubscribe(BetOnGiftRollRespObj.class, new Consumer<BetOnGiftRollRespObj>() {
            @Override
            public void accept(@NonNull BetOnGiftRollRespObj o) throws Exception {
                // A successful bet does not update the grid itself; it asks for the bet info, and
                // the MyBetInfo handler below applies it.
                if (o.isSuccess()) {
                    bus.post(new GuessGameEvent.ReqGuessGameBetInfoEvent());
                } else {
                    doBetFailed(o.getRtnCode());
                }
            }
        });
        addSubscribe(MyBetInfoGiftRollRespObj.class, new Consumer<MyBetInfoGiftRollRespObj>() {
            @Override
            public void accept(@NonNull MyBetInfoGiftRollRespObj o) throws Exception {
                if (o.isSuccess()) {
                    // An empty bet list leaves the grid unchanged; otherwise the stored bets are
                    // restored before the new list is applied.
                    if (o.betInfoList.length != 0) {
                        doRecoverBetInfo();
                        doBetSuccess(o.betInfoList);
                    }
                } else {
                    doBetFailed(o.getRtnCode());
                }
            }
        });
        addSubscribe(NotifySelectItemGiftRollRespObj.class, new Consumer<NotifySelectItemGiftRollRespObj>() {
            @Override
            public void accept(@NonNull NotifySelectItemGiftRollRespObj o) throws Exception {
                // The animation uses the countdown saved from the last state 102 message;
                // winItemId is remembered for the record strip update in state 103.
                doAnim(o.winItemId, animCountDown);
                winItemId = o.winItemId;
            }
        });
        addSubscribe(NotifyAllItemBetInfoGiftRollRespObj.class, new Consumer<NotifyAllItemBetInfoGiftRollRespObj>() {
            @Override
            public void accept(@NonNull NotifyAllItemBetInfoGiftRollRespObj o) throws Exception {
                doUpdateUI(o);
            }
        });
        addSubscribe(NotifyAwardGiftRollRespObj.class, new Consumer<NotifyAwardGiftRollRespObj>() {
            @Override
            public void accept(@NonNull NotifyAwardGiftRollRespObj o) throws Exception {
                // Award and bet amounts are narrowed to int for the analytics counters, while the
                // full long values still go to the result dialog.
                int award = (int) o.awardCoins;
                HashMap<String, String> awardMap = new HashMap<>();
                awardMap.put("gift_roll_award_coins", "gift_roll_award_coins");
                UmengEvents.onEvent("gift_roll_award", awardMap, award);

                int bet = (int) o.betedCoins;
                HashMap<String, String> betMap = new HashMap<>();
                betMap.put("gift_roll_coins", "gift_roll_coins");
                UmengEvents.onEvent("gift_roll_bet", betMap, bet);

                doShowResult(o.itemId, o.awardCoins, o.betedCoins);
            }
        });
        addSubscribe(GiftRollStartCountDownRespObj.class, new Consumer<GiftRollStartCountDownRespObj>() {
            @Override
            public void accept(@NonNull GiftRollStartCountDownRespObj o) throws Exception {
                // The stage countdown only has meaning together with a known phase, so it is
                // dropped until a state notification has been stored.
                if (giftRollStateRespObj == null) {
                    return;
                }
                switch (giftRollStateRespObj.state) {
                    case 0:
                        DuduToast.shortShow("抱歉,游戏暂不开放");
                        finish();
                        break;
                    case 101:
                        // Unlike the state handler, this passes the stored lastTime as the bet
                        // countdown and the stage countdown as the total, and isBetState true
                        // keeps the current selections.
                        doStartBet(giftRollStateRespObj.lastTime, o.satgeCountDown, true);
                        break;
                    case 102:
                        // Entering state 102 stores the animation countdown and drops the selected
                        // bet amount.
                        animCountDown = o.satgeCountDown;
                        betCoins = 0;
                        break;
                    case 103:
                        dialogCountDown = o.satgeCountDown;
                        updateRecord(winItemId);
                        break;
                }
            }
        });
        addSubscribe(GiftRollItemDescListRespObj.class, new Consumer<GiftRollItemDescListRespObj>() {
            @Override
            public void accept(@NonNull GiftRollItemDescListRespObj o) throws Exception {
                // Only triggers a reload; the response object itself is not passed to the content
                // module.
                loadItem();
            }
        });
        addSubscribe(RecentGiftRollRespObj.class, new Consumer<RecentGiftRollRespObj>() {
            @Override
            public void accept(@NonNull RecentGiftRollRespObj o) throws Exception {
                recentGiftRollRespObj = o;
                // Keeps child 0 of the record strip and drops every recent-result image before
                // rebuilding from the list.
                llRecord.removeViews(1, llRecord.getChildCount() - 1);
                RecentGiftRollRespObj.ItemId[] items = o.itemIDList;
                if (items == null || items.length == 0) {
                    return;
                }
                //显示
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(itemSize, itemSize);
                p.setMargins(itemMargin, itemMargin, 0, 0);
                for (int i = 0; i < items.length; i++) {
                    View pView = View.inflate(context, R.layout.gift_roll_image, null);
                    ImageView img = (ImageView) pView.findViewById(R.id.gift_roll_image);
                    // The item id is used directly as an index into
                    // GiftRollConstant.giftResouceId.
                    img.setImageResource(GiftRollConstant.giftResouceId[items[i].itemId]);
                    llRecord.addView(pView);
                }
            }
        });
        addSubscribe(MyTotalAwardGiftRollRespObj.class, new Consumer<MyTotalAwardGiftRollRespObj>() {
            @Override
            public void accept(@NonNull MyTotalAwardGiftRollRespObj o) throws Exception {
                doMyAward(o.totalWinCoins);
            }
        });
        addSubscribe(NotifyGiftRollStateRespObj.class, new Consumer<NotifyGiftRollStateRespObj>() {
            @Override
            public void accept(@NonNull NotifyGiftRollStateRespObj o) throws Exception {
                // Stored so a later countdown message can be interpreted against this state.
                giftRollStateRespObj = o;
                switch (o.state) {
                    case 0:
                        DuduToast.shortShow("抱歉,游戏暂不开放");
                        finish();
                        break;
                    case 101:
                        // Passes lastTime as both remaining and total time; false makes doStartBet
                        // also clear the content module's selections.
                        doStartBet(o.lastTime, o.lastTime, false);
                        break;
                    case 102:
                        animCountDown = o.lastTime;
                        betCoins = 0;
                        break;
                    case 103:
                        // updateRecord uses the winItemId saved from this round's select-item
                        // notification.
                        dialogCountDown = o.lastTime;
                        updateRecord(winItemId);
                        break;
                }
            }
        });
        addSubscribe(NotifyCardNumChangeGiftRollRespObj.class, new Consumer<NotifyCardNumChangeGiftRollRespObj>() {
            @Override
            public void accept(NotifyCardNumChangeGiftRollRespObj o) throws Exception {
                // Each entry overwrites one slot by package type; unknown types are skipped, and a
                // slot keeps its old count if the message omits it.
                for (NotifyCardNumChangeGiftRollRespObj.GiftCardListItem item : o.giftCardList) {
                    switch (item.dwPackageType) {
                        case VOUCHER_1:
                            voucherNums[0] = item.dwPackageNum;
                            break;
                        case VOUCHER_2:
                            voucherNums[1] = item.dwPackageNum;
                            break;
                        case VOUCHER_5:
                            voucherNums[2] = item.dwPackageNum;
                            break;
                        case VOUCHER_10:
                            voucherNums[3] = item.dwPackageNum;
                            break;
                        case TICKET_1:
                            ticketNums[0] = item.dwPackageNum;
                            break;
                        case TICKET_2:
                            ticketNums[1] = item.dwPackageNum;
                            break;
                        case TICKET_5:
                            ticketNums[2] = item.dwPackageNum;
                            break;
                        case TICKET_10:
                            ticketNums[3] = item.dwPackageNum;
                            break;
                    }
                }
                // After the counts are updated every badge is redrawn: a zero count hides the
                // badge while INVISIBLE keeps its layout space, and counts above 99 get 3dp side
                // padding to fit three or more digits.
                int padding = DisplayUtil.dip2px(context, 3);
                for (int i = 0; i < COINS_NUM; i++) {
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

        addSubscribe(NotifyBetFailByCardRespObj.class, new Consumer<NotifyBetFailByCardRespObj>() {
            @Override
            public void accept(NotifyBetFailByCardRespObj obj) throws Exception {
                // Shows the server's own error text instead of mapping a code the way doBetFailed
                // does.
                DuduToast.shortShow(obj.errMsg);
            }
        });
    }

    void init() {
        // Both modules are bound to views found here, so this has to run after setContentView.
        contentModule = new GiftRollContentModule(context, findViewById(R.id.ll_gift_roll_content));
        giftAnimModule = new GiftAnimModule(findViewById(R.id.rl_giftroll_anim), this);
        dialogCountDown = 0;
        animCountDown = 0;
        winItemId = 0;
        betCoins = 0;
        // Record strip image size of 25dp and spacing of 3dp, converted to pixels once.
        itemSize = McDimenUtil.dp2Px(25);
        itemMargin = McDimenUtil.dp2Px(3);
        isRepeat = false;
        lastBetedMap = new HashMap<>();
    }

    void initView() {
        mScrollView = (ScrollView) findViewById(R.id.gift_roll_scrollview);
        vfGiftRoll = (ViewFlipper) findViewById(R.id.vf_gift_roll);
        llRecord = (LinearLayout) findViewById(R.id.ll_gift_record);
        rlAnim = (RelativeLayout) findViewById(R.id.rl_giftroll_anim);
        tvCoins = (TextView) findViewById(R.id.tv_gift_coins);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvReward = (TextView) findViewById(R.id.tv_gift_reward);
        ivBack = (ImageView) findViewById(R.id.gift_roll_back);
        ivHelpBack = (ImageView) findViewById(R.id.gift_roll_help_back);
        ivTip = (ImageView) findViewById(R.id.gift_roll_tip);
        ivRiddle = (ImageView) findViewById(R.id.gift_roll_riddle);
        ivRepeat = (ImageView) findViewById(R.id.btn_gift_roll_repeat);
        // ivCoins, ivCoinsId and ivCoinsImg are parallel: index i gives the view, its id and the
        // default image restored when coins are frozen.
        ivCoins = new ImageView[4];
        ivCoinsId = new int[]{R.id.iv_gift_coin_small, R.id.iv_gift_coin_mid, R.id.iv_gift_coin_large, R.id.iv_gift_coin_x_large};
        ivCoinsImg = new int[]{R.drawable.gift_roll_small_coin, R.drawable.gift_roll_mid_coin, R.drawable.gift_roll_large_coin, R.drawable.gift_roll_xlarge_coin};
        for (int i = 0; i < ivCoins.length; i++) {
            ivCoins[i] = (ImageView) findViewById(ivCoinsId[i]);
            ivCoins[i].setOnClickListener(onClickListener);
        }
        for (int i = 0; i < voucherCoins.length; i++) {
            voucherCoins[i] = (ImageView) findViewById(voucherCoinsId[i]);
            voucherCoins[i].setOnClickListener(onClickListener);
        }
        voucherNumViews[0] = (TextView) findViewById(R.id.voucher_num1);
        voucherNumViews[1] = (TextView) findViewById(R.id.voucher_num2);
        voucherNumViews[2] = (TextView) findViewById(R.id.voucher_num5);
        voucherNumViews[3] = (TextView) findViewById(R.id.voucher_num10);
        ticketNumViews[0] = (TextView) findViewById(R.id.ticket_num1);
        ticketNumViews[1] = (TextView) findViewById(R.id.ticket_num2);
        ticketNumViews[2] = (TextView) findViewById(R.id.ticket_num5);
        ticketNumViews[3] = (TextView) findViewById(R.id.ticket_num10);
        ivBack.setOnClickListener(onClickListener);
        ivTip.setOnClickListener(onClickListener);
        ivRepeat.setOnClickListener(onClickListener);
        ivHelpBack.setOnClickListener(onClickListener);
        tvDate.setText("活动时间:" + TimeUtils.getYear() + TimeUtils.getFirstDay() + "-"
                + TimeUtils.getLastDay());

    }

    /**
     * Shared by the coin, voucher, tip, back, help-back and repeat views; every branch except a
     * rejected voucher tap reaches setBetCoins, so the content module sees the current betCoins,
     * betType, voucherType and ticketType.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_gift_coin_small:
                    scrollToBottom();
                    // A ticket is used when the player owns one of this value, otherwise betType
                    // is 0. Example: with ticketNums[0] at 2 the tap sets BET_TICKET with TICKET_1
                    // and betCoins 100.
                    betType = ticketNums[0] > 0 ? BET_TICKET : 0;
                    ticketType = TICKET_1;
                    // Clearing all highlights before setting this view's background leaves one
                    // coin highlighted.
                    clearCoinState();
                    betCoins = 100;
                    v.setBackgroundResource(R.drawable.gift_roll_coin_bg);
                    break;
                case R.id.iv_gift_coin_mid:
                    scrollToBottom();
                    betType = ticketNums[1] > 0 ? BET_TICKET : 0;
                    ticketType = TICKET_2;
                    clearCoinState();
                    betCoins = 200;
                    v.setBackgroundResource(R.drawable.gift_roll_coin_bg);
                    break;
                case R.id.iv_gift_coin_large:
                    scrollToBottom();
                    betType = ticketNums[2] > 0 ? BET_TICKET : 0;
                    ticketType = TICKET_5;
                    clearCoinState();
                    betCoins = 500;
                    v.setBackgroundResource(R.drawable.gift_roll_coin_bg);
                    break;
                case R.id.iv_gift_coin_x_large:
                    scrollToBottom();
                    betType = ticketNums[3] > 0 ? BET_TICKET : 0;
                    ticketType = TICKET_10;
                    clearCoinState();
                    betCoins = 1000;
                    v.setBackgroundResource(R.drawable.gift_roll_coin_bg);
                    break;
                case R.id.gift_roll_tip:
                    vfGiftRoll.setInAnimation(GiftRollActivity.this, R.anim.push_left_in);
                    vfGiftRoll.setOutAnimation(GiftRollActivity.this, R.anim.push_left_out);
                    vfGiftRoll.showNext();
                    break;
                case R.id.gift_roll_back:
                    finish();
                    break;
                case R.id.gift_roll_help_back:
                    vfGiftRoll.setInAnimation(GiftRollActivity.this, R.anim.push_right_in);
                    vfGiftRoll.setOutAnimation(GiftRollActivity.this, R.anim.push_right_out);
                    vfGiftRoll.showPrevious();
                    break;
                case R.id.btn_gift_roll_repeat:
                    // Resends each remembered item bet; when lastBetedMap is empty nothing is
                    // posted.
                    for (Map.Entry<Integer, Long> entry : lastBetedMap.entrySet()) {
                        bus.post(new GuessGameEvent.ReqGuessGameBetEvent(entry.getKey(), entry.getValue()));
                    }
                    break;
                case R.id.iv_voucher_coin1:
                    // A voucher without stock is ignored, and the early return also skips
                    // setBetCoins, keeping the previous choice active.
                    if (voucherNums[0] == 0) {
                        return;
                    }
                    voucherType = VOUCHER_1;
                    betType = BET_VOUCHER;
                    clearCoinState();
                    betCoins = 100;
                    v.setBackgroundResource(R.drawable.gift_roll_coin_bg);
                    break;
                case R.id.iv_voucher_coin2:
                    if (voucherNums[1] == 0) {
                        return;
                    }
                    voucherType = VOUCHER_2;
                    betType = BET_VOUCHER;
                    clearCoinState();
                    betCoins = 200;
                    v.setBackgroundResource(R.drawable.gift_roll_coin_bg);
                    break;
                case R.id.iv_voucher_coin5:
                    if (voucherNums[2] == 0) {
                        return;
                    }
                    voucherType = VOUCHER_5;
                    betType = BET_VOUCHER;
                    clearCoinState();
                    betCoins = 500;
                    v.setBackgroundResource(R.drawable.gift_roll_coin_bg);
                    break;
                case R.id.iv_voucher_coin10:
                    if (voucherNums[3] == 0) {
                        return;
                    }
                    voucherType = VOUCHER_10;
                    betType = BET_VOUCHER;
                    clearCoinState();
                    betCoins = 1000;
                    v.setBackgroundResource(R.drawable.gift_roll_coin_bg);
                    break;
                default:
                    break;
            }
            contentModule.setBetCoins(betCoins, betType, voucherType, ticketType);

        }
    };

    /**
     * Index i addresses both arrays, which works because ivCoins and voucherCoins each have four
     * entries.
     */
    void clearCoinState() {
        for (int i = 0; i < ivCoins.length; i++) {
            ivCoins[i].setBackgroundDrawable(null);
            voucherCoins[i].setBackgroundDrawable(null);
        }
    }

    /**
     * Scrolls only while the preference flag is unset; the flag is saved right after the first
     * scroll, so later calls return at once.
     */
    private void scrollToBottom() {
        if (DuduSharePreferences.getFirstGameGiftRoll() != null) {
            return;
        }
        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
        DuduSharePreferences.saveFirstGameGiftRoll();
    }

    void doRepeate() {
        // Copies the current round's bets into lastBetedMap, scaling each float amount by 100 to a
        // long. Example: an entry of item 7 with 2.5f becomes 7 with 250. If no bets were placed,
        // the previous map is left intact, so repeat still resends the older bets.
        Map<Integer, Float> betedMap = contentModule.getBetedMap();
        if (betedMap.size() != 0) {// 上次有押注
            lastBetedMap.clear();
        }
        for (Map.Entry<Integer, Float> entry : betedMap.entrySet()) {
            long coin = (long) (entry.getValue() * 100);
            lastBetedMap.put(entry.getKey(), coin);
        }
    }

    /**
     * Makes the four coin images and the repeat button unclickable, restores their default images
     * and freezes the grid; unfreezeCoinViews undoes the clickability and the grid freeze.
     */
    void freezeCoinViews() {
        for (int i = 0; i < ivCoins.length; i++) {
            ivCoins[i].setClickable(false);
            ivCoins[i].setImageResource(ivCoinsImg[i]);
        }
        ivRepeat.setClickable(false);
        contentModule.freezeGiftViews();
    }

    void unfreezeCoinViews() {
        for (int i = 0; i < ivCoins.length; i++) {
            ivCoins[i].setClickable(true);
        }
        ivRepeat.setClickable(true);
        contentModule.unfreezeGiftViews();
    }

    void doAnim(int winItemId, int animCountDown) {
        // Bets are frozen and captured for repeat before the animation starts, so the captured map
        // reflects the bets at the moment the win is announced.
        freezeCoinViews();
        doRepeate();
        ivRiddle.setVisibility(View.GONE);
        giftAnimModule.doAnim(winItemId, animCountDown);
    }

    void doShowResult(int itemId, long awardCoins, long betedCoins) {
        ivRiddle.setVisibility(View.VISIBLE);
        // A zero award leaves the totals and coin text unchanged; otherwise both are refreshed.
        // Example: a total of 300 plus an award of 150 shows 4.5.
        if (awardCoins != 0) {
            totalAwardCoins += awardCoins;
            tvReward.setText("战绩:" + (totalAwardCoins / 100f));
            tvCoins.setText("嘟币:" + (CurrentUserInfo.getCoin() / 100f));
        }
        // The dialog is created only while the activity is not finishing, and a task posted for
        // 4000 ms later dismisses it.
        if (!isFinishing()) {
            dialog = new GiftRollDialog(this);
            dialog.create();
            dialog.setContent(itemId, awardCoins, betedCoins);
            dialog.show();
            ivBack.postDelayed(automissRunnable, 4 * 1000);
        }
    }

    Runnable automissRunnable = new Runnable() {
        @Override
        public void run() {
            // Dismisses the dialog currently held in the field, and does nothing once the activity
            // is finishing.
            if (!isFinishing()) {
                dialog.dismiss();
            }
        }
    };

    /**
     * Resets the bet amount to 0 while keeping the chosen type, unfreezes the coins and clears the
     * highlights; selections are cleared only when called from a state notification. betCountDown
     * and totalCountDown set the content module's progress display.
     */
    void doStartBet(int betCountDown, int totalCountDown, boolean isBetState) {
        contentModule.setBetCoins(0, betType, voucherType, ticketType);
        ivRiddle.setVisibility(View.VISIBLE);
        unfreezeCoinViews();
        clearCoinState();
        if (!isBetState) {
            contentModule.clearSelected();
        }
        contentModule.setProgress(betCountDown, totalCountDown);
    }

    void loadItem() {
        contentModule.loadItems();
    }

    /**
     * Keeps child 0 fixed and treats index 1 as the newest result: the image at the end is removed
     * before the new one is inserted, so a strip with children 0 to 5 still has six children
     * afterwards, while a strip holding only child 0 grows to two.
     */
    public void updateRecord(int itemId) {
        if (llRecord != null) {
            if (llRecord.getChildCount() > 1) {
                llRecord.removeViewAt(llRecord.getChildCount() - 1);
            }
            View pView = View.inflate(this, R.layout.gift_roll_image, null);
            ImageView img = (ImageView) pView.findViewById(R.id.gift_roll_image);
            img.setImageResource(GiftRollConstant.giftResouceId[itemId]);
            llRecord.addView(pView, 1);
        }
    }

    void doUpdateUI(NotifyAllItemBetInfoGiftRollRespObj o) {
        contentModule.updateUI(o);
    }

    void doRecoverBetInfo() {
        contentModule.recoverMyBetInfo();
    }

    /**
     * Replaces rather than adds to the running total; doShowResult adds later awards on top of
     * this server value.
     */
    void doMyAward(long totalWinCoins) {
        this.totalAwardCoins = totalWinCoins;
        tvReward.setText("战绩:" + (this.totalAwardCoins / 100f));
        tvCoins.setText("嘟币:" + (CurrentUserInfo.getCoin() / 100f));
    }

    /**
     * The coin text is refreshed from CurrentUserInfo each time an accepted bet list is applied.
     */
    void doBetSuccess(MyBetInfoGiftRollRespObj.MyBetInfo[] betInfoList) {
        contentModule.doBetSuccess(betInfoList);
        tvCoins.setText("嘟币:" + (CurrentUserInfo.getCoin() / 100f));
    }

    void doBetFailed(int errcode) {
        // Codes 1 to 6 each show a fixed message; any other code shows nothing.
        switch (errcode) {
            case 1:
                DuduToast.shortShow("您的嘟币不足");
                break;
            case 2:
                DuduToast.shortShow("已经过了选择时间");
                break;
            case 3:
                DuduToast.shortShow("您选择的礼物有误");
                break;
            case 4:
                DuduToast.shortShow("错误的嘟币数");
                break;
            case 5:
                DuduToast.shortShow("当前参与人数太多，请稍候");
                break;
            case 6:
                DuduToast.shortShow("未知错误");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests every piece of game state on each resume, including entry with argument 1; the
        // responses arrive through the subscriptions registered in onCreate.
        ivRiddle.setVisibility(View.VISIBLE);
        bus.post(new GuessGameEvent.ReqGuessGameItemListEvent());
        bus.post(new GuessGameEvent.ReqGuessGameStateEvent());
        bus.post(new GuessGameEvent.ReqGuessGameEnterOrExitEvent(1));
        bus.post(new GuessGameEvent.ReqGuessGameTotalAwardEvent());
        bus.post(new GuessGameEvent.ReqGuessGameCountDownEvent());
        bus.post(new GuessGameEvent.ReqGuessGameRecentEvent());
    }

    @Override
    protected void onPause() {
        // The exit request with argument 0 is sent only when the activity is finishing, so a plain
        // pause keeps the player entered.
        betCoins = 0;
        if (isFinishing()) {
            bus.post(new GuessGameEvent.ReqGuessGameEnterOrExitEvent(0));
        }
        super.onPause();
    }
}
