package com.quadania.dudu.ui.game;

import static com.quadania.dudu.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonParser;
import com.quadania.dudu.TestApp;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.bean.json.resp.game.car.RaceResultRespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.NotifyGiftRoll2ResultRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.NotifyAwardGiftRollRespObj;
import com.quadania.dudu.bean.json.resp.game.redpacket.GetRedPacketRespObj;
import com.quadania.dudu.bean.json.resp.game.redpacket.RedPacketHistoryRespObj;
import com.quadania.dudu.R;
import com.quadania.dudu.ui.game.car.CarActivity;
import com.quadania.dudu.ui.game.redpacket.RedPacketWidget;
import com.quadania.dudu.ui.game.garden.GardenActivity;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.game.giftroll2.GiftRoll2Activity;
import com.quadania.dudu.ui.game.giftroll2.GiftRoll2Dialog;
import com.quadania.dudu.ui.game.gifroll.GiftRollActivity;
import com.quadania.dudu.ui.module.GameCarModule;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.game.GuessGameEvent;
import com.quadania.newdudu.bus.msg.event.game.RacingGameEvent;
import com.quadania.newdudu.bus.msg.event.game.RollingGameEvent;
import com.quadania.newdudu.bus.msg.event.inner.InnerEvent;
import com.quadania.newdudu.manager.AppManager;
import com.quadania.newdudu.manager.user.CurrentUserInfo;
import com.quadania.newdudu.manager.user.LoginHelper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.dudunet.DuduNetServer;
import standin.dudunet.GameCommands;

/** The games' jobs, from their screens' request path (event -> component -> DuDuNet stand-in). */
@RunWith(RobolectricTestRunner.class)
public class GamesJobsTest {

    DuduNetServer.User ann;
    GameCommands games;

    @Before
    public void logIn() throws Exception {
        DuduNetServer.reset();
        TestApp.newProcess();
        games = DuduNetServer.getInstance().games;
        ann = DuduNetServer.getInstance().addUser("ann", "pw1", "Ann");
        ann.coins = 10000;
        AppManager.getInstance().register();
        LoginHelper.loginWithPassword("ann", "pw1");
        waitFor(() -> DuduNetServer.getInstance().loggedIn == ann && CurrentUserInfo.checkLogin());
    }

    static <T> AtomicReference<T> listen(Class<T> type) {
        AtomicReference<T> got = new AtomicReference<>();
        RxBus.getDefault().toObservable(type).subscribe(got::set);
        return got;
    }

    @Test
    public void carRaceBetIsPaidWhenItsCarWins() throws Exception {
        Activity car = Robolectric.buildActivity(CarActivity.class).setup().get();
        games.carBets.put(99, new long[]{1, 500}); // another player, on car 1
        RxBus.getDefault().post(new RacingGameEvent.ReqRacingGameBetEvent(0, 300));
        waitFor(() -> ann.coins == 9700);
        games.advanceRace(); // the least-backed car (0) wins
        games.advanceRace();
        AtomicReference<RaceResultRespObj> result = listen(RaceResultRespObj.class);
        RxBus.getDefault().post(new RacingGameEvent.ReqRacingGameResultEvent());
        waitFor(() -> result.get() != null);
        assertEquals(2, result.get().dwType);
        assertEquals(300 * GameCommands.CAR_ODDS, result.get().dwAwardCoin);
        assertEquals(9700 + 1500, ann.coins);
        assertFalse(car.isFinishing());
    }

    @Test
    public void giftRollPaysTheDrawnItemsRate() throws Exception {
        Activity roll = Robolectric.buildActivity(GiftRollActivity.class).setup().get();
        // each item, chip, 重复下注 and 礼券 has a size and, the screen scrolled to it, lies whole inside the window
        for (int id : new int[]{R.id.iv_gift_chopsticks, R.id.iv_gift_chicken, R.id.iv_gift_sugar, R.id.iv_gift_beer,
                R.id.iv_gift_bomb, R.id.iv_gift_choclate, R.id.iv_gift_cake, R.id.iv_gift_egg, R.id.iv_gift_tomato,
                R.id.iv_gift_clip, R.id.iv_gift_dice, R.id.iv_gift_heart, R.id.iv_gift_hug, R.id.iv_gift_lips,
                R.id.iv_gift_flower, R.id.iv_gift_coin_small, R.id.iv_gift_coin_mid, R.id.iv_gift_coin_large,
                R.id.iv_gift_coin_x_large, R.id.btn_gift_roll_repeat, R.id.iv_voucher_coin1, R.id.iv_voucher_coin2,
                R.id.iv_voucher_coin5, R.id.iv_voucher_coin10}) {
            View v = roll.findViewById(id);
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            TestApp.idle(100);
            Rect r = new Rect();
            assertTrue(roll.getResources().getResourceEntryName(id), v.getHeight() > 0 && v.isShown()
                    && v.getGlobalVisibleRect(r) && r.height() == v.getHeight() && r.width() == v.getWidth());
        }
        AtomicReference<NotifyAwardGiftRollRespObj> award = listen(NotifyAwardGiftRollRespObj.class);
        RxBus.getDefault().post(new GuessGameEvent.ReqGuessGameBetEvent(3, 200));
        waitFor(() -> ann.coins == 9800);
        assertEquals(3, games.drawGiftRoll());
        waitFor(() -> award.get() != null);
        assertEquals(200 * GameCommands.ROLL_RATES[3], award.get().awardCoins);
        assertEquals(9800 + 600, ann.coins);
        waitFor(() -> CurrentUserInfo.getCoin() == 9800 + 600);
        // a bet above the balance is refused in the screen's words
        RxBus.getDefault().post(new GuessGameEvent.ReqGuessGameBetEvent(3, 100000));
        waitFor(() -> "您的嘟币不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void giftRoll2BetOnThePartIsPaidAndTheBalanceShown() throws Exception {
        Activity roll = Robolectric.buildActivity(GiftRoll2Activity.class).setup().get();
        TextView balance = roll.findViewById(R.id.now_money);
        // betting is open: the screen picks the 1-coin chip by itself, the others' marks go
        waitFor(() -> roll.findViewById(R.id.chip_tag_5).getVisibility() == View.GONE);
        RxBus.getDefault().post(new RollingGameEvent.ReqRollingGameBetingEvent(5, 20000));
        roll.findViewById(R.id.chip1).performClick();
        roll.findViewById(R.id.gift5).performClick();
        waitFor(() -> ann.coins == 9900 && "99".equals(balance.getText().toString()));
        AtomicReference<NotifyGiftRoll2ResultRespObj> result = listen(NotifyGiftRoll2ResultRespObj.class);
        assertEquals(5, games.drawGiftRoll2());
        waitFor(() -> result.get() != null && "109".equals(balance.getText().toString()));
        assertEquals(100 * GameCommands.ROLL2_RATE, result.get().dwAwardCoin);
    }

    @Test
    public void giftRoll2VoucherBetsByCardUntilNoneIsLeft() throws Exception {
        games.giveCards(ann, GameCommands.ROLL2_CARD, 1); // one voucher of 1
        Activity roll = Robolectric.buildActivity(GiftRoll2Activity.class).setup().get();
        TextView vouchers = roll.findViewById(R.id.voucher_num1);
        waitFor(() -> "1".equals(vouchers.getText().toString()) && roll.findViewById(R.id.chip_tag_5).getVisibility() == View.GONE);
        roll.findViewById(R.id.voucher1).performClick();
        roll.findViewById(R.id.gift3).performClick();
        waitFor(() -> "1嘟币".equals(text(roll.findViewById(R.id.gift3), R.id.part_coin)) && vouchers.getVisibility() == View.INVISIBLE);
        assertEquals(10000, ann.coins);
        roll.findViewById(R.id.gift3).performClick(); // none left
        waitFor(() -> "卡券不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, games.roll2Bets.get(ann.id)[3]);
    }

    @Test
    public void giftRollChipBetsItsTicketsFirst() throws Exception {
        games.giveCards(ann, GameCommands.ROLL_CARD + 4, 2); // two tickets of 1
        Activity roll = Robolectric.buildActivity(GiftRollActivity.class).setup().get();
        TextView tickets = roll.findViewById(R.id.ticket_num1);
        waitFor(() -> "2".equals(tickets.getText().toString()));
        roll.findViewById(R.id.iv_gift_coin_small).performClick();
        roll.findViewById(R.id.iv_gift_beer).performClick();
        waitFor(() -> "1".equals(tickets.getText().toString()) && " 1.0".equals(text(roll.getWindow().getDecorView(), R.id.gift_roll_coin_num3)));
        assertEquals(10000, ann.coins);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void giftRoll2ShowsThePartsPlayersAndTheRoundsWinners() throws Exception {
        DuduNetServer.User bob = DuduNetServer.getInstance().addUser("bob", "pw2", "Bob");
        long[] bobs = new long[GameCommands.ROLL2_PARTS];
        bobs[2] = 500;
        bobs[5] = 200;
        games.roll2Bets.put(bob.id, bobs); // another player, on parts 2 and 5
        Activity roll = Robolectric.buildActivity(GiftRoll2Activity.class).setup().get();
        waitFor(() -> "1人".equals(text(roll.findViewById(R.id.gift2), R.id.part_num)));
        waitFor(() -> roll.findViewById(R.id.chip_tag_5).getVisibility() == View.GONE);
        roll.findViewById(R.id.chip1).performClick();
        roll.findViewById(R.id.gift5).performClick();
        waitFor(() -> "2人".equals(text(roll.findViewById(R.id.gift5), R.id.part_num)));
        waitFor(() -> "1嘟币".equals(text(roll.findViewById(R.id.gift5), R.id.part_coin))); // one's own stake
        assertEquals("0人", text(roll.findViewById(R.id.gift0), R.id.part_num));
        assertEquals(5, games.drawGiftRoll2()); // the part with less on it
        games.openGiftRoll2();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GiftRoll2Dialog && ShadowDialog.getLatestDialog().isShowing());
        ListView winners = ShadowDialog.getLatestDialog().findViewById(R.id.roll2_dialog_list);
        waitFor(() -> winners.getChildCount() == 2);
        assertEquals("Bob 20嘟币", text(winners.getChildAt(0), R.id.roll2_list_name) + " " + text(winners.getChildAt(0), R.id.roll2_list_cost));
        assertEquals("Ann 10嘟币", text(winners.getChildAt(1), R.id.roll2_list_name) + " " + text(winners.getChildAt(1), R.id.roll2_list_cost));
        // the next round clears the stakes; 重复 bets last round's again
        waitFor(() -> "".equals(text(roll.findViewById(R.id.gift5), R.id.part_coin)));
        roll.findViewById(R.id.chip_rep).performClick();
        waitFor(() -> games.roll2Bets.containsKey(ann.id) && games.roll2Bets.get(ann.id)[5] == 100);
    }

    /** Once the open garden has loaded ann's field, it ripens; bob steals from it, then ann picks what is left. */
    void bobStealsThenAnnPicks(DuduNetServer.User bob) throws Exception {
        // the module keeps an earlier test's field info: the server's own field is awaited too
        waitFor(() -> games.fields.containsKey(ann.id) && GameCarModule.getInstance().getMyFileInfoRespObj() != null
                && GameCarModule.getInstance().getMyFileInfoRespObj().level == 1);
        games.growGardens(60);
        DuduNetServer.getInstance().loggedIn = bob; // bob steals from ann's ripe field
        GameCarModule.getInstance().requestStealFlowers(ann.id);
        waitFor(() -> games.flowers.containsKey(bob.id));
        DuduNetServer.getInstance().loggedIn = ann;
        GameCarModule.getInstance().requestPickFlower();
        waitFor(() -> games.flowers.containsKey(ann.id));
    }

    @Test
    public void gardenRecordsShowWhoStoleAndTheHarvest() throws Exception {
        DuduNetServer.User bob = DuduNetServer.getInstance().addUser("bob", "pw2", "Bob");
        Activity garden = Robolectric.buildActivity(GardenActivity.class).setup().get();
        bobStealsThenAnnPicks(bob);
        garden.findViewById(R.id.iv_garden_record).performClick();
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor(() -> next.updateAndGet(i -> i != null ? i : shadowOf(garden).getNextStartedActivity()) != null);
        Activity records = Robolectric.buildActivity(DuduCommonFragmentActivity.class, next.get()).setup().get();
        ListView rows = records.findViewById(R.id.lv_garden_record);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("收获：9", text(rows.getChildAt(0), R.id.tv_content));
        assertEquals("Bob 盗取：1", text(rows.getChildAt(1), R.id.tv_name) + " " + text(rows.getChildAt(1), R.id.tv_content));
    }

    @Test
    public void gardenPicksWhatThievesLeft() throws Exception {
        DuduNetServer.User bob = DuduNetServer.getInstance().addUser("bob", "pw2", "Bob");
        Robolectric.buildActivity(GardenActivity.class).setup();
        bobStealsThenAnnPicks(bob);
        assertEquals(1, (int) games.flowers.get(bob.id));
        assertEquals(9, (int) games.flowers.get(ann.id));
    }

    @Test
    public void gardenFriendsRipeFieldIsStolenFromTheScreen() throws Exception {
        DuduNetServer.User bob = DuduNetServer.getInstance().addUser("bob", "pw2", "Bob");
        DuduNetServer.getInstance().loggedIn = bob; // bob plants his field
        GameCarModule.getInstance().requestMyFiledInfo();
        waitFor(() -> GameCarModule.getInstance().getMyFileInfoRespObj() != null);
        DuduNetServer.getInstance().loggedIn = ann;
        games.growGardens(60);
        Activity garden = Robolectric.buildActivity(GardenActivity.class).setup().get();
        ViewGroup friends = garden.findViewById(R.id.hl_friends_list);
        waitFor(() -> friends.getChildCount() == 1
                && friends.getChildAt(0).findViewById(R.id.iv_friendHand).getVisibility() == View.VISIBLE);
        friends.getChildAt(0).performClick();
        View steal = garden.findViewById(R.id.iv_garden_pick);
        waitFor(() -> "Bob的花园".equals(((TextView) garden.findViewById(R.id.tv_garden_title)).getText().toString())
                && steal.getVisibility() == View.VISIBLE);
        steal.performClick();
        waitFor(() -> "您成功偷取了1朵鲜花，快跑吧".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, (int) games.flowers.get(ann.id));
    }

    @Test
    public void redPacketIsSharedAndShowsInHistory() throws Exception {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        RedPacketWidget widget = new RedPacketWidget(room, room.getWindow().getDecorView());
        View form = widget.getContentView();
        ((EditText) form.findViewById(R.id.et_rp_num)).setText("10");
        ((EditText) form.findViewById(R.id.et_rp_cost)).setText("20");
        ((EditText) form.findViewById(R.id.et_rp_pw)).setText("7");
        form.findViewById(R.id.tv_rp_send).performClick();
        waitFor(() -> "发送成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10000 - 2000, ann.coins);
        AtomicReference<GetRedPacketRespObj> got = new AtomicReference<>();
        AtomicReference<Integer> refused = new AtomicReference<>();
        RxBus.getDefault().post(new InnerEvent.InnerGameEvent.ReqGetRedpacketEvent(1, "wrong",
                new EventCallback<GetRedPacketRespObj>(GetRedPacketRespObj.class) {
                    @Override
                    public void onSuccess(GetRedPacketRespObj response) {
                        got.set(response);
                    }

                    @Override
                    public void onFail(int retCode, String xError) {
                        refused.set(retCode);
                    }
                }));
        waitFor(() -> refused.get() != null);
        assertEquals(6, (int) refused.get());
        RxBus.getDefault().post(new InnerEvent.InnerGameEvent.ReqGetRedpacketEvent(1, "7",
                new EventCallback<GetRedPacketRespObj>(GetRedPacketRespObj.class) {
                    @Override
                    public void onSuccess(GetRedPacketRespObj response) {
                        got.set(response);
                    }
                }));
        waitFor(() -> got.get() != null);
        assertEquals(200, ann.coins - 8000);
        AtomicReference<RedPacketHistoryRespObj> history = new AtomicReference<>();
        RxBus.getDefault().post(new InnerEvent.InnerGameEvent.ReqRedpacketHistoryEvent(2,
                new EventCallback<RedPacketHistoryRespObj>(RedPacketHistoryRespObj.class) {
                    @Override
                    public void onSuccess(RedPacketHistoryRespObj response) {
                        history.set(response);
                    }
                }));
        waitFor(() -> history.get() != null);
        assertEquals(2000, history.get().totalCoin);
        assertEquals(1, history.get().totalNum);
    }

    @Test
    public void redPacketShareKeepsAChannelIdPastTheIntRange() throws Exception {
        DuduNetServer.getInstance().handle(GameCommands.GAME, 84, (req, s) -> s.reply(req, 0, new JsonParser()
                .parse("{\"redPacketId\":1,\"redPacketCoin\":5,\"qwOtherChannelID\":5000000000}").getAsJsonObject()));
        AtomicReference<GetRedPacketRespObj> got = new AtomicReference<>();
        RxBus.getDefault().post(new InnerEvent.InnerGameEvent.ReqGetRedpacketEvent(1, "",
                new EventCallback<GetRedPacketRespObj>(GetRedPacketRespObj.class) {
                    @Override
                    public void onSuccess(GetRedPacketRespObj response) {
                        got.set(response);
                    }
                }));
        waitFor(() -> got.get() != null);
        assertEquals(5000000000L, got.get().qwOtherChannelID);
    }

    @Test
    @org.robolectric.annotation.Config(shadows = standin.ShadowScreenSurfaceView.class)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void carRaceRunsToItsPodium() throws Exception {
        CarActivity car = Robolectric.buildActivity(CarActivity.class).setup().get();
        RxBus.getDefault().post(new RacingGameEvent.ReqRacingGameBetEvent(0, 300));
        waitFor(() -> ann.coins == 9700);
        games.advanceRace(); // the surface counts down and runs the cars along the road
        TestApp.idle(12000);
        games.advanceRace(); // it runs the last stretch, shows the grades and hands over
        waitFor(() -> car.findViewById(R.id.game_end) != null && car.findViewById(R.id.game_end).isShown());
    }

    @Test
    @org.robolectric.annotation.Config(shadows = standin.ShadowScreenSurfaceView.class)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void carRaceWinOfAFewHundredthsShowsItsAward() throws Exception {
        CarActivity car = Robolectric.buildActivity(CarActivity.class).setup().get();
        // the result page handles results from its second showing on, so a race with no bet first
        for (int race = 0; race < 2; race++) {
            if (race == 1) {
                games.advanceRace(); // a new round
                RxBus.getDefault().post(new RacingGameEvent.ReqRacingGameBetEvent(0, 1));
                waitFor(() -> ann.coins == 9999);
            }
            games.advanceRace();
            TestApp.idle(12000);
            games.advanceRace();
            waitFor(() -> car.findViewById(R.id.game_end) != null && car.findViewById(R.id.game_end).isShown());
        }
        // car 0 won 5 hundredths, shown as "0.05"
        waitFor(() -> car.findViewById(R.id.win_info_layout).isShown());
        assertTrue(car.findViewById(R.id.win_coin_num0).isShown());
        assertFalse(car.findViewById(R.id.win_coin_num4).isShown()); // the fixed dot, between the last two digits
    }
}
