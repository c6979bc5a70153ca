package com.evtatra.voicechat.amr;

import android.media.MediaRecorder;

import com.evtatra.voicechat.util.FileUtils;
import com.evtatra.voicechat.util.VoiceChatLog;

/**
 * Records the microphone as AMR into RecordAudio.amr of the voice folder; run() starts it.
 */
public class AmrRecorder implements Runnable {
    /** getMaxAmplitude() reaches 32767; this scale gives the 0..8 volume the UI shows. */
    static final double AMPLITUDE_SCALE = 4000.0;
    private MediaRecorder recorder;
    private volatile boolean recording;

    @Override
    public synchronized void run() {
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(FileUtils.AMR_PATH + "RecordAudio.amr");
            recorder.prepare();
            recorder.start();
            recording = true;
        } catch (Exception e) {
            VoiceChatLog.e("录音启动失败", e);
            release();
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public double getAmplitude() {
        MediaRecorder r = recorder;
        return recording && r != null ? r.getMaxAmplitude() / AMPLITUDE_SCALE : 0;
    }

    public synchronized void stopRecord() {
        try {
            if (recording) {
                recorder.stop();
            }
        } catch (RuntimeException e) {
            VoiceChatLog.e("停止录音失败", e);
        }
        release();
    }

    private void release() {
        recording = false;
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
