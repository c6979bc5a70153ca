/*
 * Abstract core of a streamer: it turns a UStreamingProfile into AVOptions, checks the stream URL
 * and the signature, schedules usage reports and owns the RTMP publisher. Two loopers cooperate.
 * mainHandler, on the thread that builds the object, handles network events, start requests and
 * error delivery. workHandler, on its own audio-priority thread, runs signature checks and the
 * usage timer. startRecording or restart posts message 1, which parses the URL into connectInfo
 * and posts a SignatureVerifyTask to the work thread. Success sets authorized and calls the
 * subclass's onAuthorized. States and errors reach internalStateListener through MainThreadPoster.
 */
package com.selvalio.ulive.internal;

import android.media.AudioFormat;
import android.media.MediaCodecInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.selvalio.ucommon.Utils;
import com.selvalio.ucommon.report.DataModelHttpApi;
import com.selvalio.ucommon.xlog.L;
import com.selvalio.ucommon.xlog.LoggerManager;
import com.selvalio.ulive.UAudioProfile;
import com.selvalio.ulive.UCameraProfile;
import com.selvalio.ulive.UFilterProfile;
import com.selvalio.ulive.UNetworkListener;
import com.selvalio.ulive.USize;
import com.selvalio.ulive.UStreamStateListener;
import com.selvalio.ulive.UStreamingContext;
import com.selvalio.ulive.UStreamingProfile;
import com.selvalio.ulive.UVideoProfile;
import com.selvalio.ulive.internal.utils.mainthread.MainThreadPoster;
import com.selvalio.ulive.internal.utils.mainthread.StreamErrorTask;
import com.selvalio.ulive.internal.utils.mainthread.StreamStateTask;
import com.selvalio.ulive.internal.utils.net.ConnectInfo;
import com.selvalio.ulive.internal.utils.net.LiveAccessClient;
import com.selvalio.ulive.internal.utils.net.MobileConfig;
import com.selvalio.ulive.internal.utils.net.NetworkWatchDog;
import com.selvalio.ulive.internal.utils.net.SecretKeyDataModel;
import com.selvalio.ulive.internal.utils.net.WatchDog;
import com.selvalio.ulive.internal.audio.AudioCapture;
import com.selvalio.ulive.packets.rtmp.RtmpClient;
import com.selvalio.ulive.packets.rtmp.RtmpPacketizer;
import com.selvalio.ulive.packets.rtmp.RtmpPublisher;
import com.selvalio.ulive.packets.rtmp.RtmpSender;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

abstract public class BaseStreamer implements IMediaStreamer {
    /**
     * Usage report period in milliseconds; StatsReporter reschedules message 120 with this delay
     * after every tick.
     */
    private static int reportIntervalMs = 60000;
    static String TAG;
    /**
     * Guards state and the publisher field. prepare, setState, createPublisher, isRecording and
     * the publisher getters all synchronize on it.
     */
    protected final Object lock;
    protected int state;
    protected UStreamingProfile profile;
    protected AVOptions options;
    protected RtmpPublisher publisher;
    protected UNetworkListener networkListener;
    protected UStreamStateListener streamStateListener;
    /**
     * A StreamStateHandler wrapping this streamer. postState, postError and the URL and signature
     * error paths all deliver through it rather than through streamStateListener.
     */
    protected UStreamStateListener internalStateListener;
    protected HandlerThread workThread;
    protected Handler workHandler;
    protected Handler mainHandler;

    protected WatchDog sessionManager;
    protected RtmpSender publisherForwarder;

    protected ConnectInfo connectInfo;

    protected boolean authorized;

    /**
     * Seconds not yet reported. Each timer tick adds it to reportedTotalSeconds, and it is reset
     * to 0 only after a report is actually sent.
     */
    protected int pendingReportSeconds;
    protected int reportedTotalSeconds;
    /**
     * One-shot gate: postState drops a STOP unless this is true, then clears it, so each arming
     * yields at most one STOP.
     */
    protected boolean stopPending;
    /**
     * One-shot gate for IOERROR in postError, working the same way as stopPending.
     */
    protected boolean ioErrorPending;
    protected boolean reconnecting;
    protected AudioCapture audioCapture;
    protected int networkBlockCount;
    protected int retryCount;

    RtmpClient.RtmpConnectionListener rtmpEventListener;

    /**
     * Throws before creating anything when UStreamingContext.APP_CONTEXT is null. Otherwise it
     * starts the work thread and builds the watchdog, which posts network events to mainHandler.
     * State starts at STATE_IDLE.
     */
    public BaseStreamer() {
        this.authorized = false;
        this.pendingReportSeconds = 0;
        this.reportedTotalSeconds = 0;
        this.stopPending = false;
        this.ioErrorPending = false;
        this.reconnecting = false;
        this.internalStateListener = new StreamStateHandler(this);
        this.rtmpEventListener = new ConnectionListener(this);

        if (UStreamingContext.APP_CONTEXT == null) {
            throw new IllegalStateException("Please call after UStreamingContext.init(..)");
        } else {
            LoggerManager.open(UStreamingContext.APP_CONTEXT, "", "");
            TAG = "UEasyStreaming";
            this.options = new AVOptions();
            this.mainHandler = new StreamEventHandler(Looper.myLooper(), (byte) 0);
            this.workThread = new HandlerThread("BaseStreamer:Handle", Process.THREAD_PRIORITY_AUDIO);
            this.workThread.start();
            this.workHandler = new Handler(this.workThread.getLooper(), new StatsReporter((byte) 0));
            this.sessionManager = new NetworkWatchDog(UStreamingContext.APP_CONTEXT, this.mainHandler, this);
            this.sessionManager.startWatch();
            this.lock = new Object();
            this.connectInfo = new ConnectInfo();
            MainThreadPoster.getInstance();
            this.state = IMediaStreamer.STATE_IDLE;
        }

    }

    /**
     * Lists only the permissions that Utils.lacksPermission reports as missing, one per line. For
     * example, {"A","B"} with only B missing gives "check is granted permissions:{\nB\n}\n". When
     * nothing is missing it gives just the header and "}\n".
     */
    protected static String buildPermissionReport(String[] permissions) {
        StringBuilder sb = new StringBuilder("check is granted permissions:{\n");

        for (String aPermission : permissions) {
            if (Utils.lacksPermission(UStreamingContext.APP_CONTEXT, aPermission)) {
                sb.append(aPermission);
                sb.append("\n");
            }
        }

        sb.append("}\n");
        return sb.toString();
    }

    /**
     * Runs verifySignature on the caller's thread, using only host; rtmpUrl is not passed on.
     */
    static boolean verifySignatureAccess(final BaseStreamer streamer, final String host, final String rtmpUrl) {
        return streamer.verifySignature(host);
    }

    public void setOnNetworkStateListener(UNetworkListener listener) {
        this.networkListener = listener;
    }

    public void setOnStreamStateListener(UStreamStateListener listener) {
        this.streamStateListener = listener;
    }

    /**
     * Returns false when the state is not STATE_IDLE. Otherwise it posts PREPARING, copies
     * settings from each non-null profile part into options, applies device config and API checks,
     * and returns whatever the subclass's startPublishing returns. A null profile throws
     * IllegalArgumentException.
     */
    public boolean prepare(UStreamingProfile profile) {
        synchronized (this.lock) {
            LoggerManager.open(UStreamingContext.APP_CONTEXT, "", "");
            checkProfile(profile);
            // The profile is stored before the state check, so a call rejected for not being idle
            // still replaces the profile used by later start requests.
            this.profile = profile;
            if (this.state != STATE_IDLE) {
                L.w(TAG, "stream prepare not in idle state, ignore, current state = " + this.getStateName());
                return false;
            } else {
                this.postState(UStreamStateListener.State.PREPARING.details("start init audio and video streaming env."), null);
                UFilterProfile filterProfile = profile.getFilterProfile();
                UVideoProfile videoProfile = profile.getVideoProfile();
                UAudioProfile audioProfile = profile.getAudioProfile();
                UCameraProfile cameraProfile = profile.getCameraProfile();
                if (audioProfile != null) {
                    this.options.mediacodecAACProfile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
                    this.options.mediacodecAACSampleRate = audioProfile.getSamplerate();
                    this.options.mediacodecAACChannelCount = audioProfile.getChannels();
                    this.options.mediacodecAACBitRate = audioProfile.getBitrate();
                    // Enforces a minimum of two audio buffers: 1 becomes 2, and 4 stays 4.
                    if (this.profile.getAudioProfile().getBufferQueueNums() >= 2) {
                        this.options.audioBufferQueueNum = audioProfile.getBufferQueueNums();
                    } else {
                        this.options.audioBufferQueueNum = 2;
                    }

                    options.audioRecoderFormat = audioProfile.getFormat();
                    // One channel maps to mono; any other count maps to stereo.
                    if (this.profile.getAudioProfile().getChannels() == 1) {
                        options.audioRecoderChannelConfig = AudioFormat.CHANNEL_IN_MONO;
                    } else {
                        options.audioRecoderChannelConfig = AudioFormat.CHANNEL_IN_STEREO;
                    }

                    options.audioRecoderSource = audioProfile.getSource();
                    options.audioRecoderSampleRate = audioProfile.getSamplerate();
                    // Keeps the AAC encoder rate equal to the recorder rate, so capture and
                    // encoding agree.
                    options.mediacodecAACSampleRate = options.audioRecoderSampleRate;
                }

                if (videoProfile != null) {
                    options.codecMode = videoProfile.getCodecMode();
                    options.videoFPS = videoProfile.getFps();
                    options.mediacdoecAVCBitRate = videoProfile.getBitrate();
                    options.mediacodecAVCIFrameInterval = videoProfile.getIFrameInterval();
                    options.senderQueueLength = 150;
                    options.videoCaptureOrientation = videoProfile.getCaptureOrientation();
                    // The AVC level and profile are always Level 3.1 and Baseline, whatever the
                    // video profile says.
                    options.mediacodecAVCLevel = MediaCodecInfo.CodecProfileLevel.AVCLevel31;
                    options.mediacodecAVCProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
                }

                if (filterProfile != null) {
                    options.filterMode = filterProfile.getFilterMode();
                    options.renderingMode = 1;
                }

                if (cameraProfile != null) {
                    options.resolution = videoProfile.getResolution();
                    options.cameraIndex = cameraProfile.getCameraIndex();
                    options.isFrontCameraOutputNeedFlip = cameraProfile.isFrontCameraFlip();
                    if (cameraProfile.getVideoBufferQueueNum() >= 2) {
                        options.videoBufferQueueNum = cameraProfile.getVideoBufferQueueNum();
                    } else {
                        options.videoBufferQueueNum = 2;
                    }
                }

                options.flagUnset = false;
                // applyConfig may return a different object, so options is reassigned and the
                // checks below run on its result.
                options = MobileConfig.applyConfig(options);
                // codecMode 1 is allowed only on API 18 (JELLY_BEAN_MR2) or later; older devices
                // fall back to 0.
                if ((options.codecMode == 1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)) {
                    options.codecMode = 0;
                }

                // Filter mode 1 is not kept with codecMode 0.
                if (options.codecMode == 0 && options.filterMode == 1) {
                    options.filterMode = 0;
                }

                return this.startPublishing();
            }
        }
    }

    private static void checkProfile(UStreamingProfile profile) {
        if (profile == null) {
            throw new IllegalArgumentException("UStreamingProfile is null.");
        } else if (UStreamingContext.APP_CONTEXT == null) {
            throw new IllegalArgumentException("UStreamingContext.appcontext is null.");
        }
    }

    abstract public boolean startPublishing();

    abstract public void onAuthorized();

    public String getVersion() {
        return "1.5.4";
    }

    /**
     * Removes any pending message 1 first, so repeated calls collapse into one start attempt.
     * restart waits 5000 ms, while startRecording uses the same message with a 300 ms delay.
     */
    public void restart() {
        LoggerManager.open(UStreamingContext.APP_CONTEXT, "", "");
        L.d(TAG, "restart");
        Message msg = Message.obtain();
        msg.what = 1;
        this.mainHandler.removeMessages(msg.what);
        this.mainHandler.sendMessageDelayed(msg, 5000L);
    }

    public void startRecording() {
        LoggerManager.open(UStreamingContext.APP_CONTEXT, "", "");
        L.d(TAG, "start recording.");
        Message msg = Message.obtain();
        msg.what = 1;
        this.mainHandler.removeMessages(msg.what);
        this.mainHandler.sendMessageDelayed(msg, 300L);
    }

    abstract public void stopRecording();

    public void onPause() {
        L.d(TAG, "onPause");
    }

    public void onResume() {
        L.d(TAG, "onResume");
    }

    /**
     * Teardown order: stop recording if active, stop and release the watchdog, quit the work
     * thread (pending usage ticks and signature tasks are dropped), then clear the publisher's
     * queue and quit its sender thread, and finally close the logger.
     */
    public void onDestroy() {
        L.d(TAG, "onDestroy");
        if (this.isRecording()) {
            this.stopRecording();
        }

        if (this.sessionManager != null) {
            this.sessionManager.stopAllWatch();
            this.sessionManager.release();
            this.sessionManager = null;
        }

        if (this.workThread != null) {
            this.workThread.quit();
            this.workThread = null;
        }

        RtmpPublisher publisher = this.publisher;
        if (publisher != null) {
            // Holding publisher.lock keeps RtmpEventForwarder.send from queuing a packet while the
            // queue is cleared and the thread quits.
            synchronized (publisher.lock) {
                publisher.senderHandler.removeCallbacksAndMessages(null);
                publisher.senderThread.quit();
            }
            this.publisher = null;
        }

        LoggerManager.close();
    }

    public String getCacheLogPath() {
        if (UStreamingContext.APP_CONTEXT == null) {
            throw new IllegalStateException("Please call after UStreamingContext.init(..)");
        } else {
            return LoggerManager.getCacheLogPath(UStreamingContext.APP_CONTEXT);
        }
    }

    public File[] listCacheLogFiles() {
        if (UStreamingContext.APP_CONTEXT == null) {
            throw new IllegalStateException("Please call after UStreamingContext.init(..)");
        } else {
            return LoggerManager.listCacheLogFiles(UStreamingContext.APP_CONTEXT);
        }
    }

    /**
     * Reads options directly, so the result reflects whatever settings have been applied so far.
     */
    public USize getMediaOutputSize() {
        return new USize(options.videoOutputWidth, options.videoOutputHeight);
    }

    public USize getMediaPreviewSize() {
        return new USize(options.videoCaptureWidth, options.videoCaptureHeight);
    }

    /**
     * The getters below return null or 0 while there is no publisher, including after onDestroy.
     */
    public String getServerIPAddress() {
        synchronized (this.lock) {
            return this.publisher == null ? null : this.publisher.getServerAddress();
        }
    }

    public int getAVSpeed() {
        synchronized (this.lock) {
            return this.publisher == null ? 0 : this.publisher.getSpeed();
        }
    }

    /**
     * Both the recording and the recorded states count as recording.
     */
    public boolean isRecording() {
        synchronized (this.lock) {
            return this.state == STATE_RECORDED || this.state == STATE_RECORDING;
        }
    }

    public final float getQueuedSize() {
        synchronized (this.lock) {
            return this.publisher == null ? 0.0F : this.publisher.getQueuedSize();
        }
    }

    public float getSendFps() {
        synchronized (this.lock) {
            return this.publisher == null ? 0.0F : this.publisher.getSendFps();
        }
    }

    /**
     * Builds a new RtmpPublisher with its own sender thread. Its SenderHandler gets
     * options.senderQueueLength and a packetizer over the current options, so prepare's settings
     * must be in place first. The RTMP connection listener is attached, and publisherForwarder
     * becomes an RtmpEventForwarder that sends into whichever publisher is current.
     */
    public final boolean createPublisher() {
        synchronized (this.lock) {
            this.publisher = new RtmpPublisher();
            RtmpPublisher publisher = this.publisher;
            AVOptions options = this.options;
            synchronized (publisher.lock) {
                publisher.senderThread = new HandlerThread("RtmpPublisher-WorkHandlerThread");
                publisher.senderThread.start();
                publisher.senderHandler = new RtmpPublisher.SenderHandler(options.senderQueueLength, new RtmpPacketizer(options),
                        publisher.senderThread.getLooper());
            }
            RtmpPublisher currentPublisher = this.publisher;
            RtmpClient.RtmpConnectionListener listener = this.rtmpEventListener;
            synchronized (currentPublisher.lock) {
                currentPublisher.senderHandler.setConnectionListener(listener);
            }
            this.publisherForwarder = new RtmpEventForwarder(this);
            return false;
        }
    }

    /**
     * Starts the 60 s usage report timer after delayMs.
     */
    protected final void startTimer(long delayMs) {
        // Dropping any pending 120 keeps a single timer chain; StatsReporter then repeats every
        // reportIntervalMs.
        workHandler.removeMessages(120);
        workHandler.sendEmptyMessageDelayed(120, delayMs);
    }

    /**
     * Moves the stream to the given state; publishing (STATE_RECORDED) starts the speed and
     * streaming time watch.
     */
    protected final void sendCommand(int state) {
        setState(state);
        // sessionManager is null after onDestroy, so no watch starts then.
        if (state == STATE_RECORDED && sessionManager != null) {
            sessionManager.startSpeedWatch();
            sessionManager.startTimeWatch();
        }
    }

    protected final void postError(UStreamStateListener.Error error, Object extra) {
        // IOERROR passes only once per ioErrorPending arming; every other error type always
        // passes.
        if (error == UStreamStateListener.Error.IOERROR) {
            if (!this.ioErrorPending) {
                return;
            }

            this.ioErrorPending = false;
        }
        if (this.internalStateListener != null) {
            MainThreadPoster.getInstance().post(new StreamErrorTask(this.internalStateListener, error, extra));
        }
    }

    protected final void postState(UStreamStateListener.State state, Object extra) {
        if (this.internalStateListener != null) {
            // Only STOP is gated. Other states are always posted while a listener exists.
            if (state == UStreamStateListener.State.STOP) {
                if (!this.stopPending) {
                    return;
                }

                this.stopPending = false;
            }
            MainThreadPoster.getInstance().post(new StreamStateTask(this.internalStateListener, state, extra));
        }
    }

    protected final String getStateName() {
        // Maps the IMediaStreamer constants 101 to 106; any other value gives "unknown".
        switch (this.state) {
            case STATE_IDLE:
                return "STATE_IDLE";
            case STATE_PREVIEWING:
                return "STATE_PREVIEWING";
            case STATE_PREVIEWED:
                return "STATE_PREVIEWED";
            case STATE_RECORDING:
                return "STATE_RECORDING";
            case STATE_RECORDED:
                return "STATE_RECORDED";
            case STATE_PREPARED:
                return "STATE_PREPARED";
            default:
                return "unknown";
        }
    }

    protected final void setState(int state) {
        synchronized (this.lock) {
            this.state = this.state == state ? this.state : state;
        }
    }

    /**
     * Makes a network request, so it is posted to the work thread from message 1. The timestamp is
     * in seconds, and the signature is built from the secret key, host and timestamp, then
     * lower-cased.
     */
    private boolean verifySignature(String host) {
        SecretKeyDataModel result = null;

        try {
            List<String> hosts = new ArrayList<>();
            hosts.add(host);
            LiveAccessClient.getInstance();
            String secretKey = UStreamingContext.SECRET_KEY;
            String timestamp = "" + System.currentTimeMillis() / 1000L;
            result = LiveAccessClient.requestAccess(host, "publish", hosts, "1.5.4", timestamp,
                    SecretKeyDataModel.computeSignature(secretKey, host, timestamp).toLowerCase());
        } catch (Exception ex) {
            // An exception leaves result null, which the check below treats the same as success.
            L.e(TAG, ex.toString());
        }

        // Rejects only a non-null result that is not successful and has a code other than -3. A
        // null result, a success or code -3 all set authorized and call onAuthorized on the
        // current thread.
        if (result != null && !result.isSuccessed && result.retCode != -3) {
            String e1 = "Sorry " + result.message + ", code = " + result.retCode + ", please contact us AE AM.";
            // The error enum travels as an int in arg1 through message 2. StreamEventHandler turns
            // it back with int2Enum and calls onStreamError on mainHandler's thread.
            this.mainHandler.obtainMessage(2, UStreamStateListener.Error.SIGNATRUE_FAILED.details(e1).enum2Int(), 0, "").sendToTarget();
            return false;
        } else {
            this.authorized = true;
            this.onAuthorized();
            return true;
        }
    }

    /**
     * Runnable posted to workHandler by message 1; run passes only host to verifySignature.
     */
    private final class SignatureVerifyTask implements Runnable {
        private String host;
        private String rtmpUrl;

        SignatureVerifyTask(String host, String rtmpUrl, byte b) {
            this(host, rtmpUrl);
        }

        private SignatureVerifyTask(String host, String rtmpUrl) {
            this.host = host;
            this.rtmpUrl = rtmpUrl;
        }

        public final void run() {
            BaseStreamer.this.verifySignature(this.host);
        }
    }

    /**
     * Handles message 120 on the work thread and returns false, so the Handler's own empty
     * handleMessage also runs.
     */
    private final class StatsReporter implements Handler.Callback {
        private StatsReporter() {
        }

        StatsReporter(byte b) {
            this();
        }

        public final boolean handleMessage(Message msg) {
            if (msg.what == 120) {
                // The pending seconds are added to the total on every tick, even when no report is
                // sent.
                BaseStreamer.this.reportedTotalSeconds += BaseStreamer.this.pendingReportSeconds;
                // A report is sent and the counter reset only while recording with a profile and
                // an app context; otherwise the pending seconds carry over to the next tick.
                if (UStreamingContext.APP_CONTEXT != null && BaseStreamer.this.profile != null && BaseStreamer.this.isRecording()) {
                    Utils.isHoneycombTablet(UStreamingContext.APP_CONTEXT);
                    DataModelHttpApi.getInstance().reportStep120(BaseStreamer.this.profile.getStreamUrl(), BaseStreamer.this.pendingReportSeconds + "", "0", "0", "0", Utils.getPackageName(UStreamingContext.APP_CONTEXT), Utils.deviceID(UStreamingContext.APP_CONTEXT), 2, DataModelHttpApi.network(UStreamingContext.APP_CONTEXT));
                    BaseStreamer.this.pendingReportSeconds = 0;
                }

                // Reschedules unconditionally, so the timer keeps ticking until the work thread
                // quits.
                if (BaseStreamer.this.workHandler != null) {
                    BaseStreamer.this.workHandler.removeMessages(120);
                    BaseStreamer.this.workHandler.sendEmptyMessageDelayed(120, reportIntervalMs);
                }
            }

            return false;
        }
    }

    /**
     * Runs on the looper of the thread that built the streamer. Message 0 carries a network state
     * in arg1 and extra data in obj, message 1 is a start request, and message 2 is an error in
     * arg1 with obj.
     */
    private final class StreamEventHandler extends Handler {
        private StreamEventHandler(Looper looper) {
            super(looper);
        }

        StreamEventHandler(Looper looper, byte b) {
            this(looper);
        }

        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    UNetworkListener.State networkState = UNetworkListener.State.int2Enum(msg.arg1);
                    switch (networkState) {
                        // A disconnect stops recording. A reconnect schedules restart only if a
                        // signature check has already succeeded, so a stream never authorized is
                        // not restarted.
                        case DISCONNECT:
                            L.d(TAG, "network disconnect");
                            BaseStreamer.this.stopRecording();
                            break;
                        case RECONNECT:
                            L.d(TAG, "network reconnect");
                            if (BaseStreamer.this.authorized) {
                                BaseStreamer.this.restart();
                            }
                            break;
                        default:
                            break;
                    }

                    if (BaseStreamer.this.networkListener != null) {
                        BaseStreamer.this.networkListener.onNetworkStateChanged(networkState, msg.obj);
                    }
                    break;
                // Ignored while already recording. A null profile throws, and with no network the
                // request is dropped without any error.
                case 1:
                    if (BaseStreamer.this.isRecording()) {
                        return;
                    }

                    BaseStreamer.checkProfile(BaseStreamer.this.profile);
                    if (!Utils.isNetworkConnected(UStreamingContext.APP_CONTEXT)) {
                        break;
                    }

                    ConnectInfo info = BaseStreamer.this.connectInfo;
                    String streamUrl = BaseStreamer.this.profile.getStreamUrl();
                    // Every attempt resets connectInfo, so no value from an earlier URL survives a
                    // failed parse.
                    info.rtmpUrl = "";
                    info.host = "";
                    int defaultPort = 1935;
                    info.port = 1935;
                    info.streamId = "";
                    info.hostFromQuery = false;
                    // negative result: the stream url could not be parsed
                    int result;
                    // Result codes: -1 empty URL, -2 no pattern match, -3 IP address without a
                    // host parameter, -4 host is still an IP, and 0 parsed.
                    parse:
                    {
                        if (TextUtils.isEmpty(streamUrl)) {
                            result = -1;
                        } else {
                            Matcher matcher = ConnectInfo.URL_PATTERN.matcher(streamUrl);
                            if (!matcher.matches()) {
                                result = -2;
                            } else if (matcher.matches()) {
                                info.address = matcher.group(1);
                                // A non-IP address is used as the host directly.
                                if (!Utils.isIP(info.address)) {
                                    info.host = info.address;
                                } else {
                                    // an IP address needs the real host in the "host" query parameter
                                    String[] params = streamUrl.substring(streamUrl.indexOf('?') + 1).split("\\&");
                                    String hostParam = "";
                                    for (String param : params) {
                                        if (param.contains("host")) {
                                            // Any parameter containing "host" matches, and the
                                            // last one wins with "host=" removed. For example,
                                            // "a=1&host=h.example" gives "h.example".
                                            hostParam = param.replace("host" + "=", "");
                                        }
                                    }
                                    if (TextUtils.isEmpty(hostParam)) {
                                        result = -3;
                                        break parse;
                                    }
                                    info.host = hostParam;
                                    info.hostFromQuery = true;
                                }
                                if (Utils.isIP(info.host)) {
                                    result = -4;
                                } else {
                                    String portText = matcher.group(3);
                                    info.port = portText != null ? Integer.parseInt(portText) : defaultPort;
                                    info.appName = matcher.group(4);
                                    info.streamId = matcher.group(6);
                                    info.rtmpUrl = "rtmp://" + info.host + ":" + info.port + "/" + info.appName;
                                    result = 0;
                                }
                            } else {
                                result = -5;
                            }
                        }
                    }
                    // URL errors call the listener directly on this thread rather than through
                    // MainThreadPoster.
                    if (result < 0) {
                        UStreamStateListener listener = BaseStreamer.this.internalStateListener;
                        if (listener != null) {
                            listener.onStreamError(UStreamStateListener.Error.INVALID_STREAMING_URL.details("Invalid RTMP URL. Must be in format: rtmp://host[:port]/application[/streamId] or rtmp://ip[:port]/application[/streamId]?host=xxx.xx.xx"), "");
                        }
                    } else if (!BaseStreamer.this.isRecording()) {
                        // Checked again because the signature check is asynchronous; it starts
                        // only if nothing began recording in the meantime.
                        BaseStreamer.this.workHandler.post(new SignatureVerifyTask(BaseStreamer.this.connectInfo.host, BaseStreamer.this.connectInfo.rtmpUrl, (byte) 0));
                    }
                    break;
                case 2:
                    UStreamStateListener.Error errorType = UStreamStateListener.Error.int2Enum(msg.arg1);
                    if (BaseStreamer.this.internalStateListener != null) {
                        BaseStreamer.this.internalStateListener.onStreamError(errorType, msg.obj);
                    }
            }

        }
    }
}
