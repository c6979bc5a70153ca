package com.selvalio.ulive.framework;

import java.nio.ByteBuffer;

/**
 * One block of PCM samples with its timestamp in milliseconds.
 */
public class AudioBufferFrame {
    public AudioBufferFormat format;
    public ByteBuffer buffer;
    public long pts;

    public AudioBufferFrame(AudioBufferFormat format, int size) {
        this(format, size, 0L);
    }

    public AudioBufferFrame(AudioBufferFormat format, int size, long pts) {
        this.format = format;
        this.buffer = ByteBuffer.allocateDirect(size);
        this.pts = pts;
    }
}
