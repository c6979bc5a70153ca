package com.quadania.dudu.ui.publiclive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.TextureView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.ui.MainActivity;
import com.quadania.dudu.ui.StartActivity;
import com.quadania.dudu.ui.me.SingerVerifyActivity;
import com.quadania.dudu.util.SystemHelper;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.channel.ChannelEvent;
import com.quadania.newdudu.manager.AppManager;
import com.quadania.newdudu.manager.user.CurrentUserInfo;
import com.quadania.newdudu.manager.user.LoginHelper;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import standin.HomeWebEndpoints;
import standin.MeWebEndpoints;
import standin.PublicLiveEndpoints;
import standin.WebStandIn;
import standin.dudunet.DuduNetServer;
import standin.rtmp.RtmpServerStandIn;

/** Starting one's own public live from the home screen, and watching one. */
@RunWith(RobolectricTestRunner.class)
public class PublicLiveJobsTest {
    private RtmpServerStandIn rtmp;
    private DuduNetServer.User dora;
    /** The live screen a test opened, closed again after it (its streaming and player stop). */
    private ActivityController<?> screen;

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
        rtmp = new RtmpServerStandIn();
        PublicLiveEndpoints.rtmpHost = "localhost:" + rtmp.getPort();
        HomeWebEndpoints.channels.clear();
        MeWebEndpoints.reset();
        DuduNetServer.reset();
        dora = DuduNetServer.getInstance().addUser("dora", "pw", "Dora");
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    @Test
    public void verifiedSingerStartsLiveAndPushesToTheRtmpServer() throws Exception {
        MeWebEndpoints.Account account = MeWebEndpoints.account(dora.id);
        account.singerState = 2;
        account.phone = "13800001111";
        account.face = new byte[]{1};
        PublicLiveEndpoints.singer(dora.id).sex = 2;
        PublicLiveEndpoints.singer(dora.id).cover = new byte[]{1};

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

        screen = Robolectric.buildActivity(PublicLiveRecordActivity.class, started).setup();
        final PublicLiveRecordActivity record = (PublicLiveRecordActivity) screen.get();
        TextureView preview = findTexture((android.view.ViewGroup) record.findViewById(R.id.video_view));
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        ((EditText) record.findViewById(R.id.et_title)).setText("晚安歌会");
        record.findViewById(R.id.btn_start_live).performClick();

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rtmp.published.contains(String.valueOf(dora.id));
            }
        });
        HomeWebEndpoints.Channel room = HomeWebEndpoints.channels.get(dora.id);
        assertTrue(room.mobileLive);
        assertEquals("晚安歌会", room.title);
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
    public void viewerEntersARoomFollowsTheSingerAndChats() throws Exception {
        final DuduNetServer.User sam = DuduNetServer.getInstance().addUser("sam", "pw", "Sam");
        HomeWebEndpoints.addChannel(sam.id, sam.id, "Sam", sam.id, "Sam", 5).mobileLive = true;

        final MainActivity main = startFromLauncher();
        RxBus.getDefault().post(new ChannelEvent.ReqGoToChannelEvent(sam.id));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PublicLiveWatchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("rtmp://localhost:" + rtmp.getPort() + "/live/" + sam.id, started.getStringExtra("rtmp"));

        screen = Robolectric.buildActivity(PublicLiveWatchActivity.class, started).setup();
        final PublicLiveWatchActivity watch = (PublicLiveWatchActivity) screen.get();
        final TextView singerName = (TextView) watch.findViewById(R.id.quanmin_anchor_nickname);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Sam".equals(singerName.getText().toString());
            }
        });

        watch.findViewById(R.id.tv_attention).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeWebEndpoints.follows.containsKey(dora.id) && HomeWebEndpoints.follows.get(dora.id).contains(sam.id);
            }
        });

        ((EditText) watch.findViewById(R.id.et_live_input_edit)).setText("晚上好");
        watch.findViewById(R.id.tv_live_input_send).performClick();
        final RecyclerView chat = (RecyclerView) watch.findViewById(R.id.rv_chat_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                chat.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                chat.layout(0, 0, 720, 4000);
                for (int i = 0; i < chat.getAdapter().getItemCount(); i++) {
                    RecyclerView.ViewHolder holder = chat.findViewHolderForAdapterPosition(i);
                    TextView text = holder == null ? null : (TextView) holder.itemView.findViewById(R.id.tv_public_chat_txt);
                    if (text != null && text.getText().toString().contains("晚上好")) {
                        return true;
                    }
                }
                return false;
            }
        });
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
