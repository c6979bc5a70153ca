/*
 * Holds a queue of audio frames with its format and size counters. clearFrames clears each queued
 * frame's buffer, drops the reference to it and then empties the queue. It does nothing when the
 * queue is null or empty.
 */
package com.selvalio.ulive.internal.audio;

import com.selvalio.ulive.framework.AudioBufferFormat;
import com.selvalio.ulive.framework.AudioBufferFrame;

import java.nio.Buffer;
import java.util.Queue;

public final class AudioFrameQueue {
    public int maxFrames;
    public int usedFrames;
    public int bufferSize;
    public Queue<AudioBufferFrame> frameQueue;
    public AudioBufferFormat format;

    public final void clearFrames() {
        if (frameQueue != null && frameQueue.size() > 0) {
            for (AudioBufferFrame f : frameQueue) {
                if (f.buffer != null) {
                    ((Buffer) f.buffer).clear();
                    f.buffer = null;
                }
            }
            frameQueue.clear();
        }
    }
}
