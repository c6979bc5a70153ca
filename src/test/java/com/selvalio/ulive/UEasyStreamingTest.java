package com.selvalio.ulive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaRecorder;
import android.os.Looper;

import com.selvalio.ulive.filter.UAudioCPUFilter;
import com.selvalio.ulive.framework.AudioBufferFrame;
import com.selvalio.ulive.internal.audio.AudioCapture;
import com.selvalio.ulive.internal.audio.AudioConfig;
import com.selvalio.ulive.internal.audio.AudioParams;
import com.selvalio.ulive.internal.utils.camera.CameraHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import standin.rtmp.RtmpServerStandIn;

/**
 * Drives the push session the way the public-live record screen does: prepare, preview, start,
 * stop; the RTMP server is the local stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UEasyStreamingTest {
    private RtmpServerStandIn server;
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private final UStreamStateListener listener = new UStreamStateListener() {
        @Override
        public void onStateChanged(State state, Object extras) {
            events.add(state.name());
        }

        @Override
        public void onStreamError(Error error, Object extras) {
            events.add("error:" + error.name());
        }
    };

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        server = new RtmpServerStandIn();
        UStreamingContext.init(app, "secret");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 1500 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(event + " not reported, got " + events, events.contains(event));
    }

    private UEasyStreaming startPublishing(String url) throws InterruptedException {
        UStreamingProfile profile = new UStreamingProfile.Builder()
                .setVideoProfile(new UVideoProfile().fps(20).bitrate(600).resolution(UVideoProfile.Resolution.RATIO_AUTO))
                .setCameraProfile(new UCameraProfile().frontCameraFlip(false).setCameraIndex(1))
                .build(url);
        UEasyStreaming streaming = UEasyStreaming.Factory.newInstance();
        streaming.setOnStreamStateListener(listener);

        assertTrue(streaming.prepare(profile));
        waitFor("PREPARED");
        streaming.startPreview(new SurfaceTexture(0), 720, 1280);
        streaming.startRecording();
        waitFor("CONNECTING");
        return streaming;
    }

    @Test
    public void publishSessionReportsStatesAndStops() throws Exception {
        UEasyStreaming streaming = startPublishing("rtmp://localhost:" + server.getPort() + "/live/room42");
        waitFor("START");

        assertEquals(Collections.singletonList("room42"), server.published);
        assertTrue(streaming.isRecording());
        assertEquals(events.indexOf("CONNECTING") + 1, events.indexOf("CONNECTED"));

        streaming.stopRecording();
        waitFor("STOP");
        assertTrue(!streaming.isRecording());
        streaming.onDestroy();
    }

    @Test
    public void unreachableServerReportsIoErrorThenStop() throws Exception {
        int port = server.getPort();
        server.close();
        UEasyStreaming streaming = startPublishing("rtmp://localhost:" + port + "/live/room42");
        waitFor("STOP");

        assertEquals(events.indexOf("error:IOERROR") + 1, events.lastIndexOf("STOP"));
        assertTrue(!events.contains("START"));
        assertTrue(!streaming.isRecording());
        streaming.onDestroy();
    }

    @Test
    public void cameraDirectionsFollowEachCamerasOwnOrientationWhenTheFrontCameraIsListedFirst() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 90;
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamera.addCameraInfo(1, back);
        UEasyStreaming streaming = UEasyStreaming.Factory.newInstance();
        streaming.setOnStreamStateListener(listener);

        assertTrue(streaming.prepare(new UStreamingProfile.Builder()
                .setCameraProfile(new UCameraProfile().setCameraIndex(1))
                .build("rtmp://localhost:" + server.getPort() + "/live/room42")));
        waitFor("PREPARED");

        // Portrait capture: a 90 degree front camera and a 270 degree back camera both take flag 128.
        assertEquals(128 | 1, CameraHelper.getInstance().options.frontCameraDirectionMode);
        assertEquals(128, CameraHelper.getInstance().options.backCameraDirectionMode);
        streaming.onDestroy();
    }

    /** A camera whose preview does not start, as when another app holds it. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Override
        @Implementation
        protected void startPreview() {
            throw new RuntimeException("startPreview failed");
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void cameraThatCannotPreviewReportsAVideoErrorAndEndsThePublishing() throws Exception {
        UEasyStreaming streaming = startPublishing("rtmp://localhost:" + server.getPort() + "/live/room42");
        waitFor("error:IOERROR");
        waitFor("STOP");
        for (int i = 0; i < 500 && server.ended.isEmpty(); i++) {
            Thread.sleep(10);
        }

        assertEquals(Collections.singletonList("room42"), server.ended);
        streaming.onDestroy();
    }

    /** A camera that keeps the texture its preview is drawn into. */
    @Implements(Camera.class)
    public static class TextureCamera extends ShadowCamera {
        static SurfaceTexture previewTexture;

        @Implementation
        protected void setPreviewTexture(SurfaceTexture texture) {
            previewTexture = texture;
        }
    }

    @Test
    @Config(shadows = TextureCamera.class)
    public void gpuPreviewFramesCountTowardTheDrawFps() throws Exception {
        UEasyStreaming streaming = UEasyStreaming.Factory.newInstance();
        streaming.setOnStreamStateListener(listener);
        assertTrue(streaming.prepare(new UStreamingProfile.Builder()
                .setCameraProfile(new UCameraProfile().setCameraIndex(1))
                .build("rtmp://localhost:" + server.getPort() + "/live/room42")));
        waitFor("PREPARED");
        streaming.startPreview(new SurfaceTexture(0), 720, 1280);

        // the camera hands ten frames to its texture, 20 ms apart
        for (int i = 0; i < 10; i++) {
            ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
                    ReflectionHelpers.ClassParameter.from(WeakReference.class, new WeakReference<>(TextureCamera.previewTexture)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        for (int i = 0; i < 100 && streaming.getDrawFps() == 0; i++) {
            Thread.sleep(10);
        }

        assertTrue(streaming.getDrawFps() > 0);
        streaming.onDestroy();
    }

    /** Counts the codecs released, as the platform frees them. */
    @Implements(MediaCodec.class)
    public static class CountingReleaseCodec extends ShadowMediaCodec {
        static int released;

        @Implementation
        protected void native_release() {
            released++;
        }
    }

    private static AudioCapture newAudioCapture() {
        return new AudioCapture(new AudioConfig(new AudioParams(MediaRecorder.AudioSource.MIC, 44100,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 64, 1, 2));
    }

    @Test
    @Config(shadows = CountingReleaseCodec.class)
    public void audioPreparedButNeverStartedReleasesItsCodecOnStop() {
        CountingReleaseCodec.released = 0;
        AudioCapture capture = newAudioCapture();
        assertTrue(capture.prepareIfIdle());
        capture.stop();
        assertEquals(1, CountingReleaseCodec.released);

        assertTrue(capture.prepareIfIdle());
        capture.reset();
        assertEquals(2, CountingReleaseCodec.released);
    }

    @Test
    public void audioFilterThatFailsToInitLeavesTheFilterLockFree() {
        AudioCapture capture = newAudioCapture();
        assertTrue(capture.prepareIfIdle());
        capture.setAudioFilter(new UAudioCPUFilter() {
            @Override
            public void onInit(int bufferSize) {
                throw new IllegalStateException("no filter model");
            }

            @Override
            public void onFrame(AudioBufferFrame frame) {
            }

            @Override
            public void onDestroy() {
            }
        });
        assertFalse(((ReentrantLock) capture.encoder.filterLock).isLocked());
        capture.stop();
    }
}
