/*
 * Drives screen streaming end to end: a screen video path (ScreenStreamer) and a microphone audio
 * path (AudioCapture) feed one RTMP sender and publisher. prepareStreaming checks permissions,
 * builds both paths and moves the state to 106. startStreaming runs only from that state, starts
 * video, then the publisher, then audio, and moves back to 106 if audio fails. stopRecording and
 * onDestroy tear the paths down under stateLock. Runtime setters and getters read the streamer and
 * audio fields into locals and do nothing when those are null.
 */
package com.selvalio.ulive.internal.stream.screen;

import android.Manifest;
import android.media.AudioFormat;
import android.os.Build;

import com.selvalio.ucommon.Utils;
import com.selvalio.ucommon.xlog.L;
import com.selvalio.ucommon.xlog.Log;
import com.selvalio.ulive.UScreenShotListener;
import com.selvalio.ulive.UScreenStreaming;
import com.selvalio.ulive.UStreamStateListener;
import com.selvalio.ulive.UStreamingContext;
import com.selvalio.ulive.filter.UAudioCPUFilter;
import com.selvalio.ulive.internal.BaseStreamer;
import com.selvalio.ulive.internal.audio.AudioCapture;
import com.selvalio.ulive.internal.audio.AudioConfig;
import com.selvalio.ulive.internal.audio.AudioParams;
import com.selvalio.ulive.internal.utils.camera.CameraHelper;

public final class ScreenStreamingEngine extends BaseStreamer implements UScreenStreaming {

    /**
     * All three permissions must be granted, or prepareStreaming reports an error and builds
     * nothing.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    private static String TAG;

    private ScreenStreamer screenStreamer;

    private AudioCapture audioPipeline;

    public ScreenStreamingEngine() {
        TAG = "UEasyStreaming";
    }

    @Override
    public boolean prepareStreaming() {
        synchronized (stateLock) {
            if (Utils.lacksPermissions(UStreamingContext.APP_CONTEXT, REQUIRED_PERMISSIONS)) {
                String errorMsg = buildPermissionMessage(REQUIRED_PERMISSIONS);
                Log.e(TAG, errorMsg);
                notifyListener(UStreamStateListener.Error.UNKNOWN.details(errorMsg), null);
                return false;
            }
            // This is applied to avOptions before the ScreenStreamer, which shares that object,
            // prepares its encoder. The encoder's portrait swap therefore reads the options as
            // they are after this call.
            CameraHelper.applyDisplayOrientation(avOptions);
            screenStreamer = new ScreenStreamer(avOptions);

            AudioParams audioParams = new AudioParams(avOptions.audioSource,
                    avOptions.audioCaptureSampleRate, avOptions.audioChannelConfig,
                    avOptions.audioFormat);
            AudioConfig audioConfig = new AudioConfig(audioParams,
                    avOptions.audioBitrate, avOptions.audioEncoderChannelCount, avOptions.audioEncoderSampleRate);
            audioPipeline = new AudioCapture(audioConfig);

            // Video is prepared before audio, so a video failure returns before any audio setup.
            boolean videoPrepared = screenStreamer.prepare();
            if (!videoPrepared) {
                notifyListener(UStreamStateListener.Error.VIDEO_PREPARE_FAILED.details("sorry, video streaming env prepare failed."), null);
                L.d(TAG, avOptions.toString());
                return false;
            }

            boolean audioPrepared = audioPipeline.prepareIfIdle();
            if (!audioPrepared) {
                // On audio failure the already prepared screen streamer is released, ending its
                // encoder thread, so no half-prepared state is left.
                screenStreamer.release();
                screenStreamer = null;
                notifyListener(UStreamStateListener.Error.AUDIO_PREPARE_FAILED.details("sorry, audio streaming env prepare failed."), null);
                L.d(TAG, avOptions.toString());
                return false;
            }

            if (avOptions != null) {
                L.d(TAG, "mobile config" + "\n"
                        + "video resloution w & h: " + avOptions.videoOutputWidth + "x" + avOptions.videoOutputHeight + "\n"
                        + "video codec mode: "      + (avOptions.codecMode == 0? "SOFT" : "HARD") + "\n"
                        + "video filter mode: "     + (avOptions.filterMode == 0? "CPU" : "GPU") + "\n"
                        + "video orientatoin: "     + (avOptions.videoOrientation == 0? "landscape" : "portrait") + "\n"
                        + "video fps: "             + avOptions.videoFPS + "\n"
                        + "video bitrate: "         + avOptions.mediacdoecAVCBitRate + "\n"
                        + "audio bitrate: "         + avOptions.audioBitrate + "\n"
                        + "audio channels: "        + (avOptions.audioChannelConfig == AudioFormat.CHANNEL_IN_STEREO? "stereo" : "mono") + "\n"
                        + "audio samplerate: "      + avOptions.audioSampleRate + "\n"
                        + "brand: "                 + Utils.getDeviceBrand() + "_" + Utils.getDeviceModel() + "\n"
                        + "android sdk: "           + Utils.getAndroidSDKVersionInt() + "\n"
                        + "sdk: "                   + "1.5.4"
                        + "}" + "\n");
            }

            onEnvPrepared();
            notifyListener(UStreamStateListener.State.PREPARED.details("audio and video streaming env prepare succeed."), null);
            // 106 is the state set at the end of a successful prepare and restored after a stop.
            // startStreaming proceeds only from it.
            setState(106);
            avOptions.prepared = true;
        }
        return true;
    }

    @Override
    public void startStreaming() {
        synchronized (stateLock) {
            // Both flags are set before the state check, so they record the request even when the
            // start is ignored below.
            startRequested = true;
            publishRequested = true;
            if (currentState != 106) {
                L.w(TAG, "stream start failed & not in prepared state ignore & current state = " + currentStateName());
                return;
            }

            avOptions.streamUrl = streamingProfile.getStreamUrl();
            setState(104);
            avOptions.streamParams = streamInfo.params;
            notifyListener(UStreamStateListener.State.CONNECTING.details("start connecting stream server."), null);

            // This returns false only below Android 5.0. It can return true while the permission
            // activity is still open, in which case frames flow only after access is granted.
            boolean videoStarted = screenStreamer.start(rtmpSender);
            if (!videoStarted) {
                notifyListener(UStreamStateListener.Error.UNKNOWN.details("screen capture need system version >= Android 5.0."), null);
                return;
            }
            // The publisher starts after the video capture is requested and before audio begins
            // feeding the same sender.
            streamPublisher.start(avOptions.streamUrl, avOptions.streamParams);

            boolean audioStarted = audioPipeline.feed(rtmpSender);
            boolean succeed = true;
            if (!audioStarted || !videoStarted) {
                succeed = false;
            }
            if (!succeed) {
                // On audio failure, the video capture and publisher started above are stopped and
                // the state returns to 106, so a later start can try again.
                if (!audioStarted) {
                    screenStreamer.stop();
                    streamPublisher.stop();
                    setState(106);
                    notifyListener(UStreamStateListener.Error.IOERROR.details("start audio error."), null);
                }
                if (!videoStarted) {
                    setState(106);
                    notifyListener(UStreamStateListener.Error.IOERROR.details("start video error."), null);
                }
            }
        }
    }

    @Override
    public void stopRecording() {
        synchronized (stateLock) {
            // Recording is disabled even when nothing is running and the method returns early.
            recordingEnabled = false;
            if (!isRecording()) {
                return;
            }

            if (screenStreamer != null) {
                // The video stop is posted to the encoder thread. That thread stays alive until
                // onDestroy releases the streamer.
                screenStreamer.stop();
            }
            if (audioPipeline != null) {
                audioPipeline.stop();
            }
            if (streamPublisher != null) {
                streamPublisher.stop();
            }
            notifyListener(UStreamStateListener.State.STOP.details("streaming stop."), null);
            setState(106);
        }
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first. Then the streamer's encoder thread is ended and the audio path
        // reset before the state becomes 101.
        super.onDestroy();
        synchronized (stateLock) {
            if (screenStreamer != null) {
                screenStreamer.release();
                screenStreamer = null;
            }
            if (audioPipeline != null) {
                audioPipeline.reset();
                audioPipeline = null;
            }
            setState(101);
        }
    }

    @Override
    public void adjustVideoFps(int frameRate) {
    }

    @Override
    public void adjustVideoBitrate(int bitrate) {
        // Bitrate changes are only attempted from Android 4.4, matching ScreenEncoder.setBitrate's
        // API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ScreenStreamer streamer = screenStreamer;
            if (streamer != null) {
                // Takes the streamer lock, then the encoder's lock inside setBitrate. This is the
                // same nesting ScreenStreamer uses, so the two locks are always taken in one
                // order.
                synchronized (streamer.lock) {
                    if (streamer.capture != null) {
                        streamer.capture.setBitrate(bitrate);
                    }
                }
            }
        }
    }

    @Override
    public void setAudioCPUFilter(UAudioCPUFilter cpuFilter) {
        // The field is read once into a local so that a concurrent onDestroy clearing it cannot
        // leave a null between the check and the call.
        AudioCapture audioPipeline = this.audioPipeline;
        if (audioPipeline != null) {
            audioPipeline.setAudioFilter(cpuFilter);
        }
    }

    @Override
    public UAudioCPUFilter acquireAudioCPUFilter() {
        AudioCapture audioPipeline = this.audioPipeline;
        if (audioPipeline != null) {
            return audioPipeline.acquireAudioFilter();
        } else {
            return null;
        }
    }

    @Override
    public void releaseAudioCPUFilter() {
        AudioCapture audioPipeline = this.audioPipeline;
        if (audioPipeline != null) {
            audioPipeline.releaseAudioFilter();
        }
    }

    @Override
    public void takeScreenShot(UScreenShotListener listener) {
        ScreenStreamer streamer = screenStreamer;
        if (streamer != null) {
            // no screenshot is taken here; this only waits for the streamer lock
            synchronized (streamer.lock) {
                return;
            }
        }
    }

    @Override
    public int getVideoBitrate() {
        ScreenStreamer streamer = screenStreamer;
        if (streamer != null) {
            // Reports the bitrate stored in the options by setBitrate, not a value read back from
            // the encoder.
            return streamer.getBitrate();
        }
        return 0;
    }

    @Override
    public int getAudioBitrate() {
        AudioCapture audioPipeline = this.audioPipeline;
        if (audioPipeline != null) {
            // This is the bitrate fixed in the AudioConfig built by prepareStreaming.
            return audioPipeline.config.bitrate;
        }
        return 0;
    }

    @Override
    public int getCodecMode() {
        // Returns -1 before options exist. After a screen prepare the value is 1, as set by
        // prepareEncoder.
        if (avOptions == null) {
            return -1;
        }
        return avOptions.codecMode;
    }
}
