/*
 * Wraps one ijk or Android media player behind a single facade that fans each player callback out
 * to registered listener lists and times the prepare and buffering phases. The constructor builds
 * the player from a UMediaProfile, filling absent keys with defaults for live or on-demand
 * playback. It wires one adapter per native callback and starts a private HandlerThread. The
 * internal state listener sees PREPARING, PREPARED, errors and buffering starts, and answers by
 * posting messages 1 to 3 to that thread. On the thread, prepare and read-frame checks compare the
 * shared millisecond timestamps against profile timeouts, post timeout events through
 * EventDispatcher and reschedule themselves. A prepare is timed from prepareAsync until
 * onPrepared.
 */
package com.selvalio.uvod;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.selvalio.uvod.core.EventDispatcher;
import com.selvalio.uvod.core.Logger;
import com.selvalio.uvod.core.PlayerErrorEvent;
import com.selvalio.uvod.core.report.StatsReporter;
import com.selvalio.ucommon.Utils;
import com.selvalio.uvod.info.PlayerNames;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import merge.tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import merge.tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import merge.tv.danmaku.ijk.media.player.IMediaPlayer;
import merge.tv.danmaku.ijk.media.player.IjkMediaPlayer;
import merge.tv.danmaku.ijk.media.player.MediaInfo;
import merge.tv.danmaku.ijk.media.player.TextureMediaPlayer;
import merge.tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import merge.tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class UMediaPlayer {
    public static final String TAG = "UMediaPlayer";

    //如果准备超时则汇报的间隔
    private static int prepareCheckDelayMs = 50;
    //player在播放过程中读取frame数据超时则汇报的间隔
    private static int readFrameCheckDelayMs = 100;
    //player准备阶段的起始时间
    long prepareStartMs = 0;
    //player准备结束时间
    long preparedMs = 0;
    //player拖动进度条起始时间
    long seekStartMs = 0;
    //player拖动进度条结束时间
    long seekEndMs = 0;
    //player读取帧数据起始时间
    long bufferStartMs = 0;
    //player读取帧数据结束时间
    long bufferEndMs = 0;
    /**
     * Public listener lists. Prepared, completion, error, info, seek, buffering, size and state
     * setters add a listener only if absent. The control, codec and native setters replace the
     * list's contents. Most dispatchers iterate the live list, so a callback must not add to the
     * list it is called from.
     */
    List<OnCompletionListener> completionListeners = new ArrayList<>(1);
    List<OnPreparedListener> preparedListeners = new ArrayList<>(1);
    List<OnErrorListener> errorListeners = new ArrayList<>(1);
    List<OnInfoListener> infoListeners = new ArrayList<>(1);
    List<OnSeekCompleteListener> seekCompleteListeners = new ArrayList<>(1);
    List<OnBufferingUpdateListener> bufferingUpdateListeners = new ArrayList<>(1);
    List<OnVideoSizeChangedListener> videoSizeChangedListeners = new ArrayList<>(1);
    List<OnControlMessageListener> controlMessageListeners = new ArrayList<>(1);
    List<OnMediaCodecSelectListener> mediaCodecSelectListeners = new ArrayList<>(1);
    List<OnNativeInvokeListener> nativeInvokeListeners = new ArrayList<>(1);
    List<UPlayerStateListener> playerStateListeners = new ArrayList<>(1);
    /**
     * Adapter set on the internal player. It sends VIDEO_SIZE_CHANGED with width as arg1 and
     * height as obj to state listeners, then passes all five values to size listeners.
     */
    IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        final UMediaPlayer player = UMediaPlayer.this;
        @Override
        public void onVideoSizeChanged(IMediaPlayer mediaPlayer, int width, int height, int sarNum, int sarDen) {
            Logger.debug(TAG, "lifecycle->UMediaPlayer->event->onVideoSizeChanged.");
            for (UPlayerStateListener listener : player.playerStateListeners){
                listener.onPlayerStateChanged(UPlayerStateListener.State.VIDEO_SIZE_CHANGED, width, height) ;
            }
            for (OnVideoSizeChangedListener listener: player.videoSizeChangedListeners) {
                listener.onVideoSizeChanged(player, width, height, sarNum, sarDen);
            }
        }
    };
    /**
     * Adapter for the internal player's prepared callback. It reports the prepare time, then may
     * start playback.
     */
    IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        final UMediaPlayer player = UMediaPlayer.this;
        @Override
        public void onPrepared(IMediaPlayer mediaPlayer) {
            Logger.debug(TAG, "lifecycle->event->onPrepared.");
            // This stamp ends the prepare check: once it exceeds prepareStartMs,
            // checkPrepareTimeout stops rescheduling.
            player.preparedMs = System.currentTimeMillis();
            // The obj argument is the prepare duration in ms, e.g. prepareAsync at 1000 and
            // prepared at 1800 gives 800. The internal state listener reacts by queuing the stats
            // report (message 1).
            for (UPlayerStateListener listener : player.playerStateListeners)
                listener.onPlayerStateChanged(UPlayerStateListener.State.PREPARED, 0, player.preparedMs - player.prepareStartMs);
            for (UMediaPlayer.OnPreparedListener listener : player.preparedListeners)
                listener.onPrepared(player);

            // With start-on-prepared absent or 1, start() runs after all prepared listeners. That
            // also sends START to state listeners. Any other value leaves starting to the caller.
            if (player.profile != null)
                if (player.profile.getInteger("start-on-prepared", 1) == 1) player.start();
        }
    };
    /**
     * Completion adapter. COMPLETED goes to state listeners first, then OnCompletionListeners.
     */
    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        final UMediaPlayer player = UMediaPlayer.this;
        @Override
        public void onCompletion(IMediaPlayer mediaPlayer) {
            Logger.debug(TAG, "lifecycle->UMediaPlayer->event->onCompletion.");
            for(UPlayerStateListener listener : player.playerStateListeners) {
                listener.onPlayerStateChanged(UPlayerStateListener.State.COMPLETED, 0, 0);
            }
            for (OnCompletionListener listener: player.completionListeners) {
                listener.onCompletion(player);
            }
        }
    };
    /**
     * Info adapter. It turns codes 701 and 702 into buffering timestamps and state-listener infos,
     * then passes every code, including those two, to OnInfoListeners.
     */
    private IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        final UMediaPlayer player = UMediaPlayer.this;
        @Override
        public boolean onInfo(IMediaPlayer mediaPlayer, int what, int extra) {
            Logger.debug(TAG, "lifecycle->UMediaPlayer->event->onInfo. arg1 = " + what + ", arg2 = " + extra);
            // Clearing bufferEndMs before stamping the start makes bufferEndMs > bufferStartMs
            // false until the matching 702 arrives. checkReadFrameTimeout relies on that test to
            // keep running.
            if (what == 701) {
                player.bufferEndMs = 0;
                player.bufferStartMs = System.currentTimeMillis();
                for (UPlayerStateListener listener : player.playerStateListeners) {
                    listener.onPlayerInfo(UPlayerStateListener.Info.BUFFERING_START, what, extra);
                }
            }
            // Stamping the end lets a running read-frame check see bufferEndMs > bufferStartMs and
            // stop.
            if (what == 702) {
                player.bufferEndMs = System.currentTimeMillis();
                for (UPlayerStateListener listener: player.playerStateListeners) {
                    if (what == 702) {
                        listener.onPlayerInfo(UPlayerStateListener.Info.BUFFERING_END, what, extra);
                    }
                }
            }
            for (OnInfoListener listener: player.infoListeners) {
                listener.onInfo(player, what, extra);
            }
            // Reports every info as handled, whatever the OnInfoListeners return.
            return true;
        }
    };
    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        final UMediaPlayer player = UMediaPlayer.this;
        @Override
        public boolean onError(IMediaPlayer mediaPlayer, int what, int extra) {
            Logger.debug(TAG, "lifecycle->UMediaPlayer->event->onError = " + what + "," + extra);
            // A what of -10000 with an extra of 0 goes only to state listeners, as IOERROR.
            // OnErrorListeners are not called for it. The method returns true in every case.
            if (what == -10000 && extra == 0) {
                // Iterates copies of the lists, so an error callback may register or remove
                // listeners without disturbing this loop.
                for (UPlayerStateListener listener : new ArrayList<>(player.playerStateListeners)) {
                    listener.onPlayerError(UPlayerStateListener.Error.IOERROR, what, extra);
                }
            } else {
                for (UPlayerStateListener listener : new ArrayList<>(player.playerStateListeners)) {
                    listener.onPlayerError(UPlayerStateListener.Error.UNKNOWN, what, extra);
                }
                for (UMediaPlayer.OnErrorListener listener: new ArrayList<>(player.errorListeners)) {
                    listener.onError(player, what, extra);
                }
            }
            return true;
        }
    };
    /**
     * Buffering adapter. The percentage travels as obj with BUFFERING_UPDATE, arg1 fixed at 0,
     * then goes unchanged to buffering listeners.
     */
    private IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        final UMediaPlayer player = UMediaPlayer.this;
        @Override
        public void onBufferingUpdate(IMediaPlayer mediaPlayer, int i) {
            for(UPlayerStateListener listener: player.playerStateListeners){
                listener.onPlayerInfo(UPlayerStateListener.Info.BUFFERING_UPDATE, 0, i);
            }
            for (UMediaPlayer.OnBufferingUpdateListener listener: player.bufferingUpdateListeners) {
                listener.onBufferingUpdate(player, i);
            }
        }
    };
    /**
     * Seek adapter. It stamps seekEndMs and reports the seek duration as obj. Seek started at 2000
     * and completed at 2350 gives 350.
     */
    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        final UMediaPlayer player = UMediaPlayer.this;
        @Override
        public void onSeekComplete(IMediaPlayer mediaPlayer) {
            Logger.debug(TAG, "lifecycle->UMediaPlayer->event->onSeekComplete");
            player.seekEndMs = System.currentTimeMillis();
            for (UPlayerStateListener listener: player.playerStateListeners){
                listener.onPlayerStateChanged(UPlayerStateListener.State.SEEK_END, 0, player.seekEndMs - player.seekStartMs);
            }
            for (UMediaPlayer.OnSeekCompleteListener listener: player.seekCompleteListeners) {
                listener.onSeekComplete(player);
            }
        }
    };
    /**
     * Only the first registered control listener is asked, since the loop returns at once. With
     * none registered the result is null.
     */
    private IjkMediaPlayer.OnControlMessageListener controlMessageListener = new IjkMediaPlayer.OnControlMessageListener() {
        final UMediaPlayer player = UMediaPlayer.this;

        @Override
        public String onControlResolveSegmentUrl(int segment) {
            for(OnControlMessageListener next : player.controlMessageListeners) {
                return next.onControlResolveSegmentUrl(segment);
            }
            return null;
        }
    };
    /**
     * Every codec listener is called and the last one's return wins. With no listeners the empty
     * string set here is returned.
     */
    private IjkMediaPlayer.OnMediaCodecSelectListener mediaCodecSelectListener = new IjkMediaPlayer.OnMediaCodecSelectListener() {
        final UMediaPlayer player = UMediaPlayer.this;
        @Override
        public String onMediaCodecSelect(IMediaPlayer mp, String mimeType, int profile, int level) {
            String rank = "";
            for (OnMediaCodecSelectListener listener : player.mediaCodecSelectListeners){
                rank = listener.onMediaCodecSelect(player,mimeType,profile,level);
            }
            return rank;
        }
    };
    /**
     * Returns the first native listener's answer, or false when none is registered.
     */
    private IjkMediaPlayer.OnNativeInvokeListener nativeInvokeListener = new IjkMediaPlayer.OnNativeInvokeListener() {
        final UMediaPlayer player = UMediaPlayer.this;
        @Override
        public boolean onNativeInvoke(int what, Bundle args) {
            for(OnNativeInvokeListener next : player.nativeInvokeListeners) {
                return next.onNativeInvoke(what, args);
            }
            return false;
        }
    };

    /**
     * Set in the constructor. createPlayer writes its default keys straight into this object, so
     * the caller's profile shows them afterwards. Also read later for start-on-prepared,
     * live-streaming and the timeouts.
     */
    UMediaProfile profile;
    private IMediaPlayer mediaPlayer;
    private Context context;
    /**
     * Runs the timeout checks and the stats report away from the calling thread. It is started
     * once in the constructor and quit by release, after which queued work never runs.
     */
    private HandlerThread handlerThread = new HandlerThread("UMediaPlayer:Handle", android.os.Process.THREAD_PRIORITY_DEFAULT);
    /**
     * Bound to handlerThread's looper. WorkHandler interprets message 1 as the prepared report, 2
     * as a prepare check and 3 as a read-frame check.
     */
    Handler handler;

    /**
     * Built-in state listener, registered in the constructor and restored by resetListeners. It
     * turns lifecycle notifications into handler messages, so removing it stops the timeout checks
     * and the prepared report.
     */
    private UPlayerStateListener playerStateListener = new UPlayerStateListener() {
        final UMediaPlayer player = UMediaPlayer.this;
        @Override
        public void onPlayerStateChanged(State state, int arg1, Object obj) {
            switch (state) {
                case PREPARING: {
                    // A zero delay runs the first prepare check as soon as the handler thread gets
                    // to it.
                    player.schedulePrepareCheck(0);
                    break;
                }
                case PREPARED:
                    if (player.handler != null) {
                        // Removing first keeps at most one pending report per prepare.
                        player.handler.removeMessages(1);
                        player.handler.sendEmptyMessage(1);
                    }
                    break;
                case SEEK_END:
                    break;
                case VIDEO_SIZE_CHANGED:
                    break;
                case START:
                    break;
                case PAUSE:
                    break;
                case STOP:
                    break;
                case COMPLETED:
                    break;
                default:break;
            }
        }

        @Override
        public void onPlayerError(Error error, int arg1, Object obj) {
            switch (error) {
                case IOERROR:
                case UNKNOWN:
                    // A failed prepare never reaches onPrepared, so its prepare check stops here.
                    if (player.handler != null) {
                        player.handler.removeMessages(2);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayerInfo(Info info, int arg1, Object obj) {
            switch (info) {
                case BUFFERING_START:
                    // Read-frame checks start only after the latest prepare has completed.
                    // Buffering during the prepare phase is left to the prepare check.
                    if (player.preparedMs > player.prepareStartMs) {
                        player.scheduleReadFrameCheck(0);
                    }
                case BUFFERING_UPDATE:
                    break;
                case BUFFERING_END:
                    break;
                default:break;
            }
        }
    };

    public UMediaPlayer(Context context) {
        this(context, new UMediaProfile());
    }

    /**
     * The order matters. The handler must exist before any listener can schedule on it. context
     * must be set before createPlayer, which passes it to PlayerNames. The adapters must be
     * attached before any data source is prepared.
     */
    public UMediaPlayer(Context context, UMediaProfile profile) {
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), new WorkHandler());
        this.context = context;
        this.profile = profile;
        // createPlayer may also return a TextureMediaPlayer wrapper. In that case the instanceof
        // checks below are false, so the ijk-only listeners are not attached.
        mediaPlayer = createPlayer(this.profile);
        mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
        // Registered before any caller listener, so the internal timing reactions run first for
        // each state event.
        setOnPlayerStateListener(playerStateListener);
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) mediaPlayer).setOnControlMessageListener(controlMessageListener);
        }
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) mediaPlayer).setOnMediaCodecSelectListener(mediaCodecSelectListener);
        }
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) mediaPlayer).setOnNativeInvokeListener(nativeInvokeListener);
        }
    }

    /**
     * Builds the internal player. Profile defaults are filled only for absent keys, so caller
     * values win. The profile then drives the ijk options; an Android player gets none of them.
     */
    private IMediaPlayer createPlayer(UMediaProfile profile) {
        // Logs the profile as the caller passed it, before any defaults are added.
        for (Map.Entry<String, Object> entry: profile.getMap().entrySet()) {
            Logger.debug(TAG, "lifecycle->UMediaPlayer->createPlayer = " + entry.getKey() + " = " + entry.getValue());
        }

        // 1 = Android player, 2 = ijk player
        int playerName = profile.getInteger("player-name", 2);
        Logger.debug(TAG, "lifecycle->UMediaPlayer->createPlayer = " + PlayerNames.getPlayerName(context, playerName));

        // Live defaults: 5000 ms prepare and read-frame timeouts, a 5 MiB buffer (5 * 1024 * 1024
        // = 5242880) and a 2000 ms max-cached-duration.
        if (profile.getInteger("live-streaming", 0) == 1) {
            if (!profile.containsKey("prepare-timeout")) {
                profile.setInteger("prepare-timeout", 5 * 1000);
            }

            if (!profile.containsKey("read-frame-timeout")) {
                profile.setInteger("read-frame-timeout", 5 * 1000);
            }

            if (!profile.containsKey("max-buffer-size")) {
                profile.setInteger("max-buffer-size", 5 * 1024 * 1024);
            }

            if (!profile.containsKey("min-frames")) {
                profile.setInteger("min-frames", 5 * 1000);
            }

            if (!profile.containsKey("skip_loop_filter")) {
                profile.setInteger("skip_loop_filter", 0);
            }

            if (!profile.containsKey("max-cached-duration")) {
                profile.setInteger("max-cached-duration", 2 * 1000);
            }

            if (!profile.containsKey("render-surface")) {
                profile.setInteger("render-texture", 1);
            }

            // Live streaming forces the ijk player even when player-name asked for 1.
            if (playerName != 2) {
                playerName = 2;
            }
        } else {
            // On-demand defaults: 10000 ms timeouts, a 3 MiB buffer (3145728 bytes) and a
            // max-cached-duration of 0.
            if (!profile.containsKey("prepare-timeout")) {
                profile.setInteger("prepare-timeout", 10 * 1000);
            }

            if (!profile.containsKey("read-frame-timeout")) {
                profile.setInteger("read-frame-timeout", 10 * 1000);
            }

            if (!profile.containsKey("max-buffer-size")) {
                profile.setInteger("max-buffer-size", 3 * 1024 * 1024);
            }
            if (!profile.containsKey("min-frames")) {
                profile.setInteger("min-frames", 5 * 1000);
            }

            if (!profile.containsKey("max-cached-duration")) {
                profile.setInteger("max-cached-duration", 0);
            }

            if (!profile.containsKey("render-texture")) {
                profile.setInteger("render-texture", 1);
            }
        }

        // player-name 1 picks the Android player. 2 and any other value fall to the ijk branch.
        AbstractMediaPlayer internalMediaPlayer = null;
        switch (playerName) {
            case 1:
                internalMediaPlayer = new AndroidMediaPlayer();
                Logger.setLevel(android.util.Log.ERROR);
                break;
            case 2:
            default:
                // Each ijk option below uses the profile value, falling back to the literal
                // default shown. Keys filled in above therefore reach the player with those
                // filled-in values.
                IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
                internalMediaPlayer = ijkMediaPlayer;
                Logger.setLevel(android.util.Log.ERROR);
                IjkMediaPlayer.native_setLogLevel(android.util.Log.ERROR);
                ijkMediaPlayer.setOption(2, "skip_loop_filter", profile.getInteger("skip_loop_filter", 0));
                String of = profile.getString("overlay-format", "");
                // A missing or empty overlay-format falls back to SDL_FCC_RV32; otherwise the
                // string is passed through as given.
                if (TextUtils.isEmpty(of)) {
                    ijkMediaPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
                } else {
                    ijkMediaPlayer.setOption(4, "overlay-format", of);
                }
                ijkMediaPlayer.setOption(4, "framedrop", profile.getInteger("framedrop", 1));
                // The rotate and resolution-change options are set only when hardware decoding is
                // switched on for either codec family.
                if (profile.getInteger("mediacodec", 0) == 1  || profile.getInteger("mediacodec-hevc", 0) == 1) {
                    ijkMediaPlayer.setOption(4, "mediacodec-auto-rotate", profile.getInteger("mediacodec-auto-rotate", 0));
                    ijkMediaPlayer.setOption(4, "mediacodec-handle-resolution-change",
                            profile.getInteger("mediacodec-handle-resolution-change", 0));
                }

                // Hardware decoding options are read separately for general video (mediacodec) and
                // HEVC (mediacodec-hevc), both off unless set to 1.
                ijkMediaPlayer.setOption(4, "mediacodec", profile.getInteger("mediacodec", 0));
                ijkMediaPlayer.setOption(4, "mediacodec-hevc", profile.getInteger("mediacodec-hevc", 0));
                ijkMediaPlayer.setOption(4, "opensles", profile.getInteger("opensles", 0));
                ijkMediaPlayer.setOption(4, "using-mediadatasource", profile.getInteger("using-mediadatasource", 0));
                ijkMediaPlayer.setOption(4, "start-on-prepared", profile.getInteger("start-on-prepared", 1));
                ijkMediaPlayer.setOption(4, "packet-buffering", profile.getInteger("packet-buffering", 1));
                ijkMediaPlayer.setOption(4, "max-buffer-size", profile.getInteger("max-buffer-size", 2 * 1024 * 1024));
                ijkMediaPlayer.setOption(4, "first-high-water-mark-ms", profile.getInteger("first-high-water-mark-ms", 100));
                ijkMediaPlayer.setOption(4, "next-high-water-mark-ms", profile.getInteger("next-high-water-mark-ms", 1 * 1000));
                ijkMediaPlayer.setOption(4, "last-high-water-mark-ms", profile.getInteger("last-high-water-mark-ms", 5 * 1000));
                ijkMediaPlayer.setOption(4, "min-frames", profile.getInteger("min-frames", 5 * 1000));
                ijkMediaPlayer.setOption(4, "max-cached-duration", profile.getInteger("max-cached-duration", 0));
                break;
        }

        // With enable-detached-surface-texture set to 1, the player is wrapped so callers get a
        // TextureMediaPlayer instead of the raw player.
        if (profile.getInteger("enable-detached-surface-texture", 0) == 1) {
            return new TextureMediaPlayer(internalMediaPlayer);
        } else {
            return internalMediaPlayer;
        }
    }

    public void setDisplay(SurfaceHolder sh) {
        mediaPlayer.setDisplay(sh);
    }

    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    public void setDataSource(Context context, Uri uri) {
        mediaPlayer.setDataSource(context, uri);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        mediaPlayer.setDataSource(context, uri, headers);
    }

    public void setDataSource(String path) {
        mediaPlayer.setDataSource(path);
    }

    /**
     * Header-carrying path sources are passed on only to an ijk player; for any other player the
     * call does nothing.
     */
    public void setDataSource(String path, Map<String, String> headers) {
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) mediaPlayer).setDataSource(path, headers);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void setDataSource(FileDescriptor fd) {
        mediaPlayer.setDataSource(fd);
    }

    public void setDataSource(IMediaDataSource mediaDataSource) {
        mediaPlayer.setDataSource(mediaDataSource);
    }

    public String getDataSource() {
        return mediaPlayer.getDataSource();
    }

    /**
     * State listeners hear START after the internal player's start returns. The same holds for
     * stop and pause below.
     */
    public void start() {
        mediaPlayer.start();
        for (UPlayerStateListener listener: playerStateListeners) {
            listener.onPlayerStateChanged(UPlayerStateListener.State.START, 0, 0);
        }
    }

    public void stop() {
        mediaPlayer.stop();
        for (UPlayerStateListener listener: playerStateListeners) {
            listener.onPlayerStateChanged(UPlayerStateListener.State.STOP, 0, 0);
        }
    }

    public void pause() {
        mediaPlayer.pause();
        for (UPlayerStateListener listener: playerStateListeners) {
            listener.onPlayerStateChanged(UPlayerStateListener.State.PAUSE, 0, 0);
        }
    }

    @Deprecated
    public void setWakeMode(Context context, int mode) {
        mediaPlayer.setWakeMode(context, mode);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    public ITrackInfo[] getTrackInfo() {
        return mediaPlayer.getTrackInfo();
    }

    /**
     * Returns -1 when the player is not an IjkMediaPlayer.
     */
    public int getSelectedTrack(int trackType) {
        int ret = -1;
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ret = ((IjkMediaPlayer) mediaPlayer).getSelectedTrack(trackType);
        }
        return ret;
    }

    public void selectTrack(int track) {
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) mediaPlayer).selectTrack(track);
        }
    }

    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    public void deselectTrack(int track) {
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) mediaPlayer).deselectTrack(track);
        }
    }

    public int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }

    public int getVideoWidth() {
        return mediaPlayer.getVideoWidth();
    }

    public int getVideoSarNum() {
        return mediaPlayer.getVideoSarNum();
    }

    public int getVideoSarDen() {
        return mediaPlayer.getVideoSarDen();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /**
     * Resetting seekEndMs and stamping the start let onSeekComplete report the elapsed time. With
     * live-streaming at 1 the seek is skipped, but the start time is still recorded.
     */
    public void seekTo(long msec) {
        seekEndMs = 0;
        seekStartMs = System.currentTimeMillis();
        if (profile.getInteger("live-streaming", 0) == 0) {
            mediaPlayer.seekTo(msec);
        }
    }

    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * Beyond reset, release drops queued checks, stops the handler thread and shrinks the
     * listeners to the internal one. The instance cannot run timeout checks again after this.
     */
    public void release() {
        mediaPlayer.release();
        // Removing all callbacks and messages first stops pending prepare or read-frame checks
        // from running after the player is released.
        handler.removeCallbacksAndMessages(null);
        handlerThread.quit();
        // resetListeners puts the internal state listener back, so only caller listeners are lost.
        resetListeners();
        prepareStartMs = 0;
        preparedMs = 0;
        seekStartMs = 0;
        seekEndMs = 0;
        bufferStartMs = 0;
        bufferEndMs = 0;
    }

    /**
     * Clears the timestamps so a later prepareAsync starts from zero. Listeners, the handler and
     * any pending check messages are kept.
     */
    public void reset() {
        mediaPlayer.reset();
        prepareStartMs = 0;
        preparedMs = 0;
        seekStartMs = 0;
        seekEndMs = 0;
        bufferStartMs = 0;
        bufferEndMs = 0;
    }

    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    public boolean isLooping() {
        return mediaPlayer.isLooping();
    }

    /**
     * The speed change applies only when Utils.hasM() is true and the player is ijk; otherwise it
     * is ignored.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void setSpeed(float speed) {
        if (Utils.hasM()) {
            if (mediaPlayer instanceof IjkMediaPlayer) {
                ((IjkMediaPlayer) mediaPlayer).setSpeed(speed);
            }
        }
    }

    /**
     * Falls back to 1.0f, not def, when Utils.hasM() is false or the player is not ijk; def is
     * passed only to the ijk player.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public float getSpeed(float def) {
        if (Utils.hasM()) {
            if (mediaPlayer instanceof IjkMediaPlayer) {
                return ((IjkMediaPlayer) mediaPlayer).getSpeed(def);
            }
        }
        return 1.0f;
    }

    /**
     * This and the statistics getters below query ijk only. Any other player yields 0 or 0.0f.
     */
    public int getVideoDecoder() {
        int ret = 0;
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ret = ((IjkMediaPlayer) mediaPlayer).getVideoDecoder();
        }
        return ret;
    }

    public float getVideoOutputFramesPerSecond() {
        float ret = 0.0f;
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ret = ((IjkMediaPlayer) mediaPlayer).getVideoOutputFramesPerSecond();
        }
        return ret;
    }

    public float getVideoDecodeFramesPerSecond() {
        float ret = 0.0f;
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ret = ((IjkMediaPlayer) mediaPlayer).getVideoDecodeFramesPerSecond();
        }
        return ret;
    }

    public long getVideoCachedDuration() {
        long ret = 0;
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ret = ((IjkMediaPlayer) mediaPlayer).getVideoCachedDuration();
        }
        return ret;
    }

    public long getAudioCachedDuration() {
        long ret = 0;
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ret = ((IjkMediaPlayer) mediaPlayer).getAudioCachedDuration();
        }
        return ret;
    }

    public long getVideoCachedBytes() {
        long ret = 0;
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ret = ((IjkMediaPlayer) mediaPlayer).getVideoCachedBytes();
        }
        return ret;
    }

    public long getAudioCachedBytes() {
        long ret = 0;
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ret = ((IjkMediaPlayer) mediaPlayer).getAudioCachedBytes();
        }
        return ret;
    }

    public long getVideoCachedPackets() {
        long ret = 0;
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ret = ((IjkMediaPlayer) mediaPlayer).getVideoCachedPackets();
        }
        return ret;
    }

    public long getAudioCachedPackets() {
        long ret = 0;
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ret = ((IjkMediaPlayer) mediaPlayer).getAudioCachedPackets();
        }
        return ret;
    }

    public long getAsyncStatisticBufBackwards() {
        long ret = 0;
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ret = ((IjkMediaPlayer) mediaPlayer).getAsyncStatisticBufBackwards();
        }
        return ret;
    }

    public long getAsyncStatisticBufForwards() {
        long ret = 0;
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ret = ((IjkMediaPlayer) mediaPlayer).getAsyncStatisticBufForwards();
        }
        return ret;
    }

    public long getAsyncStatisticBufCapacity() {
        long ret = 0;
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ret = ((IjkMediaPlayer) mediaPlayer).getAsyncStatisticBufCapacity();
        }
        return ret;
    }

    public long getBitRate() {
        long ret = 0;
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ret = ((IjkMediaPlayer) mediaPlayer).getBitRate();
        }
        return ret;
    }

    public long getTcpSpeed() {
        long ret = 0;
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ret = ((IjkMediaPlayer) mediaPlayer).getTcpSpeed();
        }
        return ret;
    }

    public long getSeekLoadDuration() {
        long ret = 0;
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ret = ((IjkMediaPlayer) mediaPlayer).getSeekLoadDuration();
        }
        return ret;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    public MediaInfo getMediaInfo() {
        return mediaPlayer.getMediaInfo();
    }

    public void setLogEnabled(boolean enable) {
        mediaPlayer.setLogEnabled(enable);
    }

    public boolean isPlayable() {
        return mediaPlayer.isPlayable();
    }

    /**
     * Returns null unless the player is an IjkMediaPlayer.
     */
    public Bundle getMediaMeta() {
        Bundle meta = null;
        if (mediaPlayer instanceof IjkMediaPlayer) {
            meta = ((IjkMediaPlayer) mediaPlayer).getMediaMeta();
        }
        return meta;
    }

    public void setAudioStreamType(int streamType) {
        mediaPlayer.setAudioStreamType(streamType);
    }

    public void setKeepInBackground(boolean keepInBackground) {
        mediaPlayer.setKeepInBackground(keepInBackground);
    }

    /**
     * Starts the prepare timing. PREPARING is sent before the internal prepareAsync, so the
     * prepare check is already queued when preparing begins.
     */
    public void prepareAsync() {
        // Zeroing preparedMs keeps an earlier prepare from satisfying preparedMs > prepareStartMs
        // for this one.
        preparedMs = 0;
        prepareStartMs = System.currentTimeMillis();
        for (UPlayerStateListener listener: playerStateListeners) {
            if (listener != null) {
                listener.onPlayerStateChanged(UPlayerStateListener.State.PREPARING, 0, prepareStartMs);
            }
        }
        mediaPlayer.prepareAsync();
    }

    /**
     * Keeps one control listener: a new listener replaces the previous one. Passing the one
     * already held changes nothing.
     */
    public void setOnControlMessageListener(OnControlMessageListener listener) {
        if (controlMessageListeners != null)
        {

            if(!controlMessageListeners.contains(listener)) {
                controlMessageListeners.clear();
                controlMessageListeners.add(listener);
            }
        }
    }

    public void setOnMediaCodecSelectListener(OnMediaCodecSelectListener listener) {
        if (mediaCodecSelectListeners != null) {
            if (!mediaCodecSelectListeners.contains(listener)) {
                mediaCodecSelectListeners.clear();
                mediaCodecSelectListeners.add(listener);
            }
        }
    }

    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
        if (nativeInvokeListeners != null) {
            if (!nativeInvokeListeners.contains(listener)) {
                nativeInvokeListeners.clear();
                nativeInvokeListeners.add(listener);
            }
        }
    }
    /**
     * Empties every list, then re-adds the internal state listener so prepare and read-frame
     * checks keep working.
     */
    public void resetListeners() {
        completionListeners.clear();
        preparedListeners.clear();
        errorListeners.clear();
        infoListeners.clear();
        seekCompleteListeners.clear();
        bufferingUpdateListeners.clear();
        videoSizeChangedListeners.clear();
        controlMessageListeners.clear();
        mediaCodecSelectListeners.clear();
        nativeInvokeListeners.clear();
        playerStateListeners.clear();
        playerStateListeners.add(playerStateListener);
    }

    /**
     * This and the following setters append, so several listeners can be registered. The same
     * instance is not added twice, and nothing removes a single listener apart from
     * resetListeners.
     */
    public void setOnPreparedListener(OnPreparedListener listener) {
        if (preparedListeners != null) {
            if (!preparedListeners.contains(listener)) {
                preparedListeners.add(listener);
            }
        }
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        if (completionListeners != null) {
            if (!completionListeners.contains(listener)) {
                completionListeners.add(listener);
            }
        }
    }

    public void setOnErrorListener(OnErrorListener listener) {
        if (errorListeners != null) {
            if (!errorListeners.contains(listener)) {
                errorListeners.add(listener);
            }
        }
    }

    public void setOnInfoListener(OnInfoListener listener) {
        if (infoListeners != null) {
            if (!infoListeners.contains(listener)) {
                infoListeners.add(listener);
            }
        }
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        if (videoSizeChangedListeners != null) {
            if (!videoSizeChangedListeners.contains(listener)) {
                videoSizeChangedListeners.add(listener);
            }
        }
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        if (bufferingUpdateListeners != null) {
            if (!bufferingUpdateListeners.contains(listener)) {
                bufferingUpdateListeners.add(listener);
            }
        }
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        if (seekCompleteListeners != null) {
            if (!seekCompleteListeners.contains(listener)) {
                seekCompleteListeners.add(listener);
            }
        }
    }

    public void setOnPlayerStateListener(UPlayerStateListener listener) {
        if (playerStateListeners != null) {
            if (!playerStateListeners.contains(listener)) {
                playerStateListeners.add(listener);
            }
        }
    }


    public IMediaPlayer getInternalMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * 定时检测prepare状态
     * @param delayMs 为创建的定时间隔
     */
    private void schedulePrepareCheck(long delayMs) {
        if (handler != null)
        {
            // Removing before sending keeps a single pending prepare check, so a repeated
            // PREPARING cannot start two loops.
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, delayMs);
        }
    }

    /**
     * 检测player是否超时
     */
    private void checkPrepareTimeout() {
        if (profile != null) {
            long current = System.currentTimeMillis();
            int prepareTimeout = profile.getInteger("prepare-timeout", 1000 * 10);
            // Timed out once now passes start plus timeout. Example: prepareStartMs 1000 with a
            // timeout of 5000 gives 1000 + 5000 - 6001 = -1, timed out at 6001; at 6000 the result
            // is 0, not yet.
            boolean timedOut = prepareStartMs + prepareTimeout - current < 0L;
            if (timedOut) {
                // One PlayerErrorEvent per state listener, each carrying PREPARE_TIMEOUT, goes
                // through EventDispatcher rather than being called here.
                for(UPlayerStateListener next : playerStateListeners){
                    EventDispatcher.getInstance().post(
                            new PlayerErrorEvent(next,
                                    UPlayerStateListener.Error.PREPARE_TIMEOUT,
                                    -10006,
                                    Integer.valueOf(0)));
                }
                // Restarting the clock means the next timeout event comes only after another full
                // prepare-timeout, while checks keep running every prepareCheckDelayMs (50 ms).
                prepareStartMs = System.currentTimeMillis();
                schedulePrepareCheck(prepareCheckDelayMs);

            } else if (preparedMs > prepareStartMs) {
                if (handler != null) {
                    handler.removeMessages(prepareCheckDelayMs);
                }
            } else {
                // Not prepared and not timed out: poll again in 50 ms. The loop stops once
                // preparedMs passes prepareStartMs, or when an error removes message 2.
                schedulePrepareCheck(prepareCheckDelayMs);
            }
        }
    }

    /**
     * Runs on handlerThread and dispatches by message code. It returns false, so the Handler's own
     * handleMessage also sees each message.
     */
    private class WorkHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what) {
                case 1:
                    // Reports a step to StatsReporter with the data source, package name, device
                    // id and network type. It is skipped when no player or context is set.
                    if (mediaPlayer != null && context != null) {
                        StatsReporter reporter = StatsReporter.getInstance();
                        String dataSource = mediaPlayer.getDataSource();
                        String packageName = Utils.getPackageName(context);
                        String deviceId = Utils.deviceID(context);
                        Utils.isHoneycombTablet(context);
                        reporter.reportStep(dataSource, packageName, deviceId, 2, StatsReporter.getNetworkType(context));
                    }
                    break;
                case 2:
                    checkPrepareTimeout();
                    break;
                case 3:
                    checkReadFrameTimeout();
                default:
                    break;
            }
            return false;
        }

    }

    /**
     * Like schedulePrepareCheck, it keeps at most one pending read-frame check (message 3).
     */
    final void scheduleReadFrameCheck(long delayMs) {
        if (handler != null) {
            handler.removeMessages(3);
            handler.sendEmptyMessageDelayed(3, delayMs);
        }
    }

    /**
     * 检测player播放过程中读取下一帧是否超时
     */
    private void checkReadFrameTimeout() {
        if (profile != null) {
            long current = System.currentTimeMillis();
            int readFrameTimeout = profile.getInteger("read-frame-timeout", 1000 * 10);
            // Same arithmetic as the prepare check, measured from the latest buffering start or
            // the latest reset of bufferStartMs.
            boolean timedOut = bufferStartMs + readFrameTimeout - current < 0L;
            // 如果本播放器在播放则需要继续发送报文，直到不在read frame中，否则停止报文的发送(并继续下一个超时读帧检测)
            if (timedOut) {
                // Only a playing player raises READ_FRAME_TIMEOUT. In both branches the clock
                // restarts and checking continues every readFrameCheckDelayMs (100 ms).
                if (isPlaying()) {
                    for(UPlayerStateListener next : playerStateListeners){
                        EventDispatcher.getInstance().post(
                                new PlayerErrorEvent(next,
                                        UPlayerStateListener.Error.READ_FRAME_TIMEOUT,
                                        -10007,
                                        Integer.valueOf(0)));
                    }
                    bufferStartMs = System.currentTimeMillis();
                    scheduleReadFrameCheck(readFrameCheckDelayMs);

                } else {
                    bufferStartMs = System.currentTimeMillis();
                    scheduleReadFrameCheck(readFrameCheckDelayMs);
                }
            } else if (bufferEndMs > bufferStartMs) {
                // Buffering has ended since the clock last started, so the loop stops here.
                if (handler != null) handler.removeMessages(3);
            } else if (isPlaying()) {
                // Still buffering and playing, not yet timed out: poll again in 100 ms.
                scheduleReadFrameCheck(readFrameCheckDelayMs);
            } else {
                // Not playing and not timed out: the clock restarts but nothing is rescheduled, so
                // the loop ends until the next buffering start.
                bufferStartMs = System.currentTimeMillis();
            }
        }
    }

    /**
     * Callback types below receive this UMediaPlayer rather than the internal player, as passed by
     * the adapters above.
     */
    public interface OnPreparedListener {
        void onPrepared(UMediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(UMediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(UMediaPlayer mp, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(UMediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(UMediaPlayer mp, int width, int height, int sar_num, int sar_den);
    }

    /**
     * The boolean returned by these listeners is not used; the adapter returns true regardless.
     */
    public interface OnErrorListener {
        boolean onError(UMediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(UMediaPlayer mp, int what, int extra);
    }

    public interface OnMediaCodecSelectListener {
        String onMediaCodecSelect(UMediaPlayer mp,String mimeType,int profile, int level);
    }
    /**
     * The constants name the what values and Bundle keys that may arrive in onNativeInvoke. The
     * adapter returns the first listener's answer.
     */
    public interface OnNativeInvokeListener {
        int CTRL_WILL_TCP_OPEN = 0x20001;
        int CTRL_DID_TCP_OPEN = 0x20002;
        int CTRL_WILL_HTTP_OPEN = 0x20003;
        int CTRL_WILL_LIVE_OPEN = 0x20005;
        int CTRL_WILL_CONCAT_RESOLVE_SEGMENT = 0x20007;

        int EVENT_WILL_HTTP_OPEN = 0x1;
        int EVENT_DID_HTTP_OPEN = 0x2;
        int EVENT_WILL_HTTP_SEEK = 0x3;
        int EVENT_DID_HTTP_SEEK = 0x4;

        String ARG_URL = "url";
        String ARG_SEGMENT_INDEX = "segment_index";
        String ARG_RETRY_COUNTER = "retry_counter";

        String ARG_ERROR = "error";
        String ARG_FAMILIY = "family";
        String ARG_IP = "ip";
        String ARG_PORT = "port";
        String ARG_FD = "fd";

        String ARG_OFFSET = "offset";
        String ARG_HTTP_CODE = "http_code";

        boolean onNativeInvoke(int what, Bundle args);
    }

    public interface OnControlMessageListener {
        String onControlResolveSegmentUrl(int segment);
    }

    /**
     * Builds an ampersand-joined key=value string of brand, model, Android SDK level and a fixed
     * SDK tag, for attaching to error reports.
     */
    public static String getDeviceInfoWhenError(){
        return "Brand=" + Utils.getDeviceBrand()
                +"&Model=" + Utils.getDeviceModel()
                +"&Android=" + Utils.getAndroidSDKVersion()
                +"&SdkVersion=" + "UVod-1.5.3";
    }
}
