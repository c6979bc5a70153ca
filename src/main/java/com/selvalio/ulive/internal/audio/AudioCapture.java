/*
 * Captures PCM audio on a background thread and queues it into an AudioEncoder, which is started
 * with an RtmpSender for the encoded output. Two atomic state counters drive the lifecycle.
 * prepare allocates the buffers and creates the codec, moving both states from 0 to 1.
 * startCapture starts the encoder and the capture thread, moving both to 2. release tears
 * everything down to 0. feed, stop, reset and prepareIfIdle hold lock around these steps, while
 * prepare, startCapture and release do not lock by themselves.
 */
package com.selvalio.ulive.internal.audio;

import android.media.AudioRecord;

import com.selvalio.ucommon.xlog.L;
import com.selvalio.ulive.filter.UAudioCPUFilter;
import com.selvalio.ulive.framework.AudioBufferFormat;
import com.selvalio.ulive.framework.AudioBufferFrame;
import com.selvalio.ulive.internal.encoder.AudioEncoder;
import com.selvalio.ulive.packets.rtmp.RtmpSender;

import java.nio.Buffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * audio core.
 */
public final class AudioCapture {
    public final static String TAG = "UEasyStreaming";
    /**
     * Serializes the state transitions made through feed, stop, reset and prepareIfIdle.
     */
    public final Object lock = new Object();
    public AudioEncoder encoder;
    public AudioConfig config;
    public CaptureThread captureThread;
    /**
     * Shared with CaptureThread: each new thread sets it to true, and requestStop clears it, which
     * ends the run loop.
     */
    private boolean running = true;
    // 0: idle, 1: prepared, 2: capturing.
    public AtomicInteger captureState = new AtomicInteger(0);
    // 0: idle, 1: codec created, 2: encoder started.
    public AtomicInteger encodeState = new AtomicInteger(0);
    /**
     * frame and pcmBuffer are allocated by prepare at config.bufferBytes. The capture thread reads
     * into pcmBuffer and copies it into frame before queueing.
     */
    public AudioBufferFrame frame;
    public byte[] pcmBuffer;
    public RtmpSender packetSink;

    /**
     * constructor.
     * <p>
     * AudioConfig audioConfig
     * config the audio default params.
     * </p>
     */
    public AudioCapture(AudioConfig audioConfig) {
        this.config = audioConfig;
    }

    /**
     * set the packet sink, prepare if idle and start capture.
     * <p>
     * RtmpSender sink
     * rtmp packet sender.
     * </p>
     */
    public final boolean feed(RtmpSender sink) {
        // An idle capture is prepared first, so the state is 1 by the time startCapture checks it.
        // Returns false when already capturing (state 2) or when the start fails; the sink is
        // stored in either case.
        synchronized (lock) {
            packetSink = sink;
            if (captureState.get() == 0) {
                prepare(config);
            }
            if (captureState.get() == 1) {
                return startCapture(sink);
            }
            return false;
        }
    }

    /**
     * stop capture and encode.
     *
     * @return boolean
     * stop action result.
     */
    public final boolean stop() {
        // stop and reset both go through release, which ends the capture thread, the encoder
        // threads and the codec and leaves both states at 0.
        synchronized (lock) {
            release();
            return true;
        }
    }

    /**
     * reset capture and encode.
     *
     * @return boolean
     * reset action result.
     */
    public final boolean reset() {
        synchronized (lock) {
            release();
            return true;
        }
    }

    /**
     * prepare capture and encode.
     *
     * @return boolean
     * prepare action result.
     */
    public final boolean prepareIfIdle() {
        synchronized (lock) {
            if (captureState.get() == 0) {
                return prepare(config);
            }
            return true;
        }
    }

    /**
     * Trace from idle: encodeState 0 allocates frame and pcmBuffer and creates the codec
     * (encodeState 1), then captureState moves from 0 to 1 and true is returned. An already
     * prepared capture returns true at once. While capturing (state 2) nothing changes and false
     * is returned.
     */
    public boolean prepare(AudioConfig audioConfig) {
        if (captureState.get() == 1) {
            return true;
        }
        if (captureState.get() == 3 || captureState.get() == 4) {
            captureState.set(0);
        }
        // Buffers and codec are rebuilt only after the encoder has been released, so a created or
        // started encoder is kept.
        if (encodeState.get() == 0) {
            AudioBufferFormat inputFormat = new AudioBufferFormat(audioConfig.params.audioFormat,
                    audioConfig.params.sampleRate, audioConfig.params.channelConfig);
            frame = new AudioBufferFrame(inputFormat, audioConfig.bufferBytes, 0L);
            pcmBuffer = new byte[audioConfig.bufferBytes];
            startEncoder(audioConfig);
        }
        if (captureState.get() == 0) {
            captureState.set(1);
            return true;
        }
        return false;
    }

    /**
     * The capture thread is stopped and joined first, so nothing more is queued into the encoder.
     * Then the encoder's handler and threads are shut down. The codec is stopped and released only
     * after the sender thread that dequeues from it has ended.
     */
    private void release() {
        if (captureThread != null) {
            captureThread.requestStop();
            try {
                captureThread.join();
            } catch (InterruptedException e) {
                // nothing.
            } finally {
                captureThread = null;
            }
        }
        // An encoder that is only created (state 1) has no threads yet; its codec is released too.
        if (encoder != null && encodeState.get() != 0) {
            AudioEncoder audioEncoder = encoder;
            // Holding the encoder's own lock keeps other users of that lock out while its handler
            // and threads are torn down.
            synchronized (audioEncoder.lock) {
                if (audioEncoder.handler != null) {
                    // Pending encoder messages are dropped before the handler thread quits.
                    audioEncoder.handler.removeCallbacksAndMessages(null);
                }
                try {
                    if (audioEncoder.handlerThread != null) {
                        audioEncoder.handlerThread.quit();
                        audioEncoder.handlerThread.join();
                    }
                    if (audioEncoder.senderThread != null) {
                        AudioEncoderThread senderThread = audioEncoder.senderThread;
                        // The sender loop rechecks this flag after each dequeue, which waits at
                        // most 5 ms. frameCount restarts at 0.
                        senderThread.stopRequested = true;
                        senderThread.frameCount = 0L;
                        senderThread.interrupt();
                        audioEncoder.senderThread.join();
                    }
                } catch (InterruptedException e) {
                    L.w(AudioEncoder.logTag, "AudioCore handle thread ->", e);
                }
                if (audioEncoder.codec != null) {
                    audioEncoder.codec.stop();
                    audioEncoder.codec.release();
                    audioEncoder.codec = null;
                }
            }
            // With no encoder, the filter methods below only log a warning until prepare creates a
            // new one.
            encoder = null;
        }
        // Both states are cleared even when no thread or encoder existed, so release can run from
        // any state.
        encodeState.set(0);
        captureState.set(0);
    }


    /**
     * Guarded by encodeState, so a second call cannot replace a live encoder. The state is set to
     * 1 before the codec is created.
     */
    public void startEncoder(AudioConfig audioConfig) {
        if (encodeState.get() != 0) {
            return;
        }
        encodeState.set(1);
        encoder = new AudioEncoder(audioConfig);
        encoder.createCodec();
    }

    /**
     * Moves the encoder from created (1) to started (2) by starting it with the sink. Returns
     * false if there is no encoder, if it is not in state 1, or if start fails.
     */
    public boolean encodePacket(RtmpSender sink) {
        if (encoder != null && encodeState.get() == 1) {
            if (encoder.start(sink)) {
                encodeState.set(2);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Requires a prepared capture (state 1) and a non-null sink. An encoder already in state 2 is
     * reused. One in state 1 is started first, and if that fails no capture thread is created.
     */
    public boolean startCapture(RtmpSender packetSink) {
        if (captureState.get() != 1 || packetSink == null) {
            return false;
        }
        // start encode.
        if (encodeState.get() == 1) {
            // sender.
            if (!encodePacket(packetSink)) {
                return false;
            }
        }
        // create thread.
        captureThread = new CaptureThread();
        // The new thread loops without reading until captureState becomes 2 just below.
        captureThread.start();
        // set state.
        captureState.set(2);
        return true;
    }

    /////////////////////////////////////////////////////////////////////
    // capture thread.
    public final class CaptureThread extends Thread {
        /**
         * Created lazily inside run, so the AudioRecord is built on the capture thread and rebuilt
         * after a failed read.
         */
        private AudioRecord recorder;

        CaptureThread() {
            running = true;
        }

        /**
         * Runs on the caller's thread from release. Clearing running ends the loop, and the
         * recorder is released here, before release joins the thread.
         */
        public final void requestStop() {
            running = false;
            releaseRecorder();
        }

        private void releaseRecorder() {
            try {
                if (recorder != null) {
                    recorder.stop();
                    recorder.release();
                    recorder = null;
                }
            } catch (Exception ignore) {
                L.d(TAG, "");
            } finally {
                recorder = null;
            }
        }

        @Override
        public final void run() {
            int readBytes;
            int minBuffer;
            while (running) {
                if (captureState.get() == 2) {
                    try {
                        if (recorder == null) {
                            // The AudioRecord buffer is five times the platform minimum for the
                            // configured rate, channels and format, while each read is sized by
                            // pcmBuffer.
                            minBuffer = AudioRecord.getMinBufferSize(config.params.sampleRate, config.params.channelConfig, config.params.audioFormat);
                            recorder = new AudioRecord(config.params.audioSource, config.params.sampleRate, config.params.channelConfig, config.params.audioFormat, minBuffer * 5);
                            recorder.getState();
                            // The notification period is config.frameSize frames, the
                            // sampleRate/10 value that also sizes pcmBuffer.
                            recorder.setPositionNotificationPeriod(config.frameSize);
                            recorder.startRecording();
                        }
                        readBytes = recorder.read(pcmBuffer, 0, pcmBuffer.length);
                        // read failed, send mute data.
                        if (readBytes <= 0) {
                            // A failed or empty read zero-fills the buffer, so a full frame of
                            // silence is still queued.
                            for (int i = 0; i < pcmBuffer.length; i++) {
                                pcmBuffer[i] = 0;
                            }
                            L.e(TAG, "mix->read audio failed send mute data, read size = " + readBytes);
                        }
                        if (running && encoder != null) {
                            // hand the pcm data to the encoder.
                            ((Buffer) frame.buffer).position(0);
                            // The frame buffer is reused for every read, so it is rewound to 0
                            // before each copy. running is rechecked above so nothing is queued
                            // after requestStop.
                            frame.buffer.put(pcmBuffer, 0, pcmBuffer.length);
                            encoder.queueAudio(frame, 0);
                        }
                        if (readBytes <= 0) {
                            // After a failed read the thread waits 200 ms and drops the recorder,
                            // so the next pass builds a new AudioRecord.
                            Thread.sleep(200);
                            if (captureState.get() == 2) {
                                releaseRecorder();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    // ----Audio CPU Filter

    public final void setAudioFilter(UAudioCPUFilter filter) {
        // Swaps the encoder's filter under filterLock: the old filter is destroyed and the new one
        // is initialized with the encoder's buffer size. Passing null just removes the current
        // filter.
        AudioEncoder audioEncoder = encoder;
        if (audioEncoder != null) {
            try {
                if (audioEncoder.filterLock != null) {
                    audioEncoder.filterLock.lock();
                }
                if (audioEncoder.filter != null) {
                    audioEncoder.filter.onDestroy();
                }
                audioEncoder.filter = filter;
                if (audioEncoder.filter != null) {
                    audioEncoder.filter.onInit(audioEncoder.options.bufferBytes);
                }
            } catch (Exception e) {
                L.e(AudioEncoder.logTag, "setAudioFilter failed -> " + e.toString());
            } finally {
                // Unlocked even when a filter call throws.
                if (audioEncoder.filterLock != null) {
                    audioEncoder.filterLock.unlock();
                }
            }
        } else {
            L.w(TAG, "setAudioCPUFilter failed & soft audio core is null.");
        }
    }

    /**
     * Delegates to the encoder and returns null when none exists, such as after stop or reset.
     */
    public final UAudioCPUFilter acquireAudioFilter() {
        if (encoder != null) {
            return encoder.acquireFilter();
        } else {
            L.w(TAG, "acquireAudioCPUFilter failed & soft audio core is null.");
        }
        return null;
    }

    /**
     * Only unlocks the encoder's filterLock. Any exception from that unlock is logged, not thrown.
     */
    public final void releaseAudioFilter() {
        AudioEncoder audioEncoder = encoder;
        if (audioEncoder != null) {
            try {
                if (audioEncoder.filterLock != null) {
                    audioEncoder.filterLock.unlock();
                }
            } catch (Exception e) {
                L.w(AudioEncoder.logTag, "releaseAudioFilter faield -> " + e.toString());
            }
        } else {
            L.w(TAG, "releaseAudioFilter failed & soft audio core is null.");
        }
    }
}
