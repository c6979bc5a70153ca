/*
 * Drives the 15 gift slots of the gift roll board. It binds each slot's views, fills the slots
 * from the server's item list, shows bet amounts and player counts, runs a one-second countdown
 * with a progress bar, and turns a tap on a gift into a bet request on the event bus. loadItems
 * must run before updateUI, recoverMyBetInfo and doBetSuccess, because those only reach slots
 * registered in itemMap. setBetCoins must set a nonzero chip before a tap can bet, and
 * freezeGiftViews and unfreezeGiftViews decide whether taps are handled.
 */
package com.quadania.dudu.ui.game.gifroll.module;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.resp.game.giftsroll.GiftRollItemDescListRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.MyBetInfoGiftRollRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.NotifyAllItemBetInfoGiftRollRespObj;
import com.quadania.dudu.ui.game.gifroll.model.GiftItem;
import com.quadania.dudu.ui.game.gifroll.model.GiftRollConstant;
import com.quadania.dudu.ui.game.widget.RoundProgressBar;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.game.GuessGameEvent;
import com.quadania.newdudu.manager.game.GameManager;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Des： 单独管理礼物转盘控件的操作
 */
public class GiftRollContentModule {

    /** 选中礼物数量 TextView **/
    int[] tvSelectedId;

    /** 奖励倍率Id **/
    int[] tvRateId;

    /** 参与人数 Id **/
    int[] tvPlayerId;

    /** 多个礼物对象 **/
    GiftItem[] giftItems;

    /**
     * Maps a server itemId to the slot showing it. Only loadItems fills it, so updates for ids
     * that never loaded are skipped.
     */
    Map<Integer, GiftItem> itemMap;
    /**
     * The player's confirmed bet per itemId, in coins divided by 100. doBetSuccess writes it,
     * clearSelected empties it, and getBetedMap hands it out.
     */
    Map<Integer, Float> betMap;

    /**
     * 进度条
     */
    RoundProgressBar progressBar;

    /**
     * 进度条当前进度
     */
    int progress;
    /**
     * 每次变动的进度
     */
    int perProgress;

    /**
     * 礼物图标
     */
    int[] ivGiftsId;

    /**
     * 倒计时的秒数
     */
    int countDown;

    /**
     * 倒计时图标
     */
    ImageView ivCountDown1;
    ImageView ivCountDown2;

    /**
     * 礼物个数
     */
    private static final int GIFT_NUM = 15;
    Context context;
    View root;

    /**
     * 记录当前点中的礼物
     */
    int betItemId;
    /**
     * 下注的金额
     */
    long betCoins;
    /**
     * Value 1, value 2, or any other value selects one of the three bet paths in onClickListener.
     */
    private int betType;

    /**
     * Sent with type 1 bets.
     */
    private int voucherType;
    /**
     * Sent with type 2 bets.
     */
    private int ticketType;


    /**
     * Field initializers for mHandler and onClickListener run before this body, so the listener
     * already exists when initView attaches it. Handler() binds to the Looper of the constructing
     * thread, so this must be built on a thread that has one.
     */
    public GiftRollContentModule(Context context, View root) {
        this.context = context;
        this.root = root;
        init();
        initView();

    }

    void init() {
        countDown = 0;
        progress = 0;
        betCoins = 0;
        // -1 means no gift is chosen, and onClick returns early on it.
        betItemId = -1;
        betMap = new HashMap<>();
        itemMap = new HashMap<>();
    }


    void initView() {
        progressBar = root.findViewById(R.id.gift_roll_progressbar);
        ivCountDown1 = root.findViewById(R.id.gift_roll_count_down1);
        ivCountDown2 = root.findViewById(R.id.gift_roll_count_down2);

        // The four id arrays are parallel: index i in each names the views of the same slot. Each
        // needs GIFT_NUM entries, because the loop below reads indices 0 to 14 from all of them.
        ivGiftsId = new int[]{
                R.id.iv_gift_chopsticks,   R.id.iv_gift_chicken,
                R.id.iv_gift_sugar, R.id.iv_gift_beer,  R.id.iv_gift_bomb,
                R.id.iv_gift_choclate,  R.id.iv_gift_cake,
                R.id.iv_gift_egg,  R.id.iv_gift_tomato,  R.id.iv_gift_clip,
                R.id.iv_gift_dice, R.id.iv_gift_heart, R.id.iv_gift_hug,
                R.id.iv_gift_lips, R.id.iv_gift_flower};

        tvSelectedId = new int[]{R.id.gift_roll_coin_num0, R.id.gift_roll_coin_num1, R.id.gift_roll_coin_num2, R.id.gift_roll_coin_num3,
                R.id.gift_roll_coin_num4, R.id.gift_roll_coin_num5, R.id.gift_roll_coin_num6, R.id.gift_roll_coin_num7,
                R.id.gift_roll_coin_num8, R.id.gift_roll_coin_num9, R.id.gift_roll_coin_num10, R.id.gift_roll_coin_num11,
                R.id.gift_roll_coin_num12, R.id.gift_roll_coin_num13, R.id.gift_roll_coin_num14};

        tvRateId = new int[]{R.id.tv_chopsticks_rate, R.id.tv_chicken_rate, R.id.tv_sugar_rate, R.id.tv_beer_rate,
                R.id.tv_bomb_rate, R.id.tv_choclate_rate, R.id.tv_cake_rate,
                R.id.tv_egg_rate, R.id.tv_tomato_rate, R.id.tv_clip_rate, R.id.tv_dice_rate,
                R.id.tv_heart_rate, R.id.tv_hug_rate, R.id.tv_lips_rate, R.id.tv_flower_rate};

        tvPlayerId = new int[]{R.id.tv_gift_chopsticks, R.id.tv_gift_chicken, R.id.tv_gift_sugar, R.id.tv_gift_beer,
                R.id.tv_gift_bomb, R.id.tv_gift_choclate, R.id.tv_gift_cake,
                R.id.tv_gift_egg, R.id.tv_gift_tomato, R.id.tv_gift_clip,
                R.id.tv_gift_dice, R.id.tv_gift_heart, R.id.tv_gift_hug,
                R.id.tv_gift_lips, R.id.tv_gift_flower};

        giftItems = new GiftItem[GIFT_NUM];
        for (int i = 0; i < giftItems.length; i++) {
            giftItems[i] = new GiftItem();

            giftItems[i].ivItemId = ivGiftsId[i];

            giftItems[i].tvSelectedId = tvSelectedId[i];
            giftItems[i].tvRateId = tvRateId[i];
            giftItems[i].tvPlayerId = tvPlayerId[i];

            // create relies on the four ids set just above.
            giftItems[i].create(root);

            giftItems[i].ivGift.setOnClickListener(onClickListener);
        }

    }



    /**
     * 收到设置下注时传过来的当前选中的筹码
      * @param betCoins   筹码金额
     * @param type //1投币,2时装券,3VIP卷
     * @param voucherType
     * @param ticketType
     */
    public void setBetCoins(long betCoins , int type, int voucherType, int ticketType) {
        // A betCoins of 0 makes later taps show a toast instead of betting.
        this.betCoins = betCoins;
        this.betType = type;
        this.voucherType = voucherType;
        this.ticketType = ticketType;
    }

    /**
     * 更新当前以投币玩家人数
     */
    public void updateUI(NotifyAllItemBetInfoGiftRollRespObj obj) {
        NotifyAllItemBetInfoGiftRollRespObj.BetInfo[] betInfo = obj.betInfoList;

        for (int i = 0; i < betInfo.length; i++) {
            if (itemMap.get(betInfo[i].itemId) == null) continue;

            // Example: players 3 is shown as "3人".
            itemMap.get(betInfo[i].itemId).tvPlayer.setText(betInfo[i].players + "人");
        }
    }

    /**
     * 使礼物失效
     */
    public void freezeGiftViews() {
        for (int i = 0; i < giftItems.length; i++) {
            // Clickability alone decides whether onClick runs. The listener stays attached, so
            // unfreezeGiftViews restores betting.
            giftItems[i].ivGift.setClickable(false);
        }
    }

    /**
     * 使礼物有效
     */
    public void unfreezeGiftViews() {
        for (int i = 0; i < giftItems.length; i++) {
            giftItems[i].ivGift.setClickable(true);
        }
    }

    /**
     * 加载所有礼物列表
     */
    public void loadItems() {
        GiftRollItemDescListRespObj.GiftRollItem[] itemList = GameManager.getInstance().getGuessGameComponent().getGiftRollItemList();

        if (itemList == null || itemList.length == 0) return;
        for (int i = 0; i < itemList.length; i++) {

            if (itemList.length > giftItems.length) continue;
            // From here on, slot i shows the server's i-th item. Its itemId also indexes
            // giftResouceId, so it must lie between 0 and 14.
            giftItems[i].ivItemId = itemList[i].itemId;
            giftItems[i].ivGift.setImageResource(GiftRollConstant.giftResouceId[itemList[i].itemId]);
            // Padding depends on the digit count: rate 5 gives "X 5 ", 50 gives "X50  ", 500 gives
            // "X500 ", and 1000 or more gets no padding.
            if (itemList[i].rate < 10) {
                giftItems[i].tvRate.setText("X " + itemList[i].rate + " ");
            } else if (itemList[i].rate > 9 && itemList[i].rate < 100) {
                giftItems[i].tvRate.setText("X" + itemList[i].rate + "  ");
            } else if (itemList[i].rate > 99 && itemList[i].rate < 1000) {
                giftItems[i].tvRate.setText("X" + itemList[i].rate + " ");
            } else {
                giftItems[i].tvRate.setText("X" + itemList[i].rate);
            }

            giftItems[i].tvPlayer.setText("0人");

            // Registering the slot here is what lets updateUI, recoverMyBetInfo and doBetSuccess
            // find it.
            itemMap.put(itemList[i].itemId, giftItems[i]);
        }
    }


    /**
     * recover bet info
     */
    public void recoverMyBetInfo() {
        // Shows the player's stored bets, for example coin 500 as " 5.0". Only itemIds already
        // loaded are shown, so call this after loadItems.
        MyBetInfoGiftRollRespObj.MyBetInfo[] myBetInfos = GameManager.getInstance().getGuessGameComponent().getMyBetInfoList();

        for (int i = 0; i < myBetInfos.length; i++) {
            if (itemMap.get(myBetInfos[i].itemId) == null) continue;

            itemMap.get(myBetInfos[i].itemId).tvSelected.setVisibility(View.VISIBLE);
            itemMap.get(myBetInfos[i].itemId).tvSelected.setText(" " + myBetInfos[i].coin / 100f);
        }

    }

    /**
     * 进度条显示
     * @param totalCountDown     下注时间总秒数
     * @param currentCountDown   下注的当前秒数
     */
    public void setProgress(int totalCountDown, int currentCountDown) {
        // Removing any pending tick first keeps a single countdown chain running.
        mHandler.removeCallbacks(progressRunnable);
        this.countDown = currentCountDown;
        // Example: total 30 and current 20 give (int)66.67 − 1 = 65. A countdown that starts at
        // its full length uses 90 instead.
        if (totalCountDown == currentCountDown) {
            progress = 90;
        } else {
            progress = (int) ((float) currentCountDown / totalCountDown * 100) - 1;
        }

        // Step per second, truncated: a total of 30 gives 3, so the bar drops 3 on each tick.
        perProgress = (int) (1f / totalCountDown * 100);

        // Runs the first tick at once; the runnable posts each later tick itself.
        if (progress <= 100) {
            mHandler.postDelayed(progressRunnable, 0);
        }
    }

    /**
     * 清空所有下注的筹码显示
     */
    public void clearSelected() {

        // Hides every slot's amount and resets its player count, while itemMap and betItemId are
        // kept.
        for (int i = 0; i < giftItems.length; i++) {

            giftItems[i].tvSelected.setVisibility(View.GONE);
            giftItems[i].tvPlayer.setText("0人");

        }
        betMap.clear();
    }

    /**
     * Each entry replaces that item's shown amount and its betMap value rather than adding to
     * them. betMap is written even for itemIds that have no loaded slot.
     */
    public void doBetSuccess(MyBetInfoGiftRollRespObj.MyBetInfo[] newInfo) {
        for (int i = 0; i < newInfo.length; i++) {
            if (itemMap.get(newInfo[i].itemId) != null) {
                itemMap.get(newInfo[i].itemId).tvSelected.setVisibility(View.VISIBLE);
                itemMap.get(newInfo[i].itemId).tvSelected.setText(" " + newInfo[i].coin / 100f);
            }

            betMap.put(newInfo[i].itemId, newInfo[i].coin / 100f);
        }
    }

    /**
     * Returns the map the module itself keeps updating, not a copy.
     */
    public Map<Integer, Float> getBetedMap() {
        return betMap;
    }

    /**********************************************************************************/
    /**进度条**/
    Handler mHandler = new Handler();
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {

            // The −1 offset in setProgress or repeated subtraction can take progress below 0, so
            // it is clamped to 0 before drawing.
            if (progress < 0) {
                progress = 0;
            }
            progressBar.setProgrss(progress);

            // Shown as two digit images: 7 appears as 0 then 7, and 25 as 2 then 5.
            if (countDown < 10) {
                ivCountDown1.setImageResource(R.drawable.gift_roll_num0);
                ivCountDown2.setImageResource(GiftRollConstant.countDownNumResId[countDown]);
            } else {
                int big = countDown / 10;
                int small = countDown % 10;

                ivCountDown1.setImageResource(GiftRollConstant.countDownNumResId[big]);
                ivCountDown2.setImageResource(GiftRollConstant.countDownNumResId[small]);
            }

            // The next tick is posted before countDown drops by one, so each second shows the next
            // lower value, ending at 0.
            if (countDown > 0) {
                progress -= perProgress;
                mHandler.postDelayed(this, 1000);
                countDown--;
            } else {
                // At zero the bar is emptied and the chain stops until setProgress runs again.
                progressBar.setProgrss(0);
                mHandler.removeCallbacks(this);
            }
        }
    };

    /**
     * gift  on click
     **/
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped view alone decides the index, 0 to 14, in the same order as ivGiftsId.
            switch (v.getId()) {
                case R.id.iv_gift_chopsticks:
                    betItemId = 0;
                    break;
                case R.id.iv_gift_chicken:
                    betItemId = 1;
                    break;
                case R.id.iv_gift_sugar:
                    betItemId = 2;
                    break;
                case R.id.iv_gift_beer:
                    betItemId = 3;
                    break;
                case R.id.iv_gift_bomb:
                    betItemId = 4;
                    break;
                case R.id.iv_gift_choclate:
                    betItemId = 5;
                    break;

                case R.id.iv_gift_cake:
                    betItemId = 6;
                    break;
                case R.id.iv_gift_egg:
                    betItemId = 7;
                    break;
                case R.id.iv_gift_tomato:
                    betItemId = 8;
                    break;
                case R.id.iv_gift_clip:
                    betItemId = 9;
                    break;
                case R.id.iv_gift_dice:
                    betItemId = 10;
                    break;
                case R.id.iv_gift_heart:
                    betItemId = 11;
                    break;

                case R.id.iv_gift_hug:
                    betItemId = 12;
                    break;
                case R.id.iv_gift_lips:
                    betItemId = 13;
                    break;
                case R.id.iv_gift_flower:
                    betItemId = 14;
                    break;
                default:
                    betItemId = -1;
                    break;
            }

            // The chip check comes before the gift check, so a tap with no chip chosen always
            // shows this toast.
            if (betCoins == 0) {
                DuduToast.shortShow("请先选择筹码");
                return;
            }

            if (betItemId == -1) {
                return;
            }
            // Type 1 checks the coin balance and sends a prop bet with voucherType. Type 2 sends a
            // prop bet with ticketType and no balance check. Any other type checks the balance and
            // sends a plain bet.
            if (betType == 1) {

                if (betCoins > CurrentUserInfo.getCoin()) {
                    DuduToast.shortShow("您的嘟币不足");
                } else {
                    RxBus.getDefault().post( new GuessGameEvent.ReqGuessGamePropBetEvent( betItemId, betCoins,voucherType,1));
                }
            } else if  (betType == 2) {
                RxBus.getDefault().post( new GuessGameEvent.ReqGuessGamePropBetEvent( betItemId, betCoins,ticketType,1));
            } else {
                if (betCoins > CurrentUserInfo.getCoin()) {
                    DuduToast.shortShow("您的嘟币不足");
                } else {
                    // Posting only requests the bet; the shown amounts change only when
                    // doBetSuccess is called.
                    RxBus.getDefault().post( new GuessGameEvent.ReqGuessGameBetEvent(betItemId, betCoins));
                    betItemId = -1;
                }
            }
        }

    };
}
