/*
 * Encodes PCM audio frames with an Android MediaCodec on a dedicated handler thread. The
 * constructor sizes a frame pool from the audio config. createCodec builds the codec and its
 * format, and start configures and starts it, then starts the handler thread and an
 * AudioEncoderThread bound to the codec and RtmpSender. queueAudio copies each incoming frame into
 * a pooled frame and posts it to EncodeHandler. The handler optionally runs the frame through the
 * CPU filter under filterLock, writes it into a codec input buffer and then returns it to the
 * pool.
 */
package com.selvalio.ulive.internal.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.selvalio.ucommon.xlog.L;
import com.selvalio.ulive.filter.UAudioCPUFilter;
import com.selvalio.ulive.framework.AudioBufferFormat;
import com.selvalio.ulive.framework.AudioBufferFrame;
import com.selvalio.ulive.internal.audio.AudioConfig;
import com.selvalio.ulive.internal.audio.AudioEncoderThread;
import com.selvalio.ulive.internal.audio.AudioFrameQueue;
import com.selvalio.ulive.internal.utils.codec.MediaCodecFactory;
import com.selvalio.ulive.packets.rtmp.RtmpSender;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class AudioEncoder {
    public AudioFrameQueue framePool;
    private MediaFormat format;
    /**
     * Guards codec and format while createCodec and start build them; the handler thread never
     * takes it.
     */
    public final Object lock = new Object();
    public MediaCodec codec;
    public AudioEncoderThread senderThread;
    public AudioConfig options;
    public UAudioCPUFilter filter;
    /**
     * Guards filter: acquireFilter holds it for its caller, and EncodeHandler filters a frame only
     * if it can take the lock within 3 ms.
     */
    public Lock filterLock = null;
    public HandlerThread handlerThread;
    public EncodeHandler handler;
    private AudioBufferFormat bufferFormat;
    /**
     * Static, so every instance shares one tag and each constructor rewrites it.
     */
    public static String logTag;
    
    public AudioEncoder(AudioConfig avOptions) {
        this.options = avOptions;
        logTag = "UEasyStreaming";
        filterLock = new ReentrantLock(false);
        // framePool has no initializer, so it is still null here and this check does nothing.
        if (framePool != null) framePool.clearFrames();
        bufferFormat = new AudioBufferFormat(options.params.audioFormat, options.params.sampleRate, options.params.channelConfig);
        if (framePool == null) {
            framePool = new AudioFrameQueue();
        }
        // sampleRateHint caps how many pooled frames may exist at once, whether idle or in flight;
        // computeBufferSize gives each frame's byte capacity.
        int maxSize = options.sampleRateHint;
        int bufferSize = options.computeBufferSize();
        framePool.maxFrames = maxSize;
        framePool.format = bufferFormat;
        if (framePool.frameQueue == null) {
            framePool.frameQueue = new LinkedBlockingQueue<>();
        } else {
            framePool.clearFrames();
        }
        framePool.bufferSize = bufferSize;
    }


    /**
     * Counts calls that passed the null checks; it is used only to log every 100th frame.
     */
    long frameCount = 0;
    /**
     * Pooled frames currently alive, whether idle in frameQueue or waiting on the handler; each
     * discard lowers it so that queueAudio may allocate a replacement.
     */
    private final AtomicInteger allocatedFrames = new AtomicInteger(0);

    public final void queueAudio(AudioBufferFrame frame, int from) {
        // handler is created only in start, so frames that arrive earlier are silently ignored.
        if (frame == null || frame.buffer == null || handler == null)
            return;
        frameCount++;
        // reuse a pooled frame, or allocate one while the pool is below its limit
        AudioBufferFrame pooledFrame;
        // Reuse a free pooled frame first; otherwise allocate a new one only while fewer than
        // maxSize frames exist in total.
        if (this.framePool.frameQueue != null && this.framePool.frameQueue.size() > 0) {
            pooledFrame = this.framePool.frameQueue.poll();
        } else if (allocatedFrames.get() < this.framePool.maxFrames) {
            pooledFrame = new AudioBufferFrame(this.framePool.format, this.framePool.bufferSize);
            allocatedFrames.incrementAndGet();
        } else {
            // All maxFrames frames are in use, so this frame is dropped rather than blocking the
            // caller.
            pooledFrame = null;
        }
        if (frameCount % 100 == 0) {
            L.d(logTag, "mixer->queueAudio size = " + (this.framePool.frameQueue != null ? this.framePool.frameQueue.size() : 0) + ", type = " + from);
        }
        if (pooledFrame == null) {
            L.d(logTag, "mix->queueAudio abandon!");
            return;
        }
        // Both positions are reset so put copies the source from its start into the pooled buffer
        // from its start, up to the source's limit.
        pooledFrame.buffer.position(0);
        frame.buffer.position(0);
        pooledFrame.buffer.put(frame.buffer);
        // The handler works only on the pooled copy and never touches the caller's frame.
        Message msg = handler.obtainMessage(EncodeHandler.MSG_ENCODE);
        msg.obj = pooledFrame;
        handler.sendMessage(msg);
    }

    public final boolean createCodec() {
        synchronized (lock) {
            format = new MediaFormat();
            // The factory receives the empty format, which start later reads for the MIME type and
            // configuration.
            codec = MediaCodecFactory.createAudioCodec(options, format);
            if (codec == null) {
                L.e(logTag, "Audio MediaCodec create failed.");
                return false;
            }
            return true;
        }
    }

    public final boolean start(RtmpSender sender) {
        synchronized (lock) {
            try {
                if (codec == null) {
                    // Creating by MIME type reads format, so createCodec must have run first;
                    // otherwise the exception is caught below and start returns false.
                    codec = MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME));
                }
                // A configure failure is only logged; codec.start() still runs, and an exception
                // from it makes start return false.
                try{
                    codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                }catch (Exception e){
                    L.d(logTag,"Audio mediacodec configuare failed -> " + e.toString());
                }
                codec.start();
                handlerThread = new HandlerThread("AudioFilterHandlerThread");
                senderThread = new AudioEncoderThread("AudioSenderThread", codec, sender);

                handlerThread.start();
                senderThread.start();
                // getLooper waits for the started thread's looper, so the handler must be built
                // after handlerThread.start(); assigning it last also keeps queueAudio inert until
                // the codec and threads exist.
                handler = new EncodeHandler(handlerThread.getLooper());
            } catch (Exception e) {
                L.d(logTag,"Audio start failed -> " + e.toString());
                return false;
            }
            return true;
        }
    }

    /**
     * Returns with filterLock still held and nothing here releases it; while it stays held,
     * EncodeHandler's 3 ms tryLock fails and frames are encoded unfiltered.
     */
    public final UAudioCPUFilter acquireFilter() {
        try {
            if (filterLock != null) filterLock.lock();
        } catch (Exception e) {
            L.w(logTag, "acquireAudioFilter faield -> " + e.toString());
        }
        return filter;
    }

    public final class EncodeHandler extends Handler {
        public static final int MSG_ENCODE = 1;

        EncodeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            int inputBufIndex;
            if (msg.what == MSG_ENCODE) {
                if (msg.obj == null) return;
                AudioBufferFrame frame = (AudioBufferFrame) msg.obj;
                if (frame.buffer == null) return;
                // The time is taken when the handler processes the frame, not when it was queued;
                // for example, an uptime of 12345 ms is passed to queueInputBuffer as 12345000 µs.
                long dts = frame.pts = SystemClock.uptimeMillis();
                // Filtering is in place and best effort: when the lock is busy or no filter is
                // set, the frame passes through unchanged.
                if (lockFilter()) {
                    filter.onFrame(frame);
                    filterLock.unlock();
                }

                // A -1 timeout blocks this thread until the codec frees an input buffer; meanwhile
                // queueAudio keeps posting frames only while the pool has some left.
                if ((inputBufIndex = codec.dequeueInputBuffer(-1)) >= 0) {
                    ByteBuffer inputBuffer = codec.getInputBuffers()[inputBufIndex];
                    inputBuffer.position(0);

                    frame.buffer.position(0);
                    // The submitted size is the buffer's limit, not the number of bytes queueAudio
                    // copied.
                    int size = frame.buffer.limit();

                    inputBuffer.put(frame.buffer);
                    codec.queueInputBuffer(inputBufIndex, 0, size, dts * 1000, 0);

                    if (framePool != null) {
                        // return the frame to the pool if it fits, otherwise drop its buffer
                        if (framePool.frameQueue != null && framePool.frameQueue.size() < framePool.maxFrames
                                && frame.buffer.limit() == framePool.bufferSize) {
                            frame.buffer.clear();
                            framePool.frameQueue.offer(frame);
                        } else {
                            frame.buffer = null;
                            // Lowering the count lets queueAudio allocate a fresh frame in place
                            // of this one.
                            allocatedFrames.decrementAndGet();
                        }
                    }
                } else {
                    L.e(logTag, "Audio Encoder dequeueInputBuffer(-1) < 0");
                    // This frame is not returned to the pool, so the count is lowered to allow a
                    // replacement.
                    allocatedFrames.decrementAndGet();
                }
            }
        }

        /**
         * Returns true only with filterLock held and filter non-null, and the caller must then
         * unlock; on a timeout, a null filter or an interruption it returns false without holding
         * the lock.
         */
        private boolean lockFilter() {
            try {
                if (filterLock.tryLock(3, TimeUnit.MILLISECONDS)) {
                    if (filter != null) return true;
                    filterLock.unlock();
                }
                return false;
            } catch (InterruptedException e) {
                L.e(logTag, "lockAudioFilter failed -> " + e.toString());
                return false;
            }
        }
    }
}
