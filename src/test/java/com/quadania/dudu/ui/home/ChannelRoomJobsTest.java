package com.quadania.dudu.ui.home;

import static com.quadania.dudu.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.google.gson.JsonObject;
import com.quadania.dudu.R;
import com.quadania.dudu.TestApp;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.bean.entity.channel.PublicChatInfo;
import com.quadania.dudu.bean.json.resp.inner.ReturnSceneListRespObj;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.module.emoji.DuduSceneHelper;
import com.quadania.dudu.ui.MainActivity;
import com.quadania.dudu.ui.alipay.PayNumberActivity;
import com.quadania.dudu.ui.alipay.PayVipActivity;
import com.quadania.dudu.third.umeng.UmengParams;
import com.quadania.dudu.third.umeng.Umengs;
import com.quadania.dudu.ui.home.module.animation.OpenGLFragment;
import com.quadania.dudu.ui.home.module.animation.SuperSceneGdxPlus;
import com.quadania.dudu.ui.home.module.sports.SportDialogFragment;
import com.quadania.dudu.ui.home.widget.SealWidget;
import com.quadania.dudu.ui.publiclive.module.animation.LiveAnimModule;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.channel.ChannelEvent;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import standin.ConfigWebEndpoints;
import standin.HomeWebEndpoints;
import standin.dudunet.ChannelCommands;
import standin.dudunet.DuduNetServer;

/** In a room and back to it: the ways back from MainActivity, the room's features, the sports vote. */
@RunWith(RobolectricTestRunner.class)
public class ChannelRoomJobsTest {

    ActivityController<MainActivity> mainCtl;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        // the rooms' gifts as the config server lists them, before the app first reads its config
        ConfigWebEndpoints.gifts.put(10, "玫瑰");
        new HomeJobsTest().setUp();
        mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainCtl.get();
    }

    ActivityController<ChannelActivity> enter(int channelId) throws Exception {
        RxBus.getDefault().post(new ChannelEvent.ReqGoToChannelEvent(channelId));
        return HomeJobsTest.openRoom(main, channelId);
    }

    /** Back from the room: MainActivity gets the result and the room screen closes; the channel stays. */
    void leave(ActivityController<ChannelActivity> room) {
        room.get().onBackPressed();
        shadowOf(main).receiveResult(room.getIntent(), Activity.RESULT_CANCELED, null);
        room.pause().stop().destroy();
    }

    Intent startedWith(String action) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        throw new AssertionError("nothing started with " + action);
    }

    @Test
    public void backgroundBarOnMainReopensTheRoom() throws Exception {
        leave(enter(9001));
        View bar = main.findViewById(R.id.bgm_channel);
        assertNotNull(bar);
        bar.performClick();
        HomeJobsTest.openRoom(main, 9001);
    }

    @Test
    public void fulinmenNoticeInTheBackgroundLeadsBackToTheRoom() throws Exception {
        leave(enter(9001));
        JsonObject o = new JsonObject();
        o.addProperty("qwChannelId", 9001);
        o.addProperty("qwChannelOuterId", 801);
        o.addProperty("byDoorType", 3);
        DuduNetServer.getInstance().notify(103, 151, o);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getNotification(3333) != null);
        Notification n = shadowOf(nm).getNotification(3333);
        assertEquals("频道801的吉祥门快要开启了，赶紧去抢钱吧", shadowOf(n).getContentText().toString());

        mainCtl.newIntent(shadowOf(n.contentIntent).getSavedIntent());
        HomeJobsTest.openRoom(main, 9001);
    }

    @Test
    public void flowersGivenInTheRoomRankTheGiverOnTheRichListAndVipSeats() throws Exception {
        ChannelCommands.flowers.put(DuduNetServer.getInstance().loggedIn.id, 100);
        final ChannelActivity room = enter(9001).get();
        waitFor(() -> room.innerModule.getFlowerAndCDTime() != null);
        room.findViewById(R.id.btn_bottom_flower).performClick();
        room.popupDialog.getPopupWindow().getContentView().findViewById(R.id.tv_flower_2).performClick();
        waitFor(() -> ChannelCommands.flowers.get(DuduNetServer.getInstance().loggedIn.id) == 1);

        room.findViewById(R.id.tv_menu_rich).performClick();
        waitFor(() -> popup(R.id.vip_list) != null);
        ListView rich = (ListView) popup(R.id.vip_list);
        waitFor(() -> rich.getCount() > 0);
        View row = rich.getAdapter().getView(0, null, rich);
        assertEquals("Dora", ((TextView) row.findViewById(R.id.vip_item_nickname)).getText().toString());

        room.findViewById(R.id.ll_channel_more_vip).performClick();
        final ListView seats = (ListView) popup(R.id.vip_list);
        waitFor(() -> seats != rich && seats.getCount() > 1);
        row = seats.getAdapter().getView(0, null, seats);
        assertEquals("Dora", ((TextView) row.findViewById(R.id.vip_item_nickname)).getText().toString());
    }

    @Test
    public void memberListShowsTheRoomsMembersAndOneEnteringAfterARefresh() throws Exception {
        final ChannelActivity room = enter(9001).get();
        final ListView list = (ListView) room.findViewById(R.id.ls_channel_mem_list);
        waitFor(() -> names(list).equals("[Dora]"));
        HomeWebEndpoints.channels.get(9001).members.put(7, "Ella");
        // pull the list down to refresh it
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 2000, 0));
        waitFor(() -> names(list).equals("[Ella, Dora]"));
        // tapping Dora's row opens Dora's card
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        final View card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> "Dora".equals(((TextView) card.findViewById(R.id.tv_me_nickname)).getText().toString()));
    }

    /** The nicknames the member list's rows show (its header rows left out). */
    static String names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.channel_mem_nickname)).getText().toString());
        }
        return names.toString();
    }

    /** Gift 127 (一炮而红) in a room with the Gdx layer plays the frames of its unpacked folder, in order. */
    @Test
    public void redCannonGiftPlaysItsFramesInOrder() throws Exception {
        final ChannelActivity room = enter(9001).get();
        DuduSharePreferences.setGiftZipFileName("cannon_", 127);
        File dir = new File(AppConsts.DuDuPaths.APP_FILE_IMAGE_PATH + "cannon_");
        assertTrue(dir.mkdirs());
        for (int i = 1; i <= 26; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "cannon_" + i + ".png"))) {
                Bitmap.createBitmap(i, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        final RelativeLayout layer = new RelativeLayout(room);
        SuperSceneGdxPlus scenes = new SuperSceneGdxPlus(layer);
        // the room here shows no Gdx view: the layer gets one that is never shown, its natives not loaded
        GdxNativesLoader.disableNativesLoading = true;
        Field fragment = SuperSceneGdxPlus.class.getDeclaredField("fragment");
        fragment.setAccessible(true);
        fragment.set(scenes, new OpenGLFragment());
        LiveAnimModule.LiveSceneItem gift = new LiveAnimModule.LiveSceneItem();
        gift.sceneId = 127;
        gift.sceneNum = 1;
        scenes.onReceiveGift(gift);
        scenes.startRunnableAnim();
        waitFor(() -> layer.getChildCount() == 1);
        AnimationDrawable frames = (AnimationDrawable) ((ImageView) layer.getChildAt(0)).getDrawable();
        assertEquals(26, frames.getNumberOfFrames());
        for (int i = 1; i < 26; i++) {
            assertTrue(frames.getFrame(i - 1).getIntrinsicWidth() < frames.getFrame(i).getIntrinsicWidth());
        }
    }

    @Test
    public void giftShortOfCoinsIsNotSentAndThePayButtonOpensTheChargeScreen() throws Exception {
        ChannelActivity room = roomWithGiftPicked(5000);
        View gift = room.popupDialog.getPopupWindow().getContentView();
        assertEquals("20.0", ((TextView) gift.findViewById(R.id.tv_ducoin)).getText().toString());
        gift.findViewById(R.id.btn_give).performClick();
        assertEquals("嘟币不足，请先充值", ShadowToast.getTextOfLatestToast());
        gift.findViewById(R.id.btn_pay).performClick();
        assertEquals(PayNumberActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2000L, DuduNetServer.getInstance().loggedIn.coins);
    }

    @Test
    public void giftSentFromThePanelLowersThePanelsBalance() throws Exception {
        View gift = roomWithGiftPicked(500).popupDialog.getPopupWindow().getContentView();
        assertEquals("20.0", ((TextView) gift.findViewById(R.id.tv_ducoin)).getText().toString());
        gift.findViewById(R.id.btn_give).performClick();
        waitFor(() -> ((TextView) gift.findViewById(R.id.tv_ducoin)).getText().toString().equals("15.0"));
        // the pager's second row of gifts and 连击, shown by the send, lie whole inside the panel's window
        View secondRow = ((ViewGroup) giftItem(gift, 10).getParent().getParent()).getChildAt(1);
        assertTrue(wholeInWindow(((ViewGroup) secondRow).getChildAt(0)) && wholeInWindow(gift.findViewById(R.id.hits_btn)));
    }

    static boolean wholeInWindow(View v) {
        Rect r = new Rect(); // clipped to the window of v's decor view
        return v.isShown() && v.getGlobalVisibleRect(r) && r.width() >= v.getWidth() - 1 && r.height() >= v.getHeight() - 1;
    }

    @Test
    public void giftSentInGroupsCostsEachGroup() throws Exception {
        View gift = roomWithGiftPicked(1).popupDialog.getPopupWindow().getContentView();
        gift.findViewById(R.id.btn_count).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_count_66).performClick();
        gift.findViewById(R.id.btn_group).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_group_10).performClick();
        gift.findViewById(R.id.btn_give).performClick();
        // 66 pieces in 10 groups at 1 coin each
        waitFor(() -> ((TextView) gift.findViewById(R.id.tv_ducoin)).getText().toString().equals("13.4"));
    }

    /** Room 9001 with its gift panel open and gift 10, at this price a piece, picked. */
    ChannelActivity roomWithGiftPicked(int price) throws Exception {
        ChannelCommands.scenePrices.put(10, price);
        waitFor(() -> DuduSceneHelper.getInstance().getSceneItem(10) != null);
        ActivityController<ChannelActivity> room = enter(9001);
        waitFor(() -> room.get().innerModule.getSceneListRespObj() != null);
        room.get().findViewById(R.id.btn_bottom_gift).performClick();
        View gift = room.get().popupDialog.getPopupWindow().getContentView();
        waitFor(() -> giftItem(gift, 10) != null);
        giftItem(gift, 10).performClick();
        return room.get();
    }

    static View giftItem(View v, int sceneId) {
        if (v.getTag() instanceof ReturnSceneListRespObj.SceneListItem && ((ReturnSceneListRespObj.SceneListItem) v.getTag()).sceneId == sceneId) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = giftItem(((ViewGroup) v).getChildAt(i), sceneId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void sealChosenInTheRoomIsPutOnTheSinger() throws Exception {
        final ChannelActivity room = enter(9001).get();
        waitFor(() -> room.innerModule.getCurrentSingerId() == 501);
        room.findViewById(R.id.tv_menu_seal).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SealWidget);
        Dialog seal = ShadowDialog.getLatestDialog();
        ((RadioButton) ((RadioGroup) seal.findViewById(R.id.kind2)).getChildAt(1)).setChecked(true);
        seal.findViewById(R.id.min60).performClick();
        assertEquals("价格：2.0嘟币", ((TextView) seal.findViewById(R.id.cost)).getText().toString());
        seal.findViewById(R.id.submit).performClick();
        waitFor(() -> ChannelCommands.stamps.get(501) != null);
        assertEquals(6, (int) ChannelCommands.stamps.get(501));
        assertEquals(1800L, DuduNetServer.getInstance().loggedIn.coins);
        waitFor(() -> CurrentUserInfo.getCoin() == 1800L);
    }

    @Test
    public void wishScreenShowsTheRoomsStarWishProgress() throws Exception {
        final ChannelActivity room = enter(9001).get();
        JsonObject o = new JsonObject();
        o.addProperty("dwCurScore", 3);
        o.addProperty("dwMaxScore", 5);
        DuduNetServer.getInstance().notify(103, 199, o);
        waitFor(() -> room.innerModule.getStarWishInfo().maxStar == 5);
        room.findViewById(R.id.tv_menu_wish).performClick();
        assertEquals("3/5", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_progress)).getText().toString());
    }

    @Test
    public void sportsVoteFromTheEventPageReachesTheServer() throws Exception {
        Umengs.onlineParams.put(UmengParams.COMMON_SPORTS_ENABLE, "1");
        JsonObject config = new JsonObject();
        config.addProperty("isOpen", 1);
        config.addProperty("webUrl", "http://act.example/sports.html");
        config.add("btn1Action", new JsonObject());
        config.add("btn2Action", new JsonObject());
        HomeWebEndpoints.sportsConfig = config;
        final ChannelActivity room = enter(9001).get();
        waitFor(() -> room.sportsModule.sportDialogFragment == null && hasClick(room.findViewById(R.id.sport_desc)));
        room.findViewById(R.id.sport_desc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SportDialogFragment page = room.sportsModule.sportDialogFragment;
        // the event page's script calls native.vote(token, singerId, name, rank, ticketRate)
        page.new SportsShareBrigeForJS().vote("t", 501, "小甜", 2, 10);
        View vote = ShadowDialog.getLatestDialog().findViewById(R.id.sport_dialog_commit);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.sport_dialog_edit)).setText("5");
        vote.performClick();
        waitFor(() -> "投票成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5L, (long) ChannelCommands.sportVotes.get(501));
        assertEquals(1500L, DuduNetServer.getInstance().loggedIn.coins);
    }

    /** The view of the latest popup window with the given id, or null. */
    static View popup(int id) {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w == null ? null : w.getContentView().findViewById(id);
    }

    static boolean hasClick(View v) {
        return v.hasOnClickListeners();
    }

    /** Tapping the input field, then the face button: a face picked from the panel goes out as a chat line. */
    @Test
    public void emojiPickedFromTheRoomsPanelIsSentInTheChat() throws Exception {
        final ChannelActivity room = enter(9001).get();
        room.findViewById(R.id.et_comment).performClick();
        room.findViewById(R.id.btn_face).performClick();
        waitFor(() -> emoji(room.findViewById(R.id.emoji_widget), "0") != null);
        emoji(room.findViewById(R.id.emoji_widget), "0").performClick();
        room.findViewById(R.id.btn_send).performClick();
        final ListView chat = (ListView) room.findViewById(R.id.lv_gongliao);
        waitFor(() -> chat.getCount() > 0 && "【/0】".equals(((PublicChatInfo) chat.getItemAtPosition(chat.getCount() - 1)).msg));
    }

    /** A non-VIP in a video room, entered from the hot list: a VIP face leads to 开通会员. */
    @Test
    public void vipEmojiInAVideoRoomOpensThePayVipScreen() throws Exception {
        HomeWebEndpoints.channels.get(9002).video = true;
        final RecyclerView hot = (RecyclerView) main.findViewById(R.id.rv_page_hot);
        waitFor(() -> hot.findViewHolderForAdapterPosition(0) != null); // the hot list's answer
        TestApp.tapText(main.getWindow().getDecorView(), "阿摇");
        final ChannelActivity room = HomeJobsTest.openRoom(main, 9002).get();
        waitFor(() -> room.innerModule.isVideoChannel());
        room.findViewById(R.id.et_comment).performClick();
        room.findViewById(R.id.btn_face).performClick();
        TestApp.tapText(room.getWindow().getDecorView(), "嘟嘟");
        waitFor(() -> emoji(room.findViewById(R.id.emoji_widget), "101") != null);
        emoji(room.findViewById(R.id.emoji_widget), "101").performClick();
        TestApp.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        assertEquals(PayVipActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    /** The panel's cell of the emoji with this id, or null. */
    public static View emoji(View v, String id) {
        if (id.equals(v.getTag()) && v.hasOnClickListeners()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = emoji(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void subChannelScreenListsTheServersChannels() throws Exception {
        SubChannelActivity sub = Robolectric.setupActivity(SubChannelActivity.class);
        final ExpandableListView list = (ExpandableListView) sub.findViewById(R.id.elv_channel);
        waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        View row = list.getExpandableListAdapter().getGroupView(1, false, null, list);
        assertEquals("摇滚频道(300)", ((TextView) row.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void luckyBoxOpenedByShakingSpendsAKeyAndPaysFromThePool() throws Exception {
        DuduNetServer.User me = DuduNetServer.getInstance().loggedIn;
        ChannelCommands.boxPool = 80000;
        ChannelCommands.boxKeys.put(me.id, 2);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ChannelActivity room = enter(9001).get();
        room.findViewById(R.id.tv_menu_box).performClick();
        waitFor(() -> popup(R.id.box_key) != null);
        final View box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("2", ((TextView) box.findViewById(R.id.box_key)).getText().toString());
        assertEquals("8", ((TextView) box.findViewById(R.id.box_num2)).getText().toString());

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {20, 0, 0}).build());
        waitFor(() -> "1".equals(((TextView) box.findViewById(R.id.box_key)).getText().toString()));
        assertEquals(1, (int) ChannelCommands.boxKeys.get(me.id));
        assertEquals(80000, ChannelCommands.boxPool + me.coins - 2000);
    }

    @Test
    public void fulinmenPanelListsOpenDoorsAndSwitchesToThatRoom() throws Exception {
        ChannelCommands.fulinmen.put(9002, 100);
        ActivityController<ChannelActivity> room = enter(9001);
        room.get().findViewById(R.id.tv_menu_fulinmen).performClick();
        final GridView doors = (GridView) room.get().popupDialog.getPopupWindow().getContentView().findViewById(R.id.fulinmen_gridview);
        waitFor(() -> doors.getAdapter().getCount() == 1);
        doors.performItemClick(null, 0, 0);
        Intent change = startedWith("com.quadania.dudu.action.CHANGE_CHANNEL");
        // MainActivity is singleTask: bringing it back closes the room above it
        room.get().finish();
        room.pause().stop().destroy();
        mainCtl.newIntent(change);
        HomeJobsTest.openRoom(main, 9002);
    }
}
