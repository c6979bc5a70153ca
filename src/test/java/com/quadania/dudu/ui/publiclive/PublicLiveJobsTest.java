package com.quadania.dudu.ui.publiclive;

import static com.quadania.dudu.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quadania.dudu.LiveHost;
import com.quadania.dudu.TestApp;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.hardware.Camera;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.protobuf.ByteString;
import com.quadania.dudu.bean.entity.app.SceneJsonObj;
import com.quadania.dudu.bean.protobuf.BaseMsgOuterClass;
import com.quadania.dudu.bean.protobuf.PChannelMediaMsg;
import com.quadania.dudu.bean.protobuf.PChannelMsg;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.ui.MainActivity;
import com.quadania.dudu.ui.StartActivity;
import com.quadania.dudu.ui.alipay.PayNumberActivity;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.me.SingerVerifyActivity;
import com.quadania.dudu.ui.publiclive.widget.GuardListWidget;
import com.quadania.dudu.ui.publiclive.widget.GuardWidget;
import com.quadania.dudu.ui.publiclive.widget.PowerListWidget;
import com.quadania.dudu.ui.publiclive.widget.ReadyLiveWidget;
import com.quadania.dudu.ui.publiclive.widget.UserCardWidget;
import com.quadania.dudu.util.SystemHelper;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.channel.ChannelEvent;
import com.quadania.newdudu.manager.AppManager;
import com.quadania.newdudu.manager.user.CurrentUserInfo;
import com.quadania.newdudu.manager.user.LoginHelper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.HomeWebEndpoints;
import standin.MeWebEndpoints;
import standin.ConfigWebEndpoints;
import standin.PublicLiveEndpoints;
import standin.SocketStandIn;
import standin.WebStandIn;
import standin.dudunet.DuduNetServer;
import standin.rtmp.RtmpServerStandIn;

/** Starting one's own public live from the home screen, and watching one: gifts, boards, guards, red packets, the end. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {LiveHost.LiveCamera.class, LiveHost.Microphone.class, LiveHost.H264Natives.class})
public class PublicLiveJobsTest {
    private RtmpServerStandIn rtmp;
    private DuduNetServer.User dora;
    private DuduNetServer.User sam;
    /** The live screen a test opened, closed again after it. */
    private ActivityController<?> screen;

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
        rtmp = new RtmpServerStandIn();
        PublicLiveEndpoints.rtmpHost = "localhost:" + rtmp.getPort();
        HomeWebEndpoints.channels.clear();
        MeWebEndpoints.reset();
        PublicLiveEndpoints.reset();
        DuduNetServer.reset();
        TestApp.newProcess();
        LiveHost.setUp(RuntimeEnvironment.getApplication());
        dora = DuduNetServer.getInstance().addUser("dora", "pw", "Dora");
        dora.coins = 10000;
        sam = DuduNetServer.getInstance().addUser("sam", "pw", "Sam");
        // the live gifts' names and pictures, as the app keeps them from its last config download, and as
        // the config server (dudu.cfg's scene list) serves them again at this start
        DuduSharePreferences.saveJsonToSharedPreferences(DuduSharePreferences.getAppSp(), SceneJsonObj.class,
                "{\"version\":1,\"imageUrl\":\"http://img.example/scene/\",\"pSceneList\":["
                        + "{\"sceneId\":10,\"sceneName\":\"玫瑰\",\"sceneImage\":\"10.png\",\"visible\":true},"
                        + "{\"sceneId\":11,\"sceneName\":\"跑车\",\"sceneImage\":\"11.png\",\"visible\":true},"
                        + "{\"sceneId\":36,\"sceneName\":\"守护之心\",\"sceneImage\":\"36.png\",\"visible\":true}],"
                        + "\"packageList\":[{\"packageId\":10,\"packageName\":\"玫瑰\",\"packageImage\":\"10.png\"}]}");
        ConfigWebEndpoints.liveGifts.put(10, "玫瑰");
        ConfigWebEndpoints.liveGifts.put(11, "跑车");
        ConfigWebEndpoints.liveGifts.put(36, "守护之心");
        ConfigWebEndpoints.packages.put(10, "玫瑰");
        DuduNetServer.getInstance().savedAccounts.add(dora);
        if (CurrentUserInfo.isLogin()) {
            // an earlier test's login lives on in the app's statics: the new server knows its token
            dora.token = String.valueOf(CurrentUserInfo.getToken());
            DuduNetServer.getInstance().loggedIn = dora;
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamera.addCameraInfo(1, front);
        DuduSharePreferences.setShowPolicy(1);
        // the double-tap guard keeps the last tap's time in a static field, which outlives a test
        // while the clock starts over with each one
        java.lang.reflect.Field lastClick = SystemHelper.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        AppManager.getInstance().register();
        LoginHelper.autoLogin();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CurrentUserInfo.isLogin() && String.valueOf(CurrentUserInfo.getToken()).equals(dora.token);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        if (screen != null) {
            // left as a user leaves it: the room through its close button, which finishes it
            if (screen.get() instanceof PublicLiveWatchActivity) {
                ((PublicLiveWatchActivity) screen.get()).getPresenter().detachView();
            }
            screen.get().finish();
            screen.pause().stop().destroy();
        }
        rtmp.close();
    }

    /** The launcher's start screen (it sets up the streaming SDK), then the home screen it opens. */
    static MainActivity startFromLauncher() throws Exception {
        final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(start).peekNextStartedActivity() != null;
            }
        });
        TestApp.idle(1500);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    @Test
    public void verifiedSingerStartsLiveAndPushesToTheRtmpServer() throws Exception {
        PublicLiveRecordActivity record = startLive();
        HomeWebEndpoints.Channel room = HomeWebEndpoints.channels.get(dora.id);
        assertTrue(room.mobileLive);
        assertEquals("晚安歌会", room.title);
        // she ends her live with the close button: the stream ends, and the end screen's button leaves the room
        record.findViewById(R.id.btn_publiclive_close).performClick();
        waitFor(() -> rtmp.ended.contains(String.valueOf(dora.id)));
        record.recordEndWidget.getContentView().findViewById(R.id.btn_cash_next).performClick();
        assertTrue(record.isFinishing());
    }

    @Test
    public void endScreenShowsTheLivesViewersAndItsNewFans() throws Exception {
        HomeWebEndpoints.follow(sam.id, dora.id);
        final PublicLiveRecordActivity record = startLive();
        waitFor(() -> "1".equals(((TextView) record.findViewById(R.id.tv_fans_number)).getText().toString()));
        // the server counts three in her room, and one more user follows her during the live
        java.io.ByteArrayOutputStream members = new java.io.ByteArrayOutputStream();
        BaseMsgOuterClass.BaseMsg.newBuilder().setMsg(BaseMsgOuterClass.MSG_TYPE.eNotifyMemberInfoPChannel).build().writeTo(members);
        PChannelMsg.NotifyMemberInfoPChannel.newBuilder().setTotalmembers(3).build().writeTo(members);
        for (SocketStandIn.Session s : SocketStandIn.sessions()) {
            if (s.channelId == dora.id) {
                s.send(members.toByteArray());
            }
        }
        waitFor(shows(record.findViewById(R.id.tv_customer_number), "3"));
        HomeWebEndpoints.follow(DuduNetServer.getInstance().addUser("gus", "pw", "Gus").id, dora.id);
        record.findViewById(R.id.btn_publiclive_close).performClick();
        waitFor(() -> record.recordEndWidget != null);
        View end = record.recordEndWidget.getContentView();
        assertEquals("3", ((TextView) end.findViewById(R.id.tv_watcher_num)).getText().toString());
        waitFor(() -> ((TextView) end.findViewById(R.id.tv_xinzeng_attention)).length() > 0);
        assertEquals("1", ((TextView) end.findViewById(R.id.tv_xinzeng_attention)).getText().toString());
    }

    @Test
    public void singersLiveCarriesHerCameraAndMicrophoneToTheRtmpServer() throws Exception {
        final PublicLiveRecordActivity record = startLive();
        waitFor(() -> rtmp.video.get() > 0 && rtmp.audio.get() > 0);
        // the record screen shows what goes out
        final TextView speed = record.findViewById(R.id.tv_network_speed);
        waitFor(() -> speed.getText().toString().matches("[1-9][0-9]* kb/s"));
    }

    @Test
    public void singersLiveOnAPhoneWhoseDeviceTableLowersTheBitRatesStillCarriesHerCameraAndMicrophone() throws Exception {
        // the SDK's device table for this phone: video and audio at 50 percent of the screen's bit rates
        RuntimeEnvironment.getApplication().getSharedPreferences("ucloud_device_adapter", android.content.Context.MODE_PRIVATE).edit()
                .putString("content", "{\"retcode\":0,\"version_code\":2,\"filter_mode\":0,"
                        + "\"mediacodec\":{\"video_bitrate\":50,\"audio_bitrate\":50}}").commit();
        startLive();
        waitFor(() -> rtmp.video.get() > 0 && rtmp.audio.get() > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void singersLiveShowsItsTextsOnTheDarkPreviewPlaceholder() throws Exception {
        PublicLiveRecordActivity record = startLive();
        // no camera frame draws here: the preview's place shows its dark placeholder, not a hole
        assertEquals(0xFF333333, drawnMiddle(record));
    }

    @Test
    public void singerSeesHerSunsOnHerCardAndMakesAViewerAManager() throws Exception {
        PublicLiveEndpoints.singer(dora.id).suns = 12;
        PublicLiveRecordActivity record = startLive();
        record.findViewById(R.id.rl_quanmin_anchorinfo).performClick();
        Dialog own = openedCard();
        assertEquals("12", ((TextView) own.findViewById(R.id.tv_user_card_sun)).getText().toString());
        own.findViewById(R.id.close).performClick();
        // Sam, in the room on his phone, says hello; the singer taps his line
        try (java.net.Socket phone = new java.net.Socket(SocketStandIn.address(), SocketStandIn.port())) {
            send(phone, PChannelMediaMsg.RequestLoginPMedia.newBuilder().setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestLoginPMedia)
                    .setUserid(sam.id).setChannelid(dora.id).setToken(1).build());
            send(phone, PChannelMsg.RequestPublicChatPChannel.newBuilder().setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestPublicChatPChannel)
                    .setUserid(sam.id).setChannelid(dora.id).setText(ByteString.copyFrom("你好", "gbk")).build());
            ViewGroup chat = record.findViewById(R.id.rv_chat_list);
            waitFor(shows(chat, "你好"));
            for (int i = 0; i < chat.getChildCount(); i++) {
                if (holds(chat.getChildAt(i), "你好")) {
                    chat.getChildAt(i).performClick();
                }
            }
            Dialog card = openedCard();
            card.findViewById(R.id.tv_user_card_manager).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_select_first).performClick();
            waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
            card.findViewById(R.id.tv_user_card_manager).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_select_second).performClick();
            waitFor(() -> {
                android.widget.PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return shown instanceof PowerListWidget && shows(shown.getContentView(), "Sam").call();
            });
        }
    }

    /** The user card the last tap opened, once its friend state (a late answer) is in. */
    private static Dialog openedCard() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UserCardWidget && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_card_friend)).length() > 0);
        return ShadowDialog.getLatestDialog();
    }

    /** One live-socket frame: the body's length, little-endian, then the body. */
    private static void send(java.net.Socket socket, com.google.protobuf.MessageLite body) throws Exception {
        byte[] b = body.toByteArray();
        socket.getOutputStream().write(new byte[]{(byte) b.length, (byte) (b.length >> 8), (byte) (b.length >> 16), (byte) (b.length >> 24)});
        socket.getOutputStream().write(b);
    }

    /** A verified singer with a picture and a cover starts her live from the home screen; returns once she pushes. */
    private PublicLiveRecordActivity startLive() throws Exception {
        PublicLiveEndpoints.singer(dora.id).cover = new byte[]{1};
        final PublicLiveRecordActivity record = openPreview();
        ((EditText) record.findViewById(R.id.et_title)).setText("晚安歌会");
        record.findViewById(R.id.btn_start_live).performClick();

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rtmp.published.contains(String.valueOf(dora.id));
            }
        });
        return record;
    }

    /** A verified singer with a picture opens her live's preview from the home screen, its socket in and the camera's surface up. */
    private PublicLiveRecordActivity openPreview() throws Exception {
        MeWebEndpoints.Account account = MeWebEndpoints.account(dora.id);
        account.singerState = 2;
        account.phone = "13800001111";
        account.face = new byte[]{1};
        PublicLiveEndpoints.singer(dora.id).sex = 2;

        final MainActivity main = startFromLauncher();
        main.findViewById(R.id.public_live_enter).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PublicLiveRecordActivity.class.getName(), started.getComponent().getClassName());

        final java.util.List<SocketStandIn.Session> earlier = SocketStandIn.sessions();
        screen = Robolectric.buildActivity(PublicLiveRecordActivity.class, started).setup();
        final PublicLiveRecordActivity record = (PublicLiveRecordActivity) screen.get();
        // the screen's live socket (its address comes from the web server) is in and logged in: the start
        // request goes out on it, and a request made before it connects is dropped
        waitFor(() -> SocketStandIn.sessions().stream().anyMatch(s -> !earlier.contains(s) && s.userId == dora.id));
        TextureView preview = findTexture((android.view.ViewGroup) record.findViewById(R.id.video_view));
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        return record;
    }

    @Test
    public void coverPickedOnThePreviewIsUploadedShownAndLetsTheLiveStart() throws Exception {
        PublicLiveEndpoints.singer(dora.id).cover = null;
        PublicLiveRecordActivity record = openPreview();
        ((EditText) record.findViewById(R.id.et_title)).setText("晚安歌会");
        record.findViewById(R.id.btn_start_live).performClick();
        assertEquals("未上传直播间封面", ShadowToast.getTextOfLatestToast());

        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        record.findViewById(R.id.iv_cur_cover).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_select_first).performClick(); // 相册
        shadowOf(record).receiveResult(shadowOf(record).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> PublicLiveEndpoints.singer(dora.id).cover != null);
        // the preview then shows the cover http://main.example/cover/<uid> serves, and the live starts
        ImageView cover = (ImageView) record.findViewById(R.id.iv_cur_cover);
        waitFor(() -> cover.getDrawable() instanceof GlideBitmapDrawable);
        record.findViewById(R.id.btn_start_live).performClick();
        waitFor(() -> rtmp.published.contains(String.valueOf(dora.id)));
    }

    @Test
    public void unverifiedSingerIsSentToVerificationInsteadOfLive() throws Exception {
        MeWebEndpoints.account(dora.id).phone = "13800001111";
        final MainActivity main = startFromLauncher();
        main.findViewById(R.id.public_live_enter).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.btn_normal_dialog_ok) != null;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_normal_dialog_ok).performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SingerVerifyActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("isBind", false));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void faceTheServerRefusesKeepsTheReadyDialogOpen() throws Exception {
        MeWebEndpoints.Account account = MeWebEndpoints.account(dora.id);
        account.singerState = 2;
        account.phone = "13800001111";
        // no face yet: the home screen's live button asks for one
        final MainActivity main = startFromLauncher();
        main.findViewById(R.id.public_live_enter).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReadyLiveWidget && ShadowDialog.getLatestDialog().isShowing());
        final ReadyLiveWidget ready = (ReadyLiveWidget) ShadowDialog.getLatestDialog();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        ready.setPath(png.getPath());
        // her session has ended on the server (she logged in on another phone): it answers the upload with an error
        dora.token = "elsewhere";
        ready.findViewById(R.id.tv_ready_live_btn).performClick();
        final Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        assertTrue(ready.isShowing());
        assertEquals(null, account.face);
    }

    @Test
    public void viewerEntersARoomFollowsTheSingerAndChats() throws Exception {
        final PublicLiveWatchActivity watch = enterRoomOf(sam);
        // the player reports the singer's stream prepared: the room shows its welcome notice
        waitFor(shows(watch.findViewById(R.id.rv_chat_list), "欢迎来到嘟嘟直播"));
        watch.findViewById(R.id.tv_attention).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeWebEndpoints.follows.containsKey(dora.id) && HomeWebEndpoints.follows.get(dora.id).contains(sam.id);
            }
        });

        ((EditText) watch.findViewById(R.id.et_live_input_edit)).setText("晚上好");
        watch.findViewById(R.id.tv_live_input_send).performClick();
        waitFor(shows(watch.findViewById(R.id.rv_chat_list), "晚上好"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roomShowsItsChatOnTheDarkVideoPlaceholder() throws Exception {
        PublicLiveWatchActivity watch = enterRoomOf(sam);
        waitFor(shows(watch.findViewById(R.id.rv_chat_list), "欢迎来到嘟嘟直播"));
        // no video frame draws here: the video's place shows its dark placeholder, not a hole
        assertEquals(0xFF333333, drawnMiddle(watch));
    }

    @Test
    public void giftFromTheGiftPanelCostsCoinsAndShowsInTheRoomAndOnItsBoard() throws Exception {
        PublicLiveEndpoints.gifts.put(10, 500);
        final PublicLiveWatchActivity watch = enterRoomOf(sam);
        View panel = openGiftPanel(watch, "玫瑰");
        panel.findViewById(R.id.btn_sendGift).performClick();

        waitFor(shows(panel.findViewById(R.id.tv_goldNum), "95.0"));
        assertEquals(9500, dora.coins);
        waitFor(shows(watch.findViewById(R.id.rv_chat_list), "Dora 送了1个玫瑰"));
        waitFor(shows(watch.findViewById(R.id.user_send_gift_info1), "送了1个玫瑰"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return watch.getPresenter().getVipWeekList().size() == 1;
            }
        });
        TestApp.idle(1000);
        watch.findViewById(R.id.ll_publiclive_vip).performClick();
        waitFor(shows(watch.vipWidget.getContentView(), "贡献 500"));
    }

    @Test
    public void giftInARoomEnteredFromTheHomeLiveListShowsInItsChat() throws Exception {
        PublicLiveEndpoints.gifts.put(10, 500);
        HomeWebEndpoints.addChannel(sam.id, sam.id, sam.nickname, sam.id, sam.nickname, 5).mobileLive = true;
        final MainActivity main = startFromLauncher();
        final android.support.v7.widget.RecyclerView lives = main.findViewById(R.id.rv_page_live);
        waitFor(() -> lives.findViewHolderForAdapterPosition(0) != null);
        lives.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        screen = Robolectric.buildActivity(PublicLiveWatchActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        final PublicLiveWatchActivity watch = (PublicLiveWatchActivity) screen.get();
        waitFor(shows(watch.findViewById(R.id.quanmin_anchor_nickname), sam.nickname));
        openGiftPanel(watch, "玫瑰").findViewById(R.id.btn_sendGift).performClick();
        waitFor(shows(watch.findViewById(R.id.rv_chat_list), "Dora 送了1个玫瑰"));
    }

    @Test
    public void giftPanelOpenWhenTheRoomClosesIsDismissedWithIt() throws Exception {
        PublicLiveEndpoints.gifts.put(10, 500);
        PublicLiveWatchActivity watch = enterRoomOf(sam);
        openGiftPanel(watch, "玫瑰");
        // the user leaves the room with its close button while the panel is open
        watch.findViewById(R.id.btn_publiclive_close).performClick();
        screen.pause().stop().destroy();
        screen = null;
        assertTrue(!watch.giftWidget.isShowing());
    }

    @Test
    public void giftAboveTheBalanceLeadsToTheRechargeScreen() throws Exception {
        PublicLiveEndpoints.gifts.put(11, 20000);
        PublicLiveWatchActivity watch = enterRoomOf(sam);
        openGiftPanel(watch, "跑车").findViewById(R.id.btn_sendGift).performClick();

        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(shows(offer.getWindow().getDecorView(), "嘟币不足").call());
        offer.findViewById(R.id.btn_normal_dialog_cancel).performClick();
        Intent started = shadowOf(watch).getNextStartedActivity();
        assertEquals(PayNumberActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(10000, dora.coins);
    }

    @Test
    public void giftFromThePackageTabComesOutOfThePackage() throws Exception {
        PublicLiveEndpoints.gifts.put(11, 20000);
        PublicLiveEndpoints.packages.computeIfAbsent(dora.id, k -> new java.util.TreeMap<>()).put(10, 3);
        final PublicLiveWatchActivity watch = enterRoomOf(sam);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return watch.getPresenter().getPackageRealList().size() == 1;
            }
        });
        View panel = openGiftPanel(watch, "跑车");
        panel.findViewById(R.id.tv_package).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(panel, R.id.gv_quanmin_package, "玫瑰");
        panel.findViewById(R.id.btn_sendGift).performClick();

        waitFor(shows(watch.findViewById(R.id.rv_chat_list), "Dora 送了1个玫瑰"));
        assertEquals(2, (int) PublicLiveEndpoints.packages.get(dora.id).get(10));
        assertEquals(10000, dora.coins);
    }

    @Test
    public void giftTheServerRefusesForWantOfCoinsIsReportedAsFailed() throws Exception {
        PublicLiveEndpoints.gifts.put(10, 500);
        PublicLiveWatchActivity watch = enterRoomOf(sam);
        // spent elsewhere since the app last learnt the balance
        dora.coins = 100;
        openGiftPanel(watch, "玫瑰").findViewById(R.id.btn_sendGift).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "赠送失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(100, dora.coins);
    }

    @Test
    public void guardGiftOfAViewerWhoIsNoGuardOffersTheGuardInstead() throws Exception {
        PublicLiveEndpoints.gifts.put(36, 100);
        PublicLiveWatchActivity watch = enterRoomOf(sam);
        openGiftPanel(watch, "守护之心");
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "此道具只有该主播守护可赠送").call());
        assertTrue(!watch.giftWidget.isShowing());
    }

    @Test
    public void roomsChatRemindsOfTheSingersTaskAndOffersTheGuard() throws Exception {
        // the room's reminders run on timers: the task after a minute, the guard offer after three
        io.reactivex.schedulers.TestScheduler clock = new io.reactivex.schedulers.TestScheduler();
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            PublicLiveWatchActivity watch = enterRoomOf(sam);
            clock.advanceTimeBy(3, java.util.concurrent.TimeUnit.MINUTES);
            waitFor(shows(watch.findViewById(R.id.rv_chat_list), "主播任务"));
            waitFor(shows(watch.findViewById(R.id.rv_chat_list), "开通守护"));
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    @Test
    public void guardButtonListsTheSingersGuards() throws Exception {
        DuduNetServer.User gus = DuduNetServer.getInstance().addUser("gus", "pw", "Gus");
        PublicLiveEndpoints.guards.computeIfAbsent(sam.id, k -> new java.util.TreeMap<>()).put(gus.id, 2);
        final PublicLiveWatchActivity watch = enterRoomOf(sam);
        watch.findViewById(R.id.btn_publiclive_guard).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                android.widget.PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return shown instanceof GuardListWidget && shows(shown.getContentView(), "Gus").call();
            }
        });
    }

    @Test
    public void guardBoughtInTheGuardDialogCostsCoinsAndMakesTheViewerAGuard() throws Exception {
        final PublicLiveWatchActivity watch = enterRoomOf(sam);
        watch.findViewById(R.id.btn_publiclive_guard).performClick();
        shownPopup(GuardListWidget.class).getContentView().findViewById(R.id.tv_guard_list_enter).performClick();
        View dialog = shownPopup(GuardWidget.class).getContentView();
        dialog.findViewById(R.id.iv_guard_knight_bg).performClick();
        assertTrue(shows(dialog, "100嘟币").call());
        dialog.findViewById(R.id.tv_guard_submit).performClick();
        waitFor(() -> CurrentUserInfo.getCoin() == 0);
        assertEquals(0, dora.coins);

        // she is on the room's guard list now, and her guard dialog offers to renew her knight
        TestApp.idle(1000);
        watch.findViewById(R.id.btn_publiclive_guard).performClick();
        android.widget.PopupWindow list = shownPopup(GuardListWidget.class);
        waitFor(shows(list.getContentView(), "Dora"));
        list.getContentView().findViewById(R.id.tv_guard_list_enter).performClick();
        waitFor(shows(shownPopup(GuardWidget.class).getContentView(), "续费守护骑士"));
    }

    /** The popup of the given kind once it shows. */
    private static android.widget.PopupWindow shownPopup(final Class<?> kind) throws Exception {
        waitFor(() -> {
            android.widget.PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return kind.isInstance(shown) && shown.isShowing();
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void redPacketGivenInTheRoomIsGrabbedFromIt() throws Exception {
        final PublicLiveWatchActivity watch = enterRoomOf(sam);
        watch.findViewById(R.id.btn_publiclive_redpacket).performClick();
        View form = watch.redPacketWidget.getContentView();
        ((EditText) form.findViewById(R.id.et_rp_num)).setText("10");
        ((EditText) form.findViewById(R.id.et_rp_cost)).setText("20");
        form.findViewById(R.id.tv_rp_send).performClick();

        final ViewGroup room = watch.rlRoot;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View packet = room.findViewById(R.id.fl_rp);
                return packet != null && packet.isEnabled();
            }
        });
        assertEquals(8000, dora.coins);
        room.findViewById(R.id.fl_rp).performClick();
        waitFor(shows(room, "2.0嘟币红包"));
        assertEquals(8200, dora.coins);
    }

    @Test
    public void endedLiveOffersTheOtherLivesAndOpensTheChosenOne() throws Exception {
        HomeWebEndpoints.Channel night = HomeWebEndpoints.addChannel(30001, 30001, "Tom", 30001, "Tom", 9);
        night.mobileLive = true;
        night.title = "夜曲";
        final PublicLiveWatchActivity watch = enterRoomOf(sam);
        // the singer stops on the phone: the server ends the room
        PublicLiveEndpoints.endLive(sam.id, sam.id);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return watch.endWidget != null && shows(watch.endWidget.getContentView(), "夜曲").call();
            }
        });
        watch.endWidget.getContentView().findViewById(R.id.rl_more1).performClick();
        Intent next = shadowOf(watch).getNextStartedActivity();
        assertEquals("com.quadania.dudu.action.CHANGE_LIVE_CHANNEL", next.getAction());
        assertEquals(30001, next.getLongExtra("channelId", 0));
        assertTrue(watch.isFinishing());
    }

    @Test
    public void streamThatCannotBeOpenedIsRetriedWhileTheRoomStaysOpen() throws Exception {
        // the singer's stream can't be reached: each playback error reloads it, until the room offers its end screen
        rtmp.close();
        final PublicLiveWatchActivity watch = enterRoomOf(sam);
        waitFor(() -> watch.endWidget != null && watch.endWidget.isShowing());
        assertTrue(!watch.isFinishing());
    }

    @Test
    public void shareFromTheRoomTellsThatNoPlatformTookIt() throws Exception {
        PublicLiveWatchActivity watch = enterRoomOf(sam);
        watch.findViewById(R.id.btn_publiclive_share).performClick();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void singerStatisticsShowTodaysAndThisMonthsLiveTime() throws Exception {
        MeWebEndpoints.account(dora.id).singerState = 2;
        PublicLiveEndpoints.singer(dora.id).todayMinutes = 135;
        PublicLiveEndpoints.singer(dora.id).monthMinutes = 1500;
        final MainActivity main = startFromLauncher();
        main.findViewById(R.id.rbMainMenuMe).performClick();
        TestApp.idle(500);
        final View me = main.getSupportFragmentManager().findFragmentByTag("tag_module_me").getView();
        // the entry opens once the tab has the singer's verification from the server
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                me.findViewById(R.id.llTabMeStatistic).performClick();
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        screen = Robolectric.buildActivity(DuduCommonFragmentActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        View page = ((DuduCommonFragmentActivity) screen.get()).getWindow().getDecorView();
        waitFor(shows(page.findViewById(R.id.statistic_today_time), "2小时15分"));
        assertTrue(shows(page.findViewById(R.id.statistic_mon_time), "25小时").call());
        // the user card's answer comes too; none is left to reach a later test's screen
        waitFor(() -> ((TextView) page.findViewById(R.id.statistic_total_follow)).length() > 0);
    }

    /** The colour the screen shows in its middle, drawn as the window draws it. */
    private static int drawnMiddle(Activity screen) {
        TestApp.idle(1000); // the cover before the video goes
        View root = screen.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(drawn));
        return drawn.getPixel(root.getWidth() / 2, root.getHeight() / 2);
    }

    /** The home screen goes into the singer's live room, whose header names the singer. */
    private PublicLiveWatchActivity enterRoomOf(DuduNetServer.User singer) throws Exception {
        HomeWebEndpoints.addChannel(singer.id, singer.id, singer.nickname, singer.id, singer.nickname, 5).mobileLive = true;
        final MainActivity main = startFromLauncher();
        RxBus.getDefault().post(new ChannelEvent.ReqGoToChannelEvent(singer.id));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PublicLiveWatchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("rtmp://localhost:" + rtmp.getPort() + "/live/" + singer.id, started.getStringExtra("rtmp"));

        screen = Robolectric.buildActivity(PublicLiveWatchActivity.class, started).setup();
        final PublicLiveWatchActivity watch = (PublicLiveWatchActivity) screen.get();
        waitFor(shows(watch.findViewById(R.id.quanmin_anchor_nickname), singer.nickname));
        return watch;
    }

    /** Opens the gift panel once the room has its gift list and picks the named gift. */
    private static View openGiftPanel(final PublicLiveWatchActivity watch, String gift) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return watch.getPresenter().sceneListDataRes.isSceneListDataNotNull();
            }
        });
        watch.findViewById(R.id.btn_publiclive_liwu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View panel = watch.giftWidget.getContentView();
        pick(panel, R.id.gv_quanmin_gift, gift);
        return panel;
    }

    /** Taps the named item's cell on the first page of the panel's grid. */
    private static void pick(View panel, int grid, String item) throws Exception {
        shows(panel, "").call();
        GridView page = (GridView) ((ViewGroup) panel.findViewById(grid)).getChildAt(0);
        for (int i = 0; i < page.getAdapter().getCount(); i++) {
            View cell = page.getAdapter().getView(i, null, page);
            if (shows(cell, item).call()) {
                page.performItemClick(cell, i, i);
                return;
            }
        }
        throw new AssertionError("no " + item + " in the panel");
    }

    /** Whether the view, laid out on a phone-sized screen, shows the text in a visible TextView. */
    static Callable<Boolean> shows(final View view, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                view.layout(0, 0, 720, 4000);
                return holds(view, text);
            }
        };
    }

    private static boolean holds(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (holds(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static TextureView findTexture(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextureView) {
                return (TextureView) group.getChildAt(i);
            }
        }
        throw new AssertionError("no preview in " + group);
    }
}
