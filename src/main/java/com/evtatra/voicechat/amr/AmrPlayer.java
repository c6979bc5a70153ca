package com.evtatra.voicechat.amr;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.evtatra.voicechat.callback.PlayCallBackListener;
import com.evtatra.voicechat.util.VoiceChatLog;

/**
 * Plays one voice file; run() starts it, the listener hears on the main thread when it ends.
 */
public class AmrPlayer implements Runnable {
    private final PlayCallBackListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String amrPath;
    private MediaPlayer player;
    private volatile boolean playing;

    public AmrPlayer(PlayCallBackListener listener) {
        this.listener = listener;
    }

    public void setAmrPath(String amrPath) {
        this.amrPath = amrPath;
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public synchronized void run() {
        release();
        try {
            player = new MediaPlayer();
            player.setDataSource(amrPath);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlay();
                }
            });
            player.prepare();
            player.start();
            playing = true;
        } catch (Exception e) {
            VoiceChatLog.e("播放录音失败", e);
            stopPlay();
        }
    }

    /** Stops the voice and tells the listener it ended. */
    public synchronized void stopPlay() {
        boolean wasPlaying = playing;
        release();
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted();
                }
            });
        }
        VoiceChatLog.d("播放结束 " + wasPlaying);
    }

    private void release() {
        playing = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
