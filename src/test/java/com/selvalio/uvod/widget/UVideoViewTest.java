package com.selvalio.uvod.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvalio.uvod.UMediaProfile;
import com.selvalio.uvod.UPlayerStateListener;
import com.selvalio.uvod.info.PlayerNames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StatsWebEndpoints;
import standin.WebStandIn;

/**
 * The watch screen's use of the player view: live profile, state listener, pull URL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UVideoViewTest {
    private final List<String> events = new ArrayList<>();

    private final UPlayerStateListener listener = new UPlayerStateListener() {
        @Override
        public void onPlayerStateChanged(State state, int what, Object extra) {
            events.add(state.name());
        }

        @Override
        public void onPlayerError(Error error, int what, Object extra) {
            events.add("error:" + error.name() + ":" + what);
        }

        @Override
        public void onPlayerInfo(Info info, int what, Object extra) {
        }
    };

    private UVideoView play(String url) throws InterruptedException {
        UVideoView view = new UVideoView(RuntimeEnvironment.getApplication());
        UMediaProfile profile = new UMediaProfile();
        profile.setInteger("live-streaming", 1);
        profile.setInteger("mediacodec", 0);
        profile.setInteger("enable-background-play", 0);
        view.setMediaPorfile(profile);
        view.setOnPlayerStateListener(listener);
        view.setVideoPath(url);
        for (int i = 0; i < 300 && events.size() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return view;
    }

    @Test
    public void reachableStreamIsPreparedAndPlays() throws Exception {
        WebStandIn.start();
        try (ServerSocket server = new ServerSocket(0)) {
            String url = "rtmp://localhost:" + server.getLocalPort() + "/live/room42";
            UVideoView view = play(url);

            assertEquals("PREPARING", events.get(0));
            assertTrue(events.toString(), events.indexOf("PREPARED") < events.indexOf("START"));
            assertTrue(view.isPlaying());
            // the report server reads the prepared stream's report field by field, its URL among them
            for (int i = 0; i < 300 && StatsWebEndpoints.videoReports.stream().noneMatch(r -> url.equals(r.get("vurl"))); i++) {
                Thread.sleep(10);
            }
            assertTrue(StatsWebEndpoints.videoReports.toString(), StatsWebEndpoints.videoReports.stream().anyMatch(r -> url.equals(r.get("vurl"))));
            view.stopPlayback();
            view.release(true);
        }
    }

    @Test
    public void startAskedBeforePreparedPlaysWhenThePlayerDoesNotStartItself() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            UVideoView view = new UVideoView(RuntimeEnvironment.getApplication());
            UMediaProfile profile = new UMediaProfile();
            profile.setInteger("start-on-prepared", 0);
            view.setMediaPorfile(profile);
            view.setOnPlayerStateListener(listener);
            view.setVideoPath("rtmp://localhost:" + server.getLocalPort() + "/live/room42");
            view.start();
            for (int i = 0; i < 300 && !events.contains("PREPARED"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }

            assertTrue(events.toString(), view.isPlaying());
            view.stopPlayback();
            view.release(true);
        }
    }

    @Test
    public void ratioAndRenderChosenBeforeANewPathStayOnTheNewPlayer() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            UVideoView view = new UVideoView(RuntimeEnvironment.getApplication());
            view.applyAspectRatio(UVideoView.VIDEO_RATIO_FILL_PARENT);
            view.setRender(PlayerNames.RENDER_SURFACE_VIEW);
            view.setVideoPath("rtmp://localhost:" + server.getLocalPort() + "/live/room42");

            // the ratio after fill-parent is wrap-content
            assertEquals(UVideoView.VIDEO_RATIO_WRAP_CONTENT, view.toggleAspectRatio());
            // the render toggles from the surface view to the texture view
            assertEquals(PlayerNames.RENDER_TEXTURE_VIEW, view.toggleRender());
            view.release(true);
        }
    }

    @Test
    public void unreachableStreamReportsIoError() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        UVideoView view = play("rtmp://localhost:" + port + "/live/room42");

        assertTrue(events.toString(), events.contains("error:IOERROR:-10000"));
        assertTrue(!view.isPlaying());
        // past the live 5 s prepare timeout, the failed prepare is not reported again as a timeout
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(events.toString(), !events.contains("error:PREPARE_TIMEOUT:-10006"));
        view.release(true);
    }
}
